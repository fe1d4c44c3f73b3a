/*
 * Draws one of four composables chosen by caseIndex, casting items to the type that composable
 * needs. A caseIndex that does not match the kind of items fails with a ClassCastException during
 * composition.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.calendar.DaysOfWeekTitle
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem
import com.sydalin.garrotec.shared.obnoRa.ui.ObnoRaTabContent
import com.sydalin.garrotec.shared.obnoRa.ui.ShowObnoRaList
import com.sydalin.garrotec.shared.home.meTab.activity.SessionScreen
import java.time.DayOfWeek

/**
 * items holds what the chosen composable draws: a list for cases 0 to 2, the me-tab view model
 * otherwise.
 */
@Suppress("UNCHECKED_CAST")
class ComposeListLambda(
    val items: Any?,
    val flags: Int,
    val caseIndex: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (caseIndex) {
            0 -> DaysOfWeekTitle(daysOfWeek = items as List<DayOfWeek>)
            // Only this case casts to a nullable list, so a null items reaches ObnoRaTabContent;
            // cases 0 and 2 throw on null.
            1 -> ObnoRaTabContent(items as List<ObnoRaItem>?)
            2 -> ShowObnoRaList(
                lstObnoRaDomainModel = items as List<ObnoRaItem>,
            )

            else -> SessionScreen(items as MeTabViewModel)
        }
    }
}
