/*
 * Draws one of five screens, chosen by screenIndex, from five untyped slots that each screen reads
 * as different types. Each call casts the slots to the chosen screen's parameters and passes the
 * composer plus the captured flags with the lowest bit set. The first constructor builds the
 * section-songs screen from typed arguments. The second accepts any slot values, so the caller
 * must match them to the index, because a mismatched slot fails its cast when the screen is drawn.
 */
package app.lambdas.session

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.common.functions.NavOptionsAction
import app.common.functions.NavigationAction
import app.home.callbacks.HomeSearchResultHandler
import app.nornelin.SmartNornelinActions
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.record.compose.IntermediatePracticeBottomSheetContent
import com.sydalin.garrotec.ui.features.record.compose.PracticeSessionInfo
import com.sydalin.garrotec.ui.features.record.compose.SessionSummaryScreen
import com.sydalin.garrotec.ui.features.record.state.NewSessionSummaryState
import com.sydalin.garrotec.ui.features.search.SearchScreen
import com.sydalin.garrotec.ui.features.settingsscreen.AppSettingsScreen
import com.sydalin.garrotec.ui.features.songs.ui.SeeAllSongsInSectionView
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel

// Bottom-sheet, summary, search, settings and section screen content.
class ScreenContentLambda : (Composer, Int) -> Unit {

    /**
     * The slot names fix nothing about their contents: callback holds a PracticeViewModel for the
     * settings screen, and viewModel holds a Modifier for the bottom sheet and a NavigationAction
     * for settings.
     */
    val callback: Any?
    val handler: Any?
    val label: Any?
    val viewModel: Any?
    val payload: Any?
    val changedBits: Int
    val screenIndex: Int

    /**
     * Fixes screenIndex to 4 and puts each argument in the slot the section-songs branch reads:
     * the controller in payload, the title in label and the premium callback in callback.
     */
    constructor(
        navController: NavHostController,
        bottomSheetHandler: BottomSheetHandlerImpl,
        sectionTitle: String,
        seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel,
        onPremiumClick: () -> Unit,
        changedBits: Int,
    ) {
        this.payload = navController
        this.callback = onPremiumClick
        this.handler = bottomSheetHandler
        this.label = sectionTitle
        this.viewModel = seeAllSongsInSectionViewModel
        this.changedBits = changedBits
        this.screenIndex = 4
    }

    constructor(
        payload: Any?,
        callback: Any?,
        handler: Any?,
        label: Any?,
        viewModel: Any?,
        changedBits: Int,
        screenIndex: Int,
    ) {
        this.payload = payload
        this.callback = callback
        this.handler = handler
        this.label = label
        this.viewModel = viewModel
        this.changedBits = changedBits
        this.screenIndex = screenIndex
    }

    /**
     * Any index outside 0 to 3 falls through to the section-songs screen, so the typed
     * constructor's value 4 lands there, as does any other value such as -1.
     */
    override fun invoke(first: Composer, second: Int) = when (screenIndex) {
        0 -> IntermediatePracticeBottomSheetContent(
            payload as PracticeSessionInfo, callback as () -> Unit,
            handler as () -> Unit, label as () -> Unit, viewModel as Modifier,
            first, updateChangedFlags(changedBits or 1),
        )
        1 -> SessionSummaryScreen(
            payload as NewSessionSummaryState,
            callback as SmartNornelinActions, handler as SmartNornelinActions,
            label as SmartNornelinActions, viewModel as SmartNornelinActions,
            first, updateChangedFlags(changedBits or 1),
        )
        2 -> SearchScreen(
            payload as String, callback as NavigationAction,
            handler as NavOptionsAction, label as HomeSearchResultHandler,
            viewModel as GlobalSearchViewModel, first, updateChangedFlags(changedBits or 1),
        )
        // For settings, the slots from payload to viewModel hold the repository, the practice view
        // model, the navigation controller, the bottom-sheet handler and the navigation action, in
        // that order.
        3 -> AppSettingsScreen(
            payload as AppDataRepository, callback as PracticeViewModel,
            handler as NavHostController, label as BottomSheetHandlerImpl,
            viewModel as NavigationAction, first, updateChangedFlags(changedBits or 1),
        )
        else -> SeeAllSongsInSectionView(
            payload as NavHostController, handler as BottomSheetHandlerImpl,
            label as String, viewModel as SeeAllSongsInSectionViewModel,
            callback as () -> Unit, first, updateChangedFlags(changedBits or 1),
        )
    }
}
