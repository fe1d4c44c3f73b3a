package com.sydalin.garrotec.shared

import android.content.Intent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.sydalin.garrotec.R
import com.sydalin.garrotec.start.Ui
import com.sydalin.garrotec.shared.userActivity.UserActivityRepositoryImpl
import com.sydalin.garrotec.ui.features.MainTabDelegateActivity
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.me.MeTabFragment
import com.sydalin.garrotec.ui.features.profile.ProfileFragment
import com.sydalin.garrotec.ui.features.profile.VoiceResumeItemAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.ui.features.sessions.SessionsFragment
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel
import com.sydalin.garrotec.ui.viewmodels.SessionsViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.junit.After
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.voiceResume.repo.VoiceResumeRepositoryImpl
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** Me tab: this month's joy-days streak (GalveLor), the voice resume and the sessions, from the servers. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    @Before
    fun server() = LocalServer.start()

    @Test
    fun thisMonthsJoyDaysFillTheCalendarAndTheLast7Days() {
        val viewModel = GalveLorViewModel()
        viewModel.loadJoyDays(0)
        LocalServer.waitFor { viewModel.singleDays.isNotEmpty() }
        assertEquals(7, viewModel.last7DaysStates.size)
        assertEquals(LocalDate.now().lengthOfMonth(), viewModel.singleDays.size)
        assertEquals(1, viewModel.singleDays.count { it.bIsToday })
    }

    @Test
    fun theVoiceResumeLoads() {
        val viewModel = MeTabViewModel()
        viewModel.loadAllData()
        LocalServer.waitFor { viewModel.voiceResume.value !is DataState.Loading }
        assertTrue("${viewModel.voiceResume.value}", viewModel.voiceResume.value is DataState.Success)
    }

    @Test
    fun aLoggedSongSummaryShowsUnderItsDateInTheSessions() = runBlocking {
        val userId = FirebaseUserAuth.getInstance().userId
        val logged = VoiceResumeRepositoryImpl.logSongSummary("rec_1", userId, "freestyle", 0.8, null, 40).last()
        assertTrue("$logged", logged is DataState.Success)
        val viewModel = MeTabViewModel()
        viewModel.getSessions()
        LocalServer.waitFor { viewModel.sessions.value.isNotEmpty() }
        val (header, session) = viewModel.sessions.value
        assertEquals(null, header.sessionData)
        assertEquals(header.sessionDate, session.sessionData?.sessionDate)
    }

    @Test
    fun theClapsBoardRanksTheUserByTheClapsTheyEarned() = runBlocking {
        val logged = UserActivityRepositoryImpl.getInstance().logUserActivity("lesson", 25, "practice_completed").last()
        assertTrue("$logged", logged is DataState.Success)
        val viewModel = ObnoRaViewModel()
        viewModel.loadObnoRa()
        viewModel.loadClapData()
        LocalServer.waitFor { viewModel.boardFour.isNotEmpty() && viewModel.lifetimeClaps.count != "0" }
        assertEquals("25", viewModel.lifetimeClaps.count)
        val me = viewModel.boardFour.single { it.isCurrentUser }
        assertEquals(25, me.claps)
        assertEquals(viewModel.boardFour.count { it.claps > 25 } + 1, me.position)
        assertEquals(viewModel.boardFour.sortedByDescending { it.claps }, viewModel.boardFour.toList())
    }

    @Test
    fun theOlderMeTabShowsTheJoyDaysTheVoiceResumeAndTheSessions() = runBlocking {
        val userId = FirebaseUserAuth.getInstance().userId
        VoiceResumeRepositoryImpl.logSongSummary("rec_1", userId, "freestyle", 0.8, null, 40).last()
        val app = RuntimeEnvironment.getApplication()
        val delegate = Robolectric.buildActivity(MainTabDelegateActivity::class.java,
            Intent(app, MainTabDelegateActivity::class.java).putExtra("EXTRA_TARGET_TAB", "TARGET_TAB_ME")).setup().get()
        Ui.waitUntil { shadowOf(delegate).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(MainTabbedActivity::class.java, shadowOf(delegate).nextStartedActivity).setup()
        val hub = screen.get()
        Ui.waitUntil { (hub.supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment).childFragmentManager.fragments.isNotEmpty() }
        val me = (hub.supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment).childFragmentManager.fragments.single() as MeTabFragment
        val profile = me.childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        // The profile page: today's practice is a joy day, counted when the user comes back to the tab.
        Ui.waitUntil {
            screen.pause().resume()
            profile.requireView().findViewById<android.view.View>(R.id.layoutJoyDays)?.findViewById<TextView>(R.id.tvItemValue)?.text.toString() == "1"
        }
        // And the voice resume's metrics, in the profile's grid.
        Ui.waitUntil { profile.requireView().findViewWithTag<RecyclerView>("voice_resume_list") != null }
        val grid = profile.requireView().findViewWithTag<RecyclerView>("voice_resume_list").adapter as VoiceResumeItemAdapter
        assertEquals(listOf("Total Time", "Breath Capacity", "Vocal Range"), grid.items.map { it?.title })
        // The activity page lists the session.
        me.requireView().findViewById<ViewPager>(R.id.viewpager)!!.currentItem = 1
        Ui.waitUntil { me.childFragmentManager.fragments.any { it is SessionsFragment } }
        val sessions = ViewModelProvider(hub)[SessionsViewModel::class.java]
        Ui.waitUntil { sessions.getTimelineState().any { it.sessionData != null } }
    }
}
