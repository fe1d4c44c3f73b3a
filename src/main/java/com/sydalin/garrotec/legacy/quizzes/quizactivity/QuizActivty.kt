/*
 * Runs one quiz session. It reads the quiz type and the course, module and lesson ids from the
 * launching intent, asks QuizViewModel to load them, and shows each quiz id the view model emits
 * in a QuizScreenFragment inside fragmentHolder. Each answer comes back through onLoadingChanged,
 * which plays a sound, polls the view model's id queue, puts a wrong id back at the tail and posts
 * the counts that drive the progress bar. When a quiz closes and the queue is empty, onQuizClosed
 * saves the session, schedules a practice update and awards XPs. setButtonStates then places
 * QuizFinishFragment over the quiz with the final score.
 */
package com.sydalin.garrotec.legacy.quizzes.quizactivity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.content.res.Resources
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.quiz.callbacks.QuizActivityHandler
import app.quiz.callbacks.QuizClickListener
import app.quiz.callbacks.SoundLoadListener
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.databinding.ActivityQuizModuleActivtyBinding
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.evernotejob.UpdatePracticeInfoJob
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.quizzes.quizfinishscreen.QuizFinishFragment
import com.sydalin.garrotec.legacy.quizzes.quizscreen.QuizScreenFragment
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Acts as the QuizContract view and as the listener for both the quiz and the finish fragments, so
 * answers, closes, restarts and next-lesson requests all arrive as calls on this one instance.
 */
@Suppress("DEPRECATION")
class QuizActivty : AbstractGarrotecActivity(), QuizScreenFragment.OnFragmentInteractionListener,
    QuizFinishFragment.ActivityListener, QuizContract.View {
    var goodScoreSoundId = 0
    var lessonTitle: String = ""
    var audioManager: AudioManager? = null

    val viewModel: QuizViewModel by viewModels()

    lateinit var binding: ActivityQuizModuleActivtyBinding
    lateinit var fragmentHolder: android.widget.FrameLayout

    var courseId: String? = null
    var quizFragment: QuizScreenFragment? = null
    var totalQuestions: Int = 0
    /**
     * Created in onCreate and released and nulled in onDestroy; it stays null when onCreate exits
     * early.
     */
    var soundPool: SoundPool? = null
    var moduleId: String? = null
    /**
     * Set only in onCreate within this class, so a session's duration counts from activity
     * creation, restarts included.
     */
    var startTimeMillis: Long = 0
    var badScoreSoundId = 0
    var lessonId: String? = null
    var finalScore: Int = 0
    var quizType: String? = null
    var canPlayBadSound: Boolean = false
    /**
     * -1, the intent's default, means no lesson was selected, and the title stays empty.
     */
    var lessonPosition = -1
    var maxProgress: Int = 0
    var lessonList: List<ModuleDataRow>? = null
    var canPlayGoodSound: Boolean = false
    /**
     * Reapplies the max before each progress update, because both the progress observer and
     * ProgressPostRunnable call this first.
     */
    fun setProgressMax(maxProgress: Int) {
        Timber.d("QUIZ_PROGRESS :=> MAX: %s", maxProgress)
        val progressBar = binding.quizProgressView
        progressBar?.max = maxProgress
    }

    /**
     * The back button shares the progress bar's visibility, so setButtonStates hides it along with
     * the bar and restartQuiz shows it again.
     */
    fun setProgressVisibility(visibility: Int) {
        binding.quizProgressView.visibility = visibility
        binding.ivBack.visibility = visibility
    }

    override fun onQuizSelected(image: String) {
        // Loads the selected image into the large view that zoomInQuestionImage animates.
        Picasso.get().load(image).into(binding.ivQuestionImageLarge)
    }

    override fun killActivity() {
        finish()
    }

    /**
     * Every close path ends here, including killActivity, backLiveData and the early exits in
     * onCreate, so the exit animation always plays.
     */
    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(android.R.anim.fade_in, R.anim.fragment_pull_out)
    }

    override fun restartQuiz() {
        binding.ivBack.visibility = View.VISIBLE
        // Resets the displayed score to 0 before reloading the same lesson or module.
        viewModel.scoreLiveData.postValue(0)
        viewModel.startLoading(lessonId, moduleId, quizType)
    }

    override fun continueToNextLesson() {
        // A quiz opened from a course's lesson list goes on to the list's next lesson (the
        // nextLessonLiveData observer opens it); one opened without a list, as a journey step
        // opens it, goes back to its caller.
        if (lessonList == null) onBackPressed() else viewModel.loadNextLesson(courseId, moduleId, lessonId)
    }

    /**
     * peek looks at the head without removing it, so an empty queue ends the run and any remaining
     * id loads the next quiz.
     */
    override fun onQuizClosed() {
        val model = viewModel
        Timber.d("mIncorrectAnswerEncountered ? %s", model.incorrectAnswerEncountered)
        if (model.quizIdsQueue!!.peek() == null) {
            Timber.d("Finished all the quizzes ...")
            // answeredCount counts every answer, retries included, and both quiz branches of
            // onLoadingChanged raise it. It equals the total only if no question was repeated.
            val perfectScore = model.answeredCount == model.totalQuizzes
            val duration = System.currentTimeMillis() - startTimeMillis
            // The view model gets only a weak reference, so a pending save does not keep this
            // activity from being collected.
            val activityRef = WeakReference<QuizContract.View>(this)
            val details = PractiseSessionDetails()
            details.lessonId = lessonId
            details.moduleId = moduleId
            details.courseId = courseId
            details.userId = FirebaseUserAuth.getInstance().getUserId()
            details.timestamp = System.currentTimeMillis()
            // A quiz run is stored under its quiz type, the key its later lookups use.
            details.setSessionType("quizLesson")
            details.lessonType = "quizLesson"
            details.totalPracticeTime = duration
            // Divides the quiz count by all answers given. For example, 5 quizzes answered with 2
            // retries gives 5/7 ≈ 0.71, and a run with no wrong answers gives 1.0.
            details.score = model.totalQuizzes * 1.0 / (model.correctCount + model.incorrectCount)
            UpdatePracticeInfoJob.scheduleJob(courseId, moduleId, lessonId)
            val request = UserPsdsBodyRequest()
            val data = PsdsData()
            data.lessonId = lessonId
            data.moduleId = moduleId
            data.courseId = courseId
            request.userId = FirebaseUserAuth.getInstance().getUserId()
            data.timeStamp = details.timestamp
            data.practiceType = "quizLesson"
            data.lessonType = "quizLesson"
            data.isFullPracticeDone = perfectScore
            data.score = details.score
            data.totalPracticeTimeMs = duration
            request.psdData = data
            request.psdCategory = "quiz"
            // The same details record goes to the local save and, together with the request, to
            // the remote save.
            model.savePsdToLocalDB(details, activityRef)
            model.savePSDSession(request, details, activityRef)

            // Base XPs are earned once; bonus XPs need a run without wrong answers
            val baseXpsEarned = model.hasBasePoints
            val remoteConfig = model.remoteConfigRepo
            val xps: Int
            // Traced cases: a first run with no wrong answers earns base plus bonus; a first run
            // with a wrong answer earns base only; a later clean run, with base earned and bonus
            // not, earns the bonus alone; anything else earns 0.
            if (!baseXpsEarned && !model.hasBonusPoints && !model.incorrectAnswerEncountered) {
                val baseXps = remoteConfig.getLong("quiz_module_base_xps")
                xps = (remoteConfig.getLong("quiz_module_bonus_xps") + baseXps).toInt()
            } else if (!baseXpsEarned) {
                xps = remoteConfig.getLong("quiz_module_base_xps").toInt()
            } else if (model.hasBonusPoints || model.incorrectAnswerEncountered) {
                xps = 0
            } else {
                xps = remoteConfig.getLong("quiz_module_bonus_xps").toInt()
            }
            // Points are added only when positive, so a remote config value of 0 adds nothing.
            if (xps > 0) {
                Timber.d("The number of XPs earned are: %s", xps)
                AppDataRepositoryImpl.incrementPoints(xps)
            }
        } else {
            Timber.d(
                "Moving to the next quiz ... Number of quizzes in the queue are %s",
                model.quizIdsQueue!!.size,
            )
            model.loadNextQuiz()
        }
    }

    /**
     * Uses the landscape zoom by default and switches to the portrait zoom only when the
     * configuration reports portrait. The large layout is shown before its card starts animating.
     */
    override fun zoomInQuestionImage() {
        var zoomInAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_quiz_img_land)
        val res: Resources? = resources
        if (res != null) {
            val conf: Configuration? = res.configuration
            if (conf != null) {
                if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    zoomInAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_quiz_img_port)
                }
            }
        }
        binding.layoutQuestionImageLarge.visibility = View.VISIBLE
        binding.cvQuestionImageLarge.startAnimation(zoomInAnim)
        zoomInAnim.setAnimationListener(
            object : AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // If the fragment, its image binding or its card is missing, nothing is hidden
                    // and only the large copy appears.
                    if (quizFragment == null) {
                        return
                    }
                    val imageBinding =
                        quizFragment!!.questionImageBinding ?: return
                    if (imageBinding.cardView == null) {
                        return
                    }
                    // INVISIBLE keeps the small card's layout space while the large copy zooms.
                    // ZoomOutAnimationListener makes it visible again.
                    imageBinding.cardView.visibility = View.INVISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    // Not used
                }
                override fun onAnimationRepeat(animation: Animation) {
                    // Not used
                }
            }
        )
    }


    /**
     * The orientation is read and requested before super.onCreate and stored in the companion
     * object. A missing extra becomes the string "null" through toString, which falls through to
     * portrait.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        orientation = intent.getStringExtra("QuizActivity.ARG_QUIZ_ORIENTATION").toString()
        if (orientation == "land") {
            requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
        GarrotecApplication.setFullScreen(this)
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.fragment_pull_in, android.R.anim.fade_out)
        binding = ActivityQuizModuleActivtyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener(QuizClickListener(this,0))
        binding.layoutQuestionImageLarge.setOnClickListener(QuizClickListener(this,1))


        startTimeMillis = System.currentTimeMillis()
        volumeControlStream = AudioManager.STREAM_MUSIC
        quizType = intent.getStringExtra("QuizModuleActivity_ARG_TYPE")
        courseId = intent.getStringExtra("QuizModuleActivity_ARG_COURSE_ID")
        lessonList = intent.getSerializableExtra("course_lesson_list") as List<ModuleDataRow>?
        lessonPosition = intent.getIntExtra("current_selected_lesson_position", -1)
        // A title is read only when the position lies inside the list; with no list the bound is
        // 0, so nothing is read.
        if ((lessonPosition>=0)&&(lessonPosition<(lessonList?.size?:0))){
            lessonTitle = lessonList?.get(lessonPosition)?.lesson?.run { title }.toString()
        }
        binding.tvQuizTitle.text = lessonTitle

        Timber.d("The quiz type is %s", quizType)
        // Required extras are quizType and courseId, then moduleId for module quizzes or lessonId
        // for any other type. A missing one finishes the activity before the observers and sounds
        // are set up.
        if (quizType == null || courseId == null) {
            finish()
            return
        }
        moduleId = intent.getStringExtra("QuizModuleActivity_ARG_MODULE_ID")
        lessonId = intent.getStringExtra("QuizModuleActivity_ARG_LESSON_ID")
        if (quizType == "QuizModuleActivity_QUIZ_TYPE_MODULE") {
            Timber.d("The module id %s", moduleId)
            if (moduleId == null) {
                finish()
                return
            }
        } else {
            Timber.d("The lesson id %s", lessonId)
            if (lessonId == null) {
                finish()
                return
            }
        }

        // Register lifecycle observer
        lifecycle.addObserver(viewModel)

        // Setup LiveData observers
        viewModel.currentQuizLiveData?.observe(this) { model ->
            if (model == null) return@observe
            // Each emitted quiz id makes the holder and progress views visible and replaces the
            // quiz fragment shown.
            findViewById<View>(R.id.fragmentHolder)!!.visibility = View.VISIBLE
            setProgressVisibility(View.VISIBLE)
            loadAndShowQuiz(model)
        }
        // Reapplies maxProgress before setting each selected value.
        viewModel.progressLiveData?.observe(this) { selected ->
            setProgressMax(maxProgress)
            Timber.d("QUIZ_PROGRESS :=> SELECTED: %s", selected)
            binding.quizProgressView.progress = selected
        }
        // The value is the correct count from onLoadingChanged, or 0 from restartQuiz; the
        // runnable animates the bar to it.
        viewModel.scoreLiveData?.observe(this) { answeredCount ->
            runOnUiThread(ProgressPostRunnable(this, answeredCount))
        }
        // In this class only the lesson branch of onLoadingChanged posts here, with the
        // first-attempt correct count. It becomes the finish screen's score.
        viewModel.timerLiveData?.observe(this) { correctCount ->
            finalScore = correctCount
        }
        viewModel.totalQuizzesLiveData?.observe(this) { questionCount ->
            totalQuestions = questionCount
        }
        // Delivers the lesson that loadNextLesson, called from continueToNextLesson, produces.
        viewModel.nextLessonLiveData?.observe(this) { lesson ->
            QuizActivityHandler(this, 6).invoke(lesson)
        }
        viewModel.errorMessage?.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        viewModel.backLiveData?.observe(this) { finish() }

        // Two streams let the good and bad sounds overlap. load returns the ids that
        // onLoadingChanged passes to play.
        soundPool =
            SoundPool.Builder()
                .setMaxStreams(2)
                .build()!!
        soundPool!!.setOnLoadCompleteListener(SoundLoadListener(this, 0))
        goodScoreSoundId = soundPool!!.load(this, R.raw.good_score_sound, 1)
        badScoreSoundId = soundPool!!.load(this, R.raw.bad_score_sound, 1)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Let ViewModel start loading data
        viewModel.startLoading(lessonId, moduleId, quizType)
        fragmentHolder = binding.fragmentHolder
    }

    /**
     * The null check covers an early exit from onCreate. Nulling the field makes onLoadingChanged
     * skip playback on the released pool.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (soundPool != null) {
            soundPool!!.release()
            soundPool = null
        }
    }

    /**
     * Gives every activity launched for a result the same pull-in enter animation as this one.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.fragment_pull_in, android.R.anim.fade_out)
    }

    /**
     * Hides the progress bar, back button and title, then adds QuizFinishFragment on top of the
     * quiz fragment rather than replacing it. The arguments carry the button states, finalScore,
     * totalQuestions and lessonTitle.
     */
    override fun setButtonStates(
        earnBaseXpsButtonState: Boolean,
        earnBonusXpsButtonState: Boolean,
        canEarnBonusXps: Boolean,
    ) {
        setProgressVisibility(View.GONE)
        binding.tvQuizTitle.visibility = View.GONE
        val finishFragment: Fragment = QuizFinishFragment()
        val fragmentArgs = Bundle()
        fragmentArgs.putBoolean("QuizFinishFragment.ARG_EARN_BASE_XPS", earnBaseXpsButtonState)
        fragmentArgs.putBoolean("QuizFinishFragment.ARG_EARN_BONUS_XPS", earnBonusXpsButtonState)
        fragmentArgs.putBoolean("QuizFinishFragment.ARG_CAN_EARN_BONUS_XPS", canEarnBonusXps)
        fragmentArgs.putInt("QuizFinishFragment.ARG_QUIZ_FINAL_SCORE", finalScore)
        fragmentArgs.putInt("QuizFinishFragment.ARG_QUIZ_TOTAL_QUESTIONS", totalQuestions)
        fragmentArgs.putString("QuizFinishFragment.ARG_QUIZ_TITLE", lessonTitle)
        finishFragment.arguments = fragmentArgs
        // Begin the transaction
        if (!isFinishing && !supportFragmentManager.isDestroyed) {
            val transaction =
                supportFragmentManager
                    .beginTransaction()
            transaction.add(R.id.fragmentHolder, finishFragment)
            transaction.commit()
        }
    }

    override fun loadQuestions() {
        // The lesson's or module's quiz ids come with the lesson or module the view model loads.
        viewModel.startLoading(lessonId, moduleId, quizType)
    }

    /**
     * replace keeps a single quiz fragment in the holder, and the tag passes on the requested
     * orientation. The fragment slides in from the right in landscape and from the top in
     * portrait, and fades in when the orientation is undefined.
     */
    private fun loadAndShowQuiz(_quiz: String) {

        quizFragment = QuizScreenFragment.newInstance(
            _quiz, quizType,
            moduleId, lessonId, tag = if(orientation == "land") "landscape" else "portrait"
        )
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        var animationId = R.anim.fragment_fade_in
        val res: Resources? = resources
        if (res != null) {
            val conf: Configuration? = res.configuration
            if (conf != null) {
                if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    animationId = R.anim.fragment_alternate_pull_in_from_right
                } else if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    animationId = R.anim.fragment_alternate_pull_in_from_top
                }
            }
        }
        ft.setCustomAnimations(animationId, R.anim.fragment_fade_out)
        ft.replace(R.id.fragmentHolder, quizFragment!!).commit()
    }

    /**
     * isLoading is handled as the answer's result: true counts as correct and plays the good
     * sound, false counts as wrong and plays the bad one.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        // The volume scales the music stream's current level into the range 0 to 0.5, for example
        // level 10 of 15 gives 0.5 * 10 / 15 ≈ 0.33 per channel. Without an AudioManager it stays
        // at 0.3.
        var streamVolume = 0.3f
        var maxStreamVolume: Float
        if (audioManager != null) {
            maxStreamVolume = 0.5f
            streamVolume =
                (
                    maxStreamVolume * audioManager!!.getStreamVolume(
                        AudioManager.STREAM_MUSIC,
                    ).toFloat()
                ) /
                    audioManager!!
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        }
        if (isLoading) {
            if ((soundPool != null) && canPlayGoodSound) {
                // Plays once (loop 0) at normal rate, and only while the matching canPlay flag is
                // true.
                soundPool!!.play(goodScoreSoundId, streamVolume, streamVolume, 1, 0, 1f)
            }
        } else {
            if ((soundPool != null) && canPlayBadSound) {
                soundPool!!.play(badScoreSoundId, streamVolume, streamVolume, 1, 0, 1f)
            }
        }
        val model = viewModel
        val type = quizType
        // Sticky: a single wrong answer keeps the flag true for the rest of the run, which blocks
        // the bonus XPs in onQuizClosed.
        model.incorrectAnswerEncountered = model.incorrectAnswerEncountered || !isLoading
        Timber.d("mIncorrectAnswerEncountered ? %s", model.incorrectAnswerEncountered)
        // poll removes the quiz just answered, and a wrong one is appended, so the queue [a,b,c]
        // after a wrong a becomes [b,c,a]. A type matching neither string only gets the sound and
        // the flag.
        if (type == "QuizModuleActivity_QUIZ_TYPE_MODULE") {
            val currentQuiz = model.quizIdsQueue!!.poll()
            model.answeredCount++
            Timber.d("The current selection was correct ..")
            if (isLoading) {
                Timber.d("The current selection was correct ..")
                model.correctCount++
            } else {
                // Wrong answers are asked again at the end of the queue
                Timber.d("Adding the current question back to the queue %s ..", currentQuiz)
                model.incorrectCount++
                model.quizIdsQueue!!.add(currentQuiz)
            }
            Timber.d("The current queue is: %s", model.quizIdsQueue)
            model.scoreLiveData.postValue(model.correctCount)
        } else if (type == "QuizModuleActivty_QUIZ_TYPE_LESSON") {
            val currentQuiz = model.quizIdsQueue!!.poll()
            model.answeredCount++
            Timber.d("The current selection was correct ..")
            if (isLoading) {
                Timber.d("The current selection was correct ..")
                // Only answers given on the first pass through the questions count here
                if (model.answeredCount <= model.totalQuizzes) {
                    model.firstAttemptCorrectCount++
                }
                model.correctCount++
            } else {
                Timber.d("Adding the current question back to the queue %s ..", currentQuiz)
                model.incorrectCount++
                model.quizIdsQueue!!.add(currentQuiz)
            }
            Timber.d("The current queue is: %s", model.quizIdsQueue)
            model.scoreLiveData.postValue(model.correctCount)
            // Feeds finalScore and totalQuestions, which setButtonStates passes to the finish
            // screen.
            model.timerLiveData.postValue(model.firstAttemptCorrectCount)
            model.totalQuizzesLiveData.postValue(model.totalQuizzes)
        }
    }

    /**
     * Shared by all instances and kept after the activity is destroyed, so each launch overwrites
     * it in onCreate.
     */
    companion object {
        // Orientation requested by the caller: "land" or "port"
        var orientation = "port"
    }
}

/**
 * Retrying does nothing.
 */
class RetryClickListener : ViewUtils.SnackBarRetryCallback {
    override fun onRetryClicked() {
    }
}

/**
 * Runs on the UI thread from the scoreLiveData observer, resetting the max before animating the
 * bar to the new value.
 */
class ProgressPostRunnable(
    private val activity: QuizActivty,
    private val progress: Int,
) : Runnable {
    override fun run() {
        activity.setProgressMax(activity.maxProgress)
        Timber.d("QUIZ_PROGRESS :=> PROGRESS: %s", progress)
        with(activity.binding.quizProgressView) {
            this?.setProgress(progress, true)
        }
    }
}

/**
 * Undoes zoomInQuestionImage when the zoom-out ends: shows the small card again and removes the
 * large layout.
 */
class ZoomOutAnimationListener(private val activity: QuizActivty) : AnimationListener {
    override fun onAnimationStart(anim: Animation) {
    }

    override fun onAnimationEnd(anim: Animation) {
        if (activity.quizFragment != null) {
            val imageBinding =
                activity.quizFragment!!.questionImageBinding
            if (imageBinding != null && imageBinding.cardView != null) {
                imageBinding.cardView.visibility = View.VISIBLE
            }
        }
        val questionImageLayout = activity.binding.layoutQuestionImageLarge
        questionImageLayout?.visibility = View.GONE
    }

    override fun onAnimationRepeat(anim: Animation) {
    }
}
