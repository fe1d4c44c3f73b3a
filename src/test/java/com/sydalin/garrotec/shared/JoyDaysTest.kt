package com.sydalin.garrotec.shared

import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import org.junit.Assert.assertEquals
import java.time.LocalDate
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Me tab: the joy-days streak (GalveLor) of this month, fetched from the social server. */
@RunWith(RobolectricTestRunner::class)
class JoyDaysTest {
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
}
