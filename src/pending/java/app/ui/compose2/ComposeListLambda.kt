package app.ui.compose2

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.calendar.DaysOfWeekTitle
import com.sydalin.garrotec.shared.obnoRa.ui.ObnoRaTabContent
import com.sydalin.garrotec.shared.obnoRa.ui.ShowObnoRaList
import com.sydalin.garrotec.shared.home.meTab.activity.SessionScreen

class ComposeListLambda(
    val items: List<Any?>,
    val flags: Int,
    val caseIndex: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // caseIndex picks the composable to draw, and every value outside 0 to 2 falls through to
        // SessionScreen.
        when (caseIndex) {
            0 -> DaysOfWeekTitle(daysOfWeek = items)
            1 -> ObnoRaTabContent(items)
            2 -> ShowObnoRaList(
                listItems = items,
            )

            else -> SessionScreen(items)
        }
    }
}
