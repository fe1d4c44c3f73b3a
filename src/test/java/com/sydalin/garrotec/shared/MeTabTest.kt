package com.sydalin.garrotec.shared

import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.utils.DataState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.time.LocalDate
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Me tab: the joy-days streak (GalveLor) of this month and the voice resume, from the servers. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    @Test
    fun thisMonthsJoyDaysFillTheCalendarAndTheLast7Days() {
        LocalServer.start()
        val viewModel = GalveLorViewModel()
        viewModel.loadJoyDays(0)
        LocalServer.waitFor { viewModel.singleDays.isNotEmpty() }
        assertEquals(7, viewModel.last7DaysStates.size)
        assertEquals(LocalDate.now().lengthOfMonth(), viewModel.singleDays.size)
        assertEquals(1, viewModel.singleDays.count { it.bIsToday })
    }

    @Test
    fun theVoiceResumeLoads() {
        LocalServer.start()
        val viewModel = MeTabViewModel()
        viewModel.loadAllData()
        LocalServer.waitFor { viewModel.voiceResume.value !is DataState.Loading }
        assertTrue("${viewModel.voiceResume.value}", viewModel.voiceResume.value is DataState.Success)
    }
}
