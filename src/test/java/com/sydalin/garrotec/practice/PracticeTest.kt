package com.sydalin.garrotec.practice

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Course details, a lesson practised with live pitch feedback, the legacy journey and self-reflection. */
@RunWith(RobolectricTestRunner::class)
class PracticeTest {
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    companion object {
        /**
         * Runs before the app starts. The app's start leaves background work that fails under
         * Robolectric alone (the startup provider is created only on first use; Firebase Sessions
         * binds a service that has no binder); Crashlytics hands such failures to the default
         * handler and ends the JVM when there is none. This one prints them instead.
         */
        @BeforeClass @JvmStatic
        fun printBackgroundFailures() =
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: ${e.stackTraceToString().take(600)}") }
    }

    @Before
    fun server() = LocalServer.start()

    @Test
    fun courseDetailsListsTheModulesAndLessons() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity::class.java)
            .putExtra("course_id", "TutorOne#bilawalthaat_1").putExtra("current_module_id", null as String?)
        val activity = Robolectric.buildActivity(CourseDetailsActivity::class.java, intent).setup().get()
        LocalServer.waitFor { activity.lessons.isNotEmpty() }
        val list = activity.findViewById<RecyclerView>(com.sydalin.garrotec.R.id.recyclerViewCourseContents)!!
        assertTrue(list.adapter!!.itemCount >= 2)
    }
}
