package com.sydalin.garrotec.shared

import org.koin.core.context.GlobalContext
import org.junit.After
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.shared.course.repo.SelfPacedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.userProgress.repo.UserProgressRepositoryImpl
import com.sydalin.garrotec.shared.userProgress.savedCourses.SavedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Browse courses by section, and keep one among the saved (favourite) courses. */
@RunWith(RobolectricTestRunner::class)
class CoursesTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    @Test
    fun aBrowsedCourseCanBeSavedAndRemoved() = runBlocking {
        LocalServer.start()
        val info = SelfPacedCoursesRepositoryImpl.getInstance().getSelfPacedCourses().last()
        assertTrue("$info", info is DataState.Success && info.data.primaryTags.isNotEmpty())
        val course = (info as DataState.Success).data.courses.first { c -> info.data.primaryTags.any { it.id == c.sectionId } }

        suspend fun savedIds() =
            (UserProgressRepositoryImpl.getSelfPacedUserCourses().last() as DataState.Success).data.savedCourses.map { it.courseId }
        assertTrue(SavedCoursesRepositoryImpl().modifySavedCourse(course.id, "add"))
        assertTrue(course.id in savedIds())
        assertTrue(SavedCoursesRepositoryImpl().modifySavedCourse(course.id, "remove"))
        assertFalse(course.id in savedIds())
    }
}
