package com.sydalin.garrotec.shared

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
}
