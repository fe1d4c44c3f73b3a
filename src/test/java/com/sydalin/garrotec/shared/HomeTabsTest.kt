/*
 * Checks, under Robolectric, that shared-layer view models and a repository turn the local content
 * server's replies into grouped data: course sections for the practice tab, groups of music
 * styles, song sections for a genre, and the getting-started flag. Every test reaches the server
 * started in @Before, and Koin is stopped in @After. The view-model tests poll a StateFlow until
 * it leaves DataState.Loading, while the repository test collects a flow to its final emission.
 * The getting-started test writes its Settings keys before it builds the view model, so the state
 * loaded afterwards sees them.
 */
package com.sydalin.garrotec.shared

import org.koin.core.context.GlobalContext
import org.junit.After
import com.sydalin.garrotec.LocalServer
import com.russhwolf.settings.Settings
import com.sydalin.garrotec.shared.gettingstarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.home.practiceTab.PracticeTabViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.song.repo.SongRepositoryImpl
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home hub's tabs (practice, songs) and the onboarding music style, loaded from the content server. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    /**
     * Runs before each test, so every test in this class can reach the local server.
     */
    @Before
    fun server() = LocalServer.start()

    @Test
    fun practiceTabGroupsTheRecommendedCoursesIntoSections() {
        val viewModel = PracticeTabViewModel()
        viewModel.loadPracticeCourses()
        // Polls until the load ends, because loadPracticeCourses returns while the value is still
        // Loading.
        LocalServer.waitFor { viewModel.sectionCourses.value !is DataState.Loading }
        val state = viewModel.sectionCourses.value
        // The state goes into the failure message, so a failing run shows the Error's contents and
        // not just false.
        assertTrue("$state", state is DataState.Success && state.data.isNotEmpty())
        // Every section needs at least one course, so a list that holds any empty section fails
        // here.
        assertTrue((state as DataState.Success).data.all { it.courses.isNotEmpty() })
    }

    @Test
    fun musicStylesComeInGroups() {
        val viewModel = MusicInterestViewModel()
        // There is no load call, because building MusicInterestViewModel already starts fetching
        // the genres.
        LocalServer.waitFor { viewModel.genres.value !is DataState.Loading }
        val state = viewModel.genres.value
        assertTrue("$state", state is DataState.Success && state.data.any { it.genres.isNotEmpty() })
    }

    @Test
    fun songsOfAGenreComeInSections() = runBlocking {
        // last() waits for the flow to complete and takes its final emission, which skips any
        // Loading emitted first; a flow that never completes would hang the test.
        val state = SongRepositoryImpl.observeSongsInGenre("genre_bollywood").last()
        assertTrue("$state", state is DataState.Success && state.data.isNotEmpty())
        assertTrue((state as DataState.Success).data.all { it.songs.isNotEmpty() })
    }

    @Test
    fun gettingStartedIsHiddenOnceEveryStepIsDone() {
        val settings = Settings()
        // All four step flags are stored as false, so every step counts as done.
        listOf("courses", "learn_courses", "profile", "hello_garrotec")
            .forEach { settings.putBoolean("sessions_getting_started_${it}_to_be_shown", false) }
        // The overall flag starts as true, so the last assertion shows that the view model itself
        // cleared it.
        settings.putBoolean("sessions_getting_started_to_be_shown", true)
        val viewModel = GettingStartedViewModel()
        viewModel.loadGettingStartedState()
        // Waits for showLearnCoursesTab to turn false, which shows that the stored step flags have
        // been applied.
        LocalServer.waitFor { !viewModel.getSessionsState.value.showLearnCoursesTab }
        assertFalse(viewModel.getSessionsState.value.showGettingStartedScreen)
        // The default of true means a missing key would also fail; only a stored false passes.
        assertEquals(false, settings.getBoolean("sessions_getting_started_to_be_shown", true))
    }
}
