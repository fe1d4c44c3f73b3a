/*
 * Defers one of nine composables behind a no-argument invoke. Every instance holds four values in
 * a list plus a variant number, and invoke picks the composable by variant and casts each slot to
 * the parameter it feeds. The generic four-argument constructor stores its values in call order.
 * The typed constructors for variants 1, 4 and 5 store their arguments in an order different from
 * how they are declared, so invoke reorders the slots to match.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.common.functions.NavigationAction
import app.common.functions.SupportAction
import app.ui.callbacks.ActionRunner
import com.sydalin.garrotec.shared.appSettings.ui.ConfirmationDialog
import com.sydalin.garrotec.shared.appSettings.ui.DropDownItem
import com.sydalin.garrotec.shared.appSettings.ui.SubscriptionSection
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.course.ui.courseRow.FeaturedCourseRow
import com.sydalin.garrotec.shared.home.GenreSwitcher
import com.sydalin.garrotec.shared.home.meTab.activity.showMetricRow
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.payment.domain.SubscriptionDetails
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.search.domain.SearchResult
import com.sydalin.garrotec.shared.payment.ui.PremiumBottomSheet
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.search.ViewAllSearchResultsScreen
import com.sydalin.garrotec.ui.features.settingsscreen.SettingsItemAction
import com.sydalin.garrotec.ui.features.songs.ui.SongsTabBar
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel
import org.jetbrains.compose.resources.DrawableResource

class ComposeScreenLambda private constructor(
    private val values: List<Any?>,
    private val variant: Int,
) {
    /**
     * On the generic path, p1 to p4 become slots 0 to 3 unchanged, so they must be given in the
     * order the chosen variant's casts expect. Nothing checks that the values fit the variant
     * until invoke runs.
     */
    constructor(p1: Any?, p2: Any?, p3: Any?, p4: Any?, variant: Int) : this(listOf(p1, p2, p3, p4), variant)

    // case 1
    constructor(title: String, dropdownItems: List<String>, selectedText: String, onSelectionChanged: (String) -> Unit) : this(
        listOf(
            title,
            selectedText,
            dropdownItems,
            onSelectionChanged
        ),
        1
    )

    // case 4
    constructor(
        modifier: Modifier,
        musicInterestViewModel: MusicInterestViewModel,
        label: String,
        onChangeClick: () -> Unit
    ) :
            this(listOf(label, modifier, onChangeClick, musicInterestViewModel), 4)

    // case 5
    constructor(
        itemImageId: DrawableResource,
        itemName: String,
        itemValue: String,
        units: String
    ) :
            this(listOf(itemName, itemValue, itemImageId, units), 5)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // A variant outside 0 to 7 does not fail here. It falls through to PremiumBottomSheet,
        // which works only if the four slots happen to cast to its types.
        when (variant) {
            0 -> {
                ConfirmationDialog(
                    values[0] as String,
                    values[1] as String,
                    values[2] as () -> Unit,
                    values[3] as () -> Unit
                )
            }

            1 -> {
                // The case 1 constructor keeps selectedText in slot 1 and dropdownItems in slot 2,
                // so they are swapped back here to follow DropDownItem's parameter order.
                DropDownItem(
                    values[0] as String,
                    values[2] as List<String>,
                    values[1] as String,
                    values[3] as (String) -> Unit
                )
            }

            // A null in any slot throws.
            2 -> {
                SubscriptionSection(
                    values[0] as SubscriptionDetails,
                    values[1] as ActionRunner,
                    values[2] as SettingsItemAction,
                    values[3] as SupportAction
                )
            }

            3 -> {
                // Slot 1 is cast to List<Course> without checking element types, so a list holding
                // other items fails only when an element is used.
                FeaturedCourseRow(
                    values[0] as Modifier,
                    values[1] as List<Course>,
                    values[2] as (Course) -> Unit,
                    values[3] as () -> Unit
                )
            }

            4 -> {
                // Slots follow the case 4 constructor's stored order: label, modifier,
                // onChangeClick, then the view model. They are remapped here to modifier, view
                // model, label, callback.
                GenreSwitcher(
                    values[1] as Modifier,
                    values[3] as MusicInterestViewModel,
                    values[0] as String,
                    values[2] as () -> Unit,
                )
            }

            // The case 5 constructor stores itemName, itemValue, itemImageId, units, so the image
            // comes from slot 2.
            5 -> {
                showMetricRow(
                    values[2] as DrawableResource,
                    values[0] as String,
                    values[1] as String,
                    values[3] as String,
                )
            }

            6 -> {
                // Slot 2 is the result click handler and slot 3 is the NavigationAction, both
                // passed straight through.
                ViewAllSearchResultsScreen(
                    values[0] as String,
                    values[1] as GlobalSearchViewModel,
                    values[2] as (SearchResult) -> Unit,
                    values[3] as NavigationAction,
                )
            }

            7 -> {
                SongsTabBar(
                    values[0] as Modifier,
                    values[1] as GalveLorViewModel,
                    values[2] as ObnoRaViewModel,
                    values[3] as BottomSheetHandlerImpl
                )
            }

            else -> {
                // Slot 1 must already hold a Painter, not a DrawableResource like the one variant
                // 5 uses.
                PremiumBottomSheet(
                    values[0] as String,
                    values[1] as Painter,
                    values[2] as () -> Unit,
                    values[3] as () -> Unit
                )
            }
        }
    }
}
