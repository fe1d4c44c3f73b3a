package com.sydalin.garrotec.journey

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.youtube.player.YouTubePlayer
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.activities.journey.CelebrationActivity
import com.sydalin.garrotec.legacy.data.AppDataCacheRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.internal.JourneyPathWay
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty
import com.sydalin.garrotec.legacy.quizzes.quizfinishscreen.QuizFinishFragment
import com.sydalin.garrotec.legacy.step.StepActivity
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionButtonModel
import com.sydalin.garrotec.legacy.utils.JourneyUtils
import com.sydalin.garrotec.legacy.youtubelesson.VideoLessonActivity
import com.sydalin.garrotec.legacy.youtubelesson.VideoLessonFragment
import com.sydalin.garrotec.legacy.youtubelesson.YoutubeLessonActivity
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.start.Ui
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionActivity
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionFragment
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The legacy course journey (job 11): a step's lessons, its quiz, video and skip, as the step reads them back; self-reflection after a lesson (job 27). */
@RunWith(RobolectricTestRunner::class)
class JourneyTest {
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    @Before
    fun server() = LocalServer.start()

    private val app get() = RuntimeEnvironment.getApplication()
    private val course = "TutorFour#hearandname_1"
    private val journey = "journey_TutorFour_hearandname_1"

    /** A guest opens the course, as a course tile does; the course's lessons and questions are stored on the device. */
    private fun openCourse(): CourseDetailsActivity {
        FirebaseAuth.getInstance().signInAnonymously()
        // A new process starts with no course in memory (each test gets a new database, but this cache is static).
        AppDataCacheRepository.coursesById.value = null
        val intent = Intent(app, CourseDetailsActivity::class.java).putExtra("course_id", course)
        val activity = Robolectric.buildActivity(CourseDetailsActivity::class.java, intent).setup().get()
        LocalServer.waitFor { activity.lessons.isNotEmpty() }
        // The screen shows the course first and stores its lessons after; the module's last lesson is stored last.
        LocalServer.waitFor {
            var stored: Boolean? = null
            AppDataRepositoryImpl.getInstance().loadLesson("hn_l3") { lesson, _ -> stored = lesson != null }
            LocalServer.waitFor { stored != null }
            stored!!
        }
        return activity
    }

    /** The step as CourseDetailsActivity.onStepClicked opens it, with the path the journey's steps are read into. */
    private fun openStep(): StepActivity {
        val path = JourneyPathWay("hn_m1", 0, journey, 0, 1, "Hear the notes").apply { setCourseId(journey) }
        val stepIntent = Intent(app, StepActivity::class.java).putExtra("stepid", "hn_m1")
            .putExtra("journey", Gson().toJson(path)).putExtra("moduleName", "Hear the notes").putExtra("current_journey_id", journey)
        return open(stepIntent)
    }

    private fun open(stepIntent: Intent): StepActivity {
        val step = Robolectric.buildActivity(StepActivity::class.java, stepIntent).setup().get()
        LocalServer.waitFor { step.lessonAdapter!!.lessons.isNotEmpty() }
        return step
    }

    /** Picks the choice for the question on screen, checks it and goes on, as the quiz's buttons do. */
    private fun answer(quiz: QuizActivty, question: String, choice: Int) {
        // The question shows once the loaded quiz's screen has run its posted (delayed) work.
        LocalServer.waitFor { Ui.settle(100); quiz.quizFragment?.questionTextBinding?.tvQuestionText?.text?.toString() == question }
        val screen = quiz.quizFragment!!
        val choices = screen.choiceTextBinding!!
        listOf(choices.textChoice1Layout, choices.textChoice2Layout, choices.textChoice3Layout, choices.textChoice4Layout)[choice - 1].performClick()
        screen.binding.actionButton.performClick()
        Ui.settle(1000)
        screen.binding.continueButton.performClick()
        Ui.settle()
    }

    private fun finishScreen(quiz: QuizActivty): QuizFinishFragment {
        LocalServer.waitFor { quiz.supportFragmentManager.fragments.any { it is QuizFinishFragment } }
        return quiz.supportFragmentManager.fragments.first { it is QuizFinishFragment } as QuizFinishFragment
    }

    /** The step's exercise with this uid, as its lesson logic hands it to the screens. */
    private fun exercise(uid: String) = GarrotecApplication.stepLogicHandler!!.let { handler ->
        handler.buildPracticeStep(handler.practiseExercises.first { it.uid == uid }, null)
    }

    @Test
    fun aJourneyStepListsItsLessonsAndItsQuizAsksAWrongAnswerAgain() {
        openCourse()
        val step = openStep()
        assertEquals(listOf("Name the note", "How Sa is sung", "How did it go?"), step.lessonAdapter!!.lessons.map { it.title })

        // The header's button starts the step at its first lesson, the quiz.
        val list = step.rvLessons!!
        val header = step.lessonAdapter!!.createViewHolder(list, step.lessonAdapter!!.getItemViewType(0))
        step.lessonAdapter!!.bindViewHolder(header, 0)
        Ui.settle(1000)
        header.itemView.findViewById<View>(R.id.btProceed)!!.performClick()
        val quizIntent = shadowOf(step).nextStartedActivity
        assertEquals(QuizActivty::class.java.name, quizIntent.component?.className)
        assertEquals("hn_l1", quizIntent.getStringExtra("QuizModuleActivity_ARG_LESSON_ID"))

        val quizScreen = Robolectric.buildActivity(QuizActivty::class.java, quizIntent).setup()
        val quiz = quizScreen.get()
        answer(quiz, "Which note comes right after Sa?", 2)   // wrong: asked again at the end
        answer(quiz, "Which note is a fifth above Sa?", 3)
        answer(quiz, "Which note comes right after Sa?", 1)
        // One of the two questions was right at the first try.
        val finish = finishScreen(quiz)
        assertEquals("50%", finish.requireView().findViewById<TextView>(R.id.tvQuizScorePercentage)!!.text.toString())
        // Its continue closes the quiz, back to the step.
        finish.requireView().findViewById<View>(R.id.btnContinue)!!.performClick()
        assertEquals(true, quiz.isFinishing)
        quizScreen.pause().stop().destroy()

        // Back on the step, the quiz's 2 of 3 (above the 0.6 threshold) shows as two stars once its session is logged.
        LocalServer.waitFor {
            shadowOf(step).receiveResult(quizIntent, Activity.RESULT_CANCELED, null)
            Ui.settle()
            step.lessonAdapter!!.lessons.first { it.lessonId == "hn_l1" }.starsEarned == 2
        }
    }

    @Test
    fun aStepsVideoLessonPlaysTheLessonsVideoAndGoesBackToTheStep() {
        openCourse()
        val step = openStep()
        // StepActivity.openLastPractise's "video" branch.
        step.startActivityForResult(Intent(step, VideoLessonActivity::class.java).putExtra("YoutubeLessonFragment.ARG_LESSON_ID", "hn_l2"), 999)
        val videoIntent = shadowOf(step).nextStartedActivity
        val videoScreen = Robolectric.buildActivity(VideoLessonActivity::class.java, videoIntent).setup()
        val fragment = videoScreen.get().supportFragmentManager.findFragmentById(R.id.fragmentHolder) as VideoLessonFragment
        LocalServer.waitFor { fragment.playerFragment?.isAdded == true }
        // The player, once ready, is handed the id from the lesson's YouTube address.
        val loaded = mutableListOf<String>()
        val player = object : YouTubePlayer {
            override fun setFullscreen(fullscreen: Boolean) {}
            override fun setPlayerStyle(style: YouTubePlayer.PlayerStyle) {}
            override fun setPlaybackEventListener(listener: YouTubePlayer.PlaybackEventListener) {}
            override fun setPlayerStateChangeListener(listener: YouTubePlayer.PlayerStateChangeListener) {}
            override fun loadVideo(videoId: String) { loaded += videoId }
        }
        fragment.onInitializationSuccess(fragment.playerFragment, player, false)
        assertEquals(listOf("hnL2sa"), loaded)
        fragment.onPlaying()
        assertEquals(View.INVISIBLE, fragment.nextGroup.visibility)
        // Its end closes the screen and hands the lesson back to the step, which credits it (all stars) and shows its progress.
        fragment.onVideoEnded()
        assertEquals(true, videoScreen.get().isFinishing)
        val result = shadowOf(videoScreen.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("hn_l2", result.resultIntent.getStringExtra("lessonId"))
        shadowOf(step).receiveResult(videoIntent, Activity.RESULT_OK, result.resultIntent)
        LocalServer.waitFor { step.lessonAdapter!!.lessons.first { it.lessonId == "hn_l2" }.starsEarned == 3 }
    }

    @Test
    fun aCoursesVideoLessonOnceOpenedCountsWithAllStarsOnItsStep() {
        val courseScreen = openCourse()
        // The lesson row's click, as CourseDetailsActivity hands it on.
        val row = courseScreen.lessons.indexOfFirst { it.lesson?._id == "hn_l2" }
        courseScreen.openLesson(courseScreen.lessons[row].lesson!!, row, courseScreen.lessons)
        Robolectric.buildActivity(YoutubeLessonActivity::class.java, shadowOf(courseScreen).nextStartedActivity).setup()
        LocalServer.waitFor { openStep().lessonAdapter!!.lessons.first { it.lessonId == "hn_l2" }.starsEarned == 3 }
    }

    @Test
    fun aQuizOpenedBeforeItsLessonIsStoredWaitsWithoutAQuestion() {
        FirebaseAuth.getInstance().signInAnonymously()
        // As the step opens its quiz, but with the course not yet stored on the device.
        val intent = Intent(app, QuizActivty::class.java).putExtra("QuizModuleActivity_ARG_COURSE_ID", journey)
            .putExtra("QuizModuleActivity_ARG_MODULE_ID", "hn_m1").putExtra("QuizModuleActivity_ARG_LESSON_ID", "hn_l1")
            .putExtra("QuizModuleActivity_ARG_TYPE", "QuizModuleActivty_QUIZ_TYPE_LESSON")
        val quiz = Robolectric.buildActivity(QuizActivty::class.java, intent).setup().get()
        Ui.settle(2000)
        assertEquals(null, quiz.viewModel.quizIdsQueue)
    }

    @Test
    fun aQuizOpenedAfterASkipIsTheStepsLastLessonAndCompletesTheStep() {
        // The step's video was watched from the course, which counts it with all stars.
        val courseScreen = openCourse()
        val row = courseScreen.lessons.indexOfFirst { it.lesson?._id == "hn_l2" }
        courseScreen.openLesson(courseScreen.lessons[row].lesson!!, row, courseScreen.lessons)
        Robolectric.buildActivity(YoutubeLessonActivity::class.java, shadowOf(courseScreen).nextStartedActivity).setup()
        LocalServer.waitFor { openStep().lessonAdapter!!.lessons.first { it.lessonId == "hn_l2" }.starsEarned == 3 }
        val step = openStep()
        assertEquals("Continue", step.buttonLabel)

        // The practice popup skips the reflection lesson; its next lesson is the quiz (the step set the course when it opened the lesson).
        GarrotecApplication.courseId = journey
        GarrotecApplication.currentExercise = exercise("hn_l3")
        JourneyUtils.skipCurrentLesson(step, UserJourneyStepTransitionButtonModel().apply { actionIntent = exercise("hn_l1") })
        LocalServer.waitFor { step.isFinishing }
        val quizIntent = shadowOf(step).nextStartedActivity
        assertEquals(QuizActivty::class.java.name, quizIntent.component?.className)
        val quizScreen = Robolectric.buildActivity(QuizActivty::class.java, quizIntent).setup()
        val quiz = quizScreen.get()
        answer(quiz, "Which note comes right after Sa?", 1)
        answer(quiz, "Which note is a fifth above Sa?", 3)
        val finish = finishScreen(quiz)
        assertEquals("100%", finish.requireView().findViewById<TextView>(R.id.tvQuizScorePercentage)!!.text.toString())
        finish.requireView().findViewById<View>(R.id.btnContinue)!!.performClick()
        quizScreen.pause().stop().destroy()

        // Every lesson is now done or skipped: the step offers the next level.
        LocalServer.waitFor { openStep().buttonLabel == "Level up" }
    }

    @Test
    fun aCoursesQuizCanBeRetakenAndItsContinueOpensTheCoursesNextLesson() {
        val courseScreen = openCourse()
        // The quiz row's click, as CourseDetailsActivity hands it on.
        val row = courseScreen.lessons.indexOfFirst { it.lesson?._id == "hn_l1" }
        courseScreen.openLesson(courseScreen.lessons[row].lesson!!, row, courseScreen.lessons)
        val quizScreen = Robolectric.buildActivity(QuizActivty::class.java, shadowOf(courseScreen).nextStartedActivity).setup()
        val quiz = quizScreen.get()
        answer(quiz, "Which note comes right after Sa?", 2)   // wrong
        answer(quiz, "Which note is a fifth above Sa?", 3)
        answer(quiz, "Which note comes right after Sa?", 1)
        // Retake starts the quiz over, and a run without a mistake scores all.
        val firstRun = quiz.quizFragment
        finishScreen(quiz).requireView().findViewById<View>(R.id.btRetake)!!.performClick()
        LocalServer.waitFor { Ui.settle(100); quiz.quizFragment !== firstRun && quiz.supportFragmentManager.fragments.none { it is QuizFinishFragment } }
        answer(quiz, "Which note comes right after Sa?", 1)
        answer(quiz, "Which note is a fifth above Sa?", 3)
        val finish = finishScreen(quiz)
        assertEquals("100%", finish.requireView().findViewById<TextView>(R.id.tvQuizScorePercentage)!!.text.toString())

        // Continue opens the course's next lesson, its video.
        finish.requireView().findViewById<View>(R.id.btnContinue)!!.performClick()
        LocalServer.waitFor { quiz.isFinishing }
        val next = shadowOf(quiz).nextStartedActivity
        assertEquals(YoutubeLessonActivity::class.java.name, next.component?.className)
        assertEquals(row + 1, next.getIntExtra("current_selected_lesson_position", -1))
        quizScreen.pause().stop().destroy()
    }

    @Test
    fun aClearedStepsCelebrationLeadsBackToTheStepToFinishIt() {
        FirebaseAuth.getInstance().signInAnonymously()
        // What the onboarding saves for the guest who gave the name "Priya Nair".
        runBlocking {
            UserDataRepositoryProvider.getRepository().saveUserData(SaveUserData(firstName = "Priya", lastName = "Nair")).last()
            UserDataRepositoryProvider.getRepository().loadUserData().last()
        }
        val step = openStep()
        // What the practice screen's "finish step" does once the step's lessons are cleared.
        JourneyUtils.openCelebration(step)
        val celebration = Robolectric.buildActivity(CelebrationActivity::class.java, shadowOf(step).nextStartedActivity).setup().get()
        assertEquals("Congratulations, Priya Nair!", celebration.title.text.toString())
        assertEquals("Cleared all lessons with 0 stars", celebration.subtitle.text.toString())
        assertEquals("Step 0 : Hear the notes", celebration.stepTitle.text.toString())
        celebration.tvApply.performClick()
        val again = open(shadowOf(celebration).nextStartedActivity)
        LocalServer.waitFor { again.buttonLabel == "Finish" }
    }

    @Test
    fun aSkippedLessonShowsAsSkippedOnItsStep() {
        FirebaseAuth.getInstance().signInAnonymously()
        val step = openStep()
        // What the practice screen's popup does on skip: the current lesson is skipped and the next one opens.
        GarrotecApplication.currentExercise = exercise("hn_l1")
        JourneyUtils.skipCurrentLesson(step, UserJourneyStepTransitionButtonModel().apply { actionIntent = exercise("hn_l2") })
        LocalServer.waitFor { step.isFinishing }
        assertEquals(true, openStep().lessonAdapter!!.lessons.first { it.lessonId == "hn_l1" }.isSkipped())
    }

    @Test
    fun aLessonsSelfReflectionQuestionsAreAnsweredAndSaved() {
        val courseScreen = openCourse()
        Utils.openSelfReflection(courseScreen, course, "hn_m1", "hn_l3", courseScreen.lessons, 2)
        val reflectionScreen = Robolectric.buildActivity(SelfReflectionActivity::class.java, shadowOf(courseScreen).nextStartedActivity).setup()
        val reflection = reflectionScreen.get()
        fun answer(question: String, choice: Int) {
            LocalServer.waitFor {
                (reflection.supportFragmentManager.findFragmentById(R.id.fragmentHolder) as? SelfReflectionFragment)
                    ?.questionTextBinding?.tvQuestionText?.text?.toString() == question
            }
            val screen = reflection.supportFragmentManager.findFragmentById(R.id.fragmentHolder) as SelfReflectionFragment
            val choices = screen.choiceTextBinding!!
            listOf(choices.textChoice1Layout, choices.textChoice2Layout, choices.textChoice3Layout, choices.textChoice4Layout)[choice - 1].performClick()
            screen.getBinding().btContinue.performClick()
            Ui.settle()
        }
        answer("How sure did you feel naming the notes?", 2)
        answer("What will you practise next?", 3)
        LocalServer.waitFor { reflection.isFinishing }
        // Gone, it no longer takes the questions that the shared repository hands on (as a later quiz's).
        reflectionScreen.pause().stop().destroy()
        // Each answer is kept as a session of the lesson on the device (and sent to the server).
        val saved = GarrotecApplication.instance!!.getMySqlHelper().readableDatabase
            .compileStatement("SELECT count(*) FROM session_details WHERE lesson_id = 'hn_l3' AND lesson_type = 'self_reflection'")
        LocalServer.waitFor { saved.simpleQueryForLong() == 2L }
    }

    @Test
    fun aSelfReflectionQuestionStaysAfterTheScreenIsRecreated() {
        val courseScreen = openCourse()
        Utils.openSelfReflection(courseScreen, course, "hn_m1", "hn_l3", courseScreen.lessons, 2)
        val reflectionScreen = Robolectric.buildActivity(SelfReflectionActivity::class.java, shadowOf(courseScreen).nextStartedActivity).setup()
        fun question() = (reflectionScreen.get().supportFragmentManager.findFragmentById(R.id.fragmentHolder) as? SelfReflectionFragment)
            ?.questionTextBinding?.tvQuestionText?.text?.toString()
        LocalServer.waitFor { question() == "How sure did you feel naming the notes?" }
        // A rotation: the screen and the fragment it holds are built again by the system.
        reflectionScreen.recreate()
        LocalServer.waitFor { question() == "How sure did you feel naming the notes?" }
        reflectionScreen.pause().stop().destroy()
    }
}
