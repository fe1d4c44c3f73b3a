package com.sydalin.garrotec.warmup

import android.app.Activity
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Button
import com.google.firebase.auth.FirebaseAuth
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.data.AppDataCacheRepository
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.utils.JourneyUtils
import com.sydalin.garrotec.legacy.warmup.WarmUpActivity
import com.sydalin.garrotec.start.Ui
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The daily warm-up (job 16): the warm-up lessons of a course the user opened, listed and practised. */
@RunWith(RobolectricTestRunner::class)
class WarmUpTest {
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        LocalServer.start()
        FirebaseAuth.getInstance().signInAnonymously()
        // The device is online (the warm-up checks the network before it reads the lessons' media).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // The user opens the warm-up course, as a course tile does; the screen stores its lessons and their media.
        AppDataCacheRepository.coursesById.value = null
        val course = Intent(app, CourseDetailsActivity::class.java).putExtra("course_id", "d31A1d1wfO")
        Robolectric.buildActivity(CourseDetailsActivity::class.java, course).setup()
        LocalServer.waitFor { LocalStorageImpl.queryLessons("is_warmup=1", null)?.size == 4 && LocalStorageImpl.getMedia("maj_l4", "C3") != null }
    }

    /** The warm-up as the home screen's vocal tools open it. */
    private fun openWarmUp(): WarmUpActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Utils.openWarmup(home)
        val intent = shadowOf(home).nextStartedActivity
        val warmUp = Robolectric.buildActivity(WarmUpActivity::class.java, intent).setup().get()
        LocalServer.waitFor { (warmUp.fragment?.adapter?.itemCount ?: 0) > 0 }
        return warmUp
    }

    private fun proceed(warmUp: WarmUpActivity) = warmUp.findViewById<Button>(R.id.btProceed)!!

    /** Taps the view; ButterKnife takes the next click once its main-looper post has run. */
    private fun tap(view: View) {
        view.performClick()
        Ui.settle()
    }

    @Test
    fun theStoredWarmUpLessonsAreListedAndStartOpensTheFirstInPractice() {
        val warmUp = openWarmUp()
        // New lessons get 40 % of the 5 warm-up minutes: three of the 45-second lessons.
        val lessons = warmUp.fragment!!.adapter!!.lessons
        assertEquals(3, lessons.size)
        assertTrue(lessons.all { it.lessonId.startsWith("maj_l") && it.isWarmup })
        assertEquals("Start", proceed(warmUp).text.toString())

        tap(proceed(warmUp))
        val practice = shadowOf(warmUp).nextStartedActivity
        assertEquals(PracticeOnBoardingActivity::class.java.name, practice.component!!.className)
        assertEquals(lessons[0].lessonId, practice.getStringExtra("EvaluationActivityRect.LESSON_ID"))
        assertEquals(0, practice.getIntExtra("current_selected_lesson_position", -1))
        assertEquals(3, (practice.getSerializableExtra("course_lesson_list") as List<*>).size)
        assertTrue(practice.getBooleanExtra("is_from_warm_up", false))
        assertEquals("5_mins_warmup", practice.getStringExtra("EvaluationActivityRect.ARG_FILTER_MODE"))

        // The close button leaves the warm-up.
        tap(warmUp.findViewById(R.id.ivCloseWarmUp)!!)
        assertTrue(warmUp.isFinishing)
    }

    /** Starts the warm-up's next lesson and opens it in practice, as the lesson's onboarding does. */
    private fun practiseNextLesson(warmUp: WarmUpActivity): PracticeActivity {
        tap(proceed(warmUp))
        val onboarding = Robolectric.buildActivity(PracticeOnBoardingActivity::class.java, shadowOf(warmUp).nextStartedActivity).setup().get()
        return Robolectric.buildActivity(PracticeActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
    }

    /** The lesson ends: the practice screen saves the session and shows its score. */
    private fun finish(practice: PracticeActivity) {
        practice.onSessionFinished(PractiseSessionDetails())
        Ui.settle()
    }

    @Test
    fun eachWarmUpLessonFinishedInPracticeAdvancesTheWarmUpAndAFinishedWarmUpCloses() {
        // A western user practises the warm-up's first lesson.
        UserDataRepositoryProvider.getRepository().getUserData().musicGenreId = "RAyk8MHg1T"
        finish(practiseNextLesson(openWarmUp()))

        // Back in the warm-up, it continues at the second lesson, then at the third.
        val second = openWarmUp()
        assertEquals("Continue", proceed(second).text.toString())
        val practice = practiseNextLesson(second)
        assertEquals(second.fragment!!.adapter!!.lessons[1].lessonId, practice.lessonId)
        finish(practice)
        finish(practiseNextLesson(openWarmUp()))

        // All three done: the button finishes the warm-up instead of opening a lesson.
        val done = openWarmUp()
        assertEquals("Finish", proceed(done).text.toString())
        tap(proceed(done))
        assertTrue(done.isFinishing)
    }

    @Test
    fun withHeadphonesAFinishedWarmUpLessonShowsTheTransitionPopupAndAdvancesTheWarmUp() {
        UserDataRepositoryProvider.getRepository().getUserData().musicGenreId = "RAyk8MHg1T"
        val headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()
        shadowOf(app.getSystemService(AudioManager::class.java)).addOutputDevice(headset, false)
        val warmUp = openWarmUp()
        val practice = practiseNextLesson(warmUp)
        practice.beginPlayback()
        practice.bestScore = 0.8
        finish(practice)

        // The lesson's result shows in the transition popup, which counts the finished warm-up lesson.
        val popup = JourneyUtils.transitionPopup!!
        assertTrue(popup.isShowing)
        assertEquals("Continue", proceed(openWarmUp()).text.toString())
        // Its next-lesson button opens the warm-up's second lesson.
        popup.bExerciseNextLesson.performClick()
        val next = shadowOf(practice).nextStartedActivity
        assertEquals(warmUp.fragment!!.adapter!!.lessons[1].lessonId, next.getStringExtra("EvaluationActivityRect.LESSON_ID"))
        assertTrue(next.getBooleanExtra("is_from_warm_up", false))
    }
}
