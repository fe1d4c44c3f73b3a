/*
 * Drives the course screens under Robolectric against LocalServer. It covers the saved-courses
 * repository, CourseDetailsActivity opened by intent or by deep link, its lesson rows, practice
 * plan and error popup, and the MediaLoaderActivity and StepActivity screens those rows start.
 * Most tests start the server and sign in anonymously before building a screen, then wait with
 * LocalServer.waitFor because loading ends asynchronously. A started screen is never launched for
 * the test: each one is read from shadowOf(...).nextStartedActivity and built by hand from that
 * intent. Koin is stopped after every test so the next test's app start can begin it again.
 */
package com.sydalin.garrotec.shared

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import org.koin.core.context.GlobalContext
import org.junit.After
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.data.AppDataCacheRepository
import com.sydalin.garrotec.legacy.internal.JourneyPathWay
import com.sydalin.garrotec.legacy.step.StepActivity
import com.sydalin.garrotec.legacy.utils.DeepLinkUtils
import com.sydalin.garrotec.ui.features.courses.adapters.StepsAdapter
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import com.sydalin.garrotec.legacy.youtubeoverlay.YoutubeOverlayFragment
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.courses.adapters.RowType
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.sydalin.garrotec.shared.course.repo.SelfPacedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.userProgress.repo.UserProgressRepositoryImpl
import com.sydalin.garrotec.shared.userProgress.savedCourses.SavedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Browse courses by section, keep one among the saved (favourite) courses; a course's screen (job 9). */
@RunWith(RobolectricTestRunner::class)
class CoursesTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    @Test
    fun aBrowsedCourseCanBeSavedAndRemoved() = runBlocking {
        LocalServer.start()
        // last() waits for the flow's final state, so an earlier loading emission is skipped; that
        // state must be Success with at least one primary tag.
        val info = SelfPacedCoursesRepositoryImpl.getInstance().getSelfPacedCourses().last()
        assertTrue("$info", info is DataState.Success && info.data.primaryTags.isNotEmpty())
        // Picks the first course whose sectionId matches a primary tag, so the course belongs to a
        // browsable section; first throws if no course does.
        val course = (info as DataState.Success).data.courses.first { c -> info.data.primaryTags.any { it.id == c.sectionId } }

        // Reads the saved ids fresh on each call, so every assertion sees the state left by the
        // modify call just before it.
        suspend fun savedIds() =
            (UserProgressRepositoryImpl.getSelfPacedUserCourses().last() as DataState.Success).data.savedCourses.map { it.courseId }
        // The action is passed as the string "add" or "remove"; its true return is asserted before
        // the read-back.
        assertTrue(SavedCoursesRepositoryImpl().modifySavedCourse(course.id, "add"))
        assertTrue(course.id in savedIds())
        // Removal is checked the same way: the id must be gone from a fresh read.
        assertTrue(SavedCoursesRepositoryImpl().modifySavedCourse(course.id, "remove"))
        assertFalse(course.id in savedIds())
    }

    /** Opens a course the way a course tile does (its id in "course_id"), as a guest. */
    private fun openCourse(courseId: String): ActivityController<CourseDetailsActivity> {
        LocalServer.start()
        // The screen is built right after the sign-in is requested, and the helper returns only
        // once waitFor has seen lessons, so callers can read lessons and the adapter straight
        // away.
        FirebaseAuth.getInstance().signInAnonymously()
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity::class.java).putExtra("course_id", courseId)
        // The controller is returned rather than the activity so callers can drive pause, resume
        // and destroy.
        return Robolectric.buildActivity(CourseDetailsActivity::class.java, intent).setup()
            .also { course -> LocalServer.waitFor { course.get().lessons.isNotEmpty() } }
    }

    /** A push or banner that names a course (its PARAM_COURSE_ID) opens it with its lessons. */
    @Test
    fun aCourseOpenedFromADeepLinkLoadsItsLessons() {
        LocalServer.start()
        FirebaseAuth.getInstance().signInAnonymously()
        // The bundle is shaped like a push payload: the action type, the target screen's class
        // name and the course id under PARAM_COURSE_ID; the test passes only when lessons appear
        // for that id.
        val intent = DeepLinkUtils.getDeepLinkIntent(RuntimeEnvironment.getApplication(), Bundle().apply {
            putString("KEY_ACTION_TYPE", "LAUNCH_ACTIVITY")
            putString("PARAM_TARGET_ACTIVITY", CourseDetailsActivity::class.java.name)
            putString("PARAM_COURSE_ID", "nDJ4qrbrsR")
        })
        val course = Robolectric.buildActivity(CourseDetailsActivity::class.java, intent).setup().get()
        LocalServer.waitFor { course.lessons.isNotEmpty() }
    }

    /** A link to a lesson the course does not hold shows the course, not an endless loader. */
    @Test
    fun aLinkToALessonTheCourseLacksShowsTheCourse() {
        LocalServer.start()
        FirebaseAuth.getInstance().signInAnonymously()
        // lesson_id names a lesson the course does not hold; the screen must still load its
        // lessons.
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity::class.java)
            .putExtra("course_id", "nDJ4qrbrsR").putExtra("lesson_id", "no_such_lesson")
        val course = Robolectric.buildActivity(CourseDetailsActivity::class.java, intent).setup().get()
        LocalServer.waitFor { course.lessons.isNotEmpty() }
        // A visible details layout shows the course was displayed rather than left behind a
        // loader.
        assertEquals(View.VISIBLE, course.findViewById<View>(R.id.nvCourseDetailsLayout)!!.visibility)
    }

    /** The list row of [lessonId], bound as the list shows it. */
    private fun row(activity: CourseDetailsActivity, lessonId: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewCourseContents)!!
        val adapter = activity.modulesAdapter
        // Header rows carry no lesson, so the safe call skips them; first throws if no row holds
        // the id.
        val position = (0 until adapter.itemCount).first { adapter.rows[it].lesson?._id == lessonId }
        // Creates and binds a holder by hand, so the row's views are filled whatever the
        // RecyclerView has laid out.
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    @Test
    fun theCourseShowsItsModulesAndLessonsAndSharesItsLink() {
        val activity = openCourse("nDJ4qrbrsR").get()
        val rows = activity.modulesAdapter.rows
        // Exactly one module header is expected, and lessons lists all four lessons in course
        // order, the concept cards last.
        assertEquals(listOf("Aaroh and avaroh"), rows.filter { it.type == RowType.HEADER }.map { it.header })
        assertEquals(listOf("yam_l1", "yam_l2", "yam_c1", "yam_c2"), activity.lessons.map { it.lesson!!._id })
        // yam_c2 is a concept card, so its bound row labels its type "Concept card".
        assertEquals("Concept card", row(activity, "yam_c2").findViewById<android.widget.TextView>(R.id.tvLessonType)!!.text.toString())

        activity.findViewById<View>(R.id.btnShareCourse)!!.performClick()
        // Sharing goes through a chooser; the ACTION_SEND intent travels as its EXTRA_INTENT, and
        // its text must end with the view_course link carrying this course's id.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("view_course?course_id=nDJ4qrbrsR"))
    }

    @Test
    fun aConceptCardShowsItsImageAndCountsAsDoneOnTheCourse() {
        val course = openCourse("nDJ4qrbrsR")
        val activity = course.get()
        // Tapping the card's row starts MediaLoaderActivity, which the test then builds from the
        // recorded intent.
        row(activity, "yam_c2").findViewById<View>(R.id.clLessonRow)!!.performClick()
        val cardIntent = shadowOf(activity).nextStartedActivity
        assertEquals(MediaLoaderActivity::class.java.name, cardIntent.component?.className)
        val card = Robolectric.buildActivity(MediaLoaderActivity::class.java, cardIntent).setup().get()
        // An image card shows the image view and hides the YouTube player.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.ivContentImage)!!.visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.youtubeVideoPlayer)!!.visibility)
        // Back on the course, the card's lesson shows as done once its practice is logged.
        card.finish()
        // Pausing and resuming inside the wait reloads the course on every check, until the
        // lesson's flags reach at least 1, the sign of a logged practice.
        LocalServer.waitFor {
            course.pause().resume()
            activity.lessons.first { it.lesson?._id == "yam_c2" }.lesson!!.flags >= 1
        }
    }

    @Test
    fun aConceptVideoPlaysItsPartOfTheVideoAndSkipsToTheNextLesson() {
        val activity = openCourse("nDJ4qrbrsR").get()
        row(activity, "yam_c1").findViewById<View>(R.id.clLessonRow)!!.performClick()
        val card = Robolectric.buildActivity(MediaLoaderActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // single() also asserts that exactly one YoutubeOverlayFragment was added to the card.
        val player = card.supportFragmentManager.fragments.filterIsInstance<YoutubeOverlayFragment>().single()
        assertEquals("yamanvideo1", player.requireArguments().getString("ARG_VIDEO_ID"))
        // The lesson's segment reaches the player in milliseconds: 5000 to 20000 for this video.
        assertEquals(5000, player.requireArguments().getInt("ARG_VIDEO_START_TIME_MILLISECOND"))
        assertEquals(20000, player.requireArguments().getInt("ARG_VIDEO_END_TIME_MILLISECOND"))
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.youtubeVideoPlayer)!!.visibility)
        // Skipping the video opens the course's next lesson, the image card.
        card.findViewById<View>(R.id.btnSkipToLesson)!!.performClick()
        // Read from the card's own shadow, since the card starts the next lesson itself; that
        // lesson travels as a serialized LessonModel under concept_card_content, and the card
        // finishes.
        val next = shadowOf(card).nextStartedActivity
        assertEquals(MediaLoaderActivity::class.java.name, next.component?.className)
        assertEquals("yam_c2", (next.getSerializableExtra("concept_card_content") as LessonModel)._id)
        assertTrue(card.isFinishing)
    }

    @Test
    fun aConceptVideoWithOnlyAStartTimeOpensFromThatStart() {
        val activity = openCourse("nDJ4qrbrsR").get()
        row(activity, "yam_c1").findViewById<View>(R.id.clLessonRow)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val lesson = intent.getSerializableExtra("concept_card_content") as LessonModel
        // Swaps in a copy with only a start timestamp, 5.0, so the card has no end time; the start
        // must still come out as 5000 ms.
        intent.putExtra("concept_card_content", lesson.copy(timestamps = listOf(5.0)))
        val card = Robolectric.buildActivity(MediaLoaderActivity::class.java, intent).setup().get()
        val player = card.supportFragmentManager.fragments.filterIsInstance<YoutubeOverlayFragment>().single()
        assertEquals(5000, player.requireArguments().getInt("ARG_VIDEO_START_TIME_MILLISECOND"))
    }
    @Test
    fun anEnrolledJourneyCourseShowsItsPlanAndAStepOpensItsScreen() {
        LocalServer.start()
        val user = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        // Clears the shared cache of courses by id so this course is loaded afresh rather than
        // from an earlier test's copy.
        AppDataCacheRepository.coursesById.value = null
        // The course, opened before any practice of it, has no plan.
        openCourse("d31A1d1wfO").apply { assertEquals(View.GONE, get().findViewById<View>(R.id.layoutPracticePlan)!!.visibility) }.pause().stop().destroy()
        // Then a practice of the first module's lessons: the course is active (enrolled) and its first step is done.
        fun practise(module: String, vararg lessons: String) = lessons.forEach { lesson ->
            (URL("http://127.0.0.1:8765/psds/log-psd").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write("""{"user_id":"$user","psd_data":{"lesson_id":"$lesson","module_id":"$module","course_id":"d31A1d1wfO","score":0.9}}""".toByteArray()) }
                // Reading the response waits for the server's answer, so each practice is logged
                // before the next request and before the course opens.
                inputStream.use { it.readBytes() }
            }
        }
        // Practising the first module's two lessons makes the course active and its first step
        // done.
        practise("maj_m1", "maj_l1", "maj_l2")
        val course = openCourse("d31A1d1wfO")
        val activity = course.get()
        val plan = activity.findViewById<RecyclerView>(R.id.recyclerViewPracticePlan)!!
        // The plan's adapter is filled after loading, so the wait checks for a StepsAdapter with
        // data before anything casts it.
        LocalServer.waitFor { (plan.adapter as? StepsAdapter)?.dataList?.isNotEmpty() == true }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutPracticePlan)!!.visibility)
        activity.findViewById<View>(R.id.layoutPracticePlan)!!.performClick()
        val steps = plan.adapter as StepsAdapter
        // Each step's uid is a module id: the first module, then the second.
        assertEquals(listOf("maj_m1", "maj_m2"), steps.dataList.map { it.step!!.uid })
        // The step to do next offers its Start, and tapping its row opens it, as the course screen builds its intent.
        val next = steps.createViewHolder(plan, steps.getItemViewType(1)).also { steps.bindViewHolder(it, 1) }.itemView
        // Position 1, the second module, is the step to do next, so its action reads Start.
        assertEquals("Start", next.findViewById<android.widget.TextView>(R.id.btnStepAction)!!.text.toString())
        next.performClick()
        val stepIntent = shadowOf(activity).nextStartedActivity
        assertEquals(StepActivity::class.java.name, stepIntent.component?.className)
        assertEquals("maj_m2", stepIntent.getStringExtra("stepid"))
        // The journey id is "journey_" followed by the course id, and the journey JSON must name
        // the same step as stepid.
        assertEquals("journey_d31A1d1wfO", stepIntent.getStringExtra("current_journey_id"))
        assertEquals("maj_m2", Gson().fromJson(stepIntent.getStringExtra("journey"), JourneyPathWay::class.java).getStepUid())
        val step = Robolectric.buildActivity(StepActivity::class.java, stepIntent).setup().get()
        // The step's lesson adapter fills asynchronously, so the wait runs until it holds lessons.
        LocalServer.waitFor { step.lessonAdapter!!.lessons.isNotEmpty() }
        // Its lessons practised, the step shows as done when the user comes back to the course.
        practise("maj_m2", "maj_l3", "maj_l4")
        step.finish()
        // Resuming the course reloads the plan, so the second step's isCompleted can turn 1 after
        // the new practice logs.
        course.pause().resume()
        LocalServer.waitFor { (plan.adapter as StepsAdapter).dataList[1].step!!.isCompleted == 1 }
    }

    @Test
    fun anUnknownCourseShowsTheScreensLoadError() {
        LocalServer.start()
        FirebaseAuth.getInstance().signInAnonymously()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CourseDetailsActivity::class.java).putExtra("course_id", "no_such_course")
        val course = Robolectric.buildActivity(CourseDetailsActivity::class.java, intent).setup()
        // Both helpers look up the latest popup on every call, so they follow whichever popup the
        // app showed last; the wait also requires a positive height so the text has room.
        fun popup() = shadowOf(app).latestPopupWindow
        fun error() = popup()?.contentView?.findViewById<android.widget.TextView>(R.id.text)
        // The popup shows its text, with room for it.
        LocalServer.waitFor { error()?.text?.toString() == app.getString(R.string.error_loading_course) && error()!!.height > 0 }
        // Loaded again as the screen comes back, a failed course takes the place of the last popup instead of stacking on it.
        val first = popup()
        // Resuming reloads the unknown course; the wait expects a new popup object, and the first
        // must then no longer be showing.
        course.pause().resume()
        LocalServer.waitFor { popup() !== first }
        assertFalse(first.isShowing)
    }
}
