/*
 * Wraps the home screen's dependencies in a composable function object, so the whole screen can be
 * passed around as a @Composable () -> Unit and run later. The constructor captures navigation,
 * view models, the bottom sheet handler and a set of click, search and action callbacks. invoke
 * hands all of them to App unchanged, so the object holds no logic or state beyond those
 * references.
 */
package app.analytics.actions

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.tasks.CallbackDispatcher
import app.home.callbacks.HomeCourseClickHandler
import app.home.callbacks.HomeSearchResultHandler
import app.ui.callbacks.ActionRunner
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModel
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.home.practiceTab.PracticeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.home.App
import com.sydalin.garrotec.ui.features.home.activities.UploadSongClickAction
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel
import com.sydalin.garrotec.ui.viewmodels.MainViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel

/**
 * All twenty parameters are forwarded to App by position. Three share the type
 * HomeSearchResultHandler and two share HomeCourseClickHandler, so swapping any of those still
 * compiles but gives App a different handler in that slot. Keep this order identical to the
 * argument order in invoke.
 */
class HomeScreenContent(
    val navController: NavHostController,
    val practiceTabViewModel: PracticeTabViewModel,
    val selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
    val galveLorViewModel: GalveLorViewModel,
    val musicInterestViewModel: MusicInterestViewModel,
    val songsTabViewModel: SongsTabViewModel,
    val obnoRaViewModel: ObnoRaViewModel,
    val meTabViewModel: MeTabViewModel,
    val mainViewModel: MainViewModel,
    val practiceViewModel: PracticeViewModel,
    val seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel,
    val bottomSheetHandler: BottomSheetHandlerImpl,
    val callbackDispatcher: CallbackDispatcher,
    val searchResultHandler: HomeSearchResultHandler,
    val uploadSongClickAction: UploadSongClickAction,
    val actionRunner: ActionRunner,
    val secondSearchResultHandler: HomeSearchResultHandler,
    val courseClickHandler: HomeCourseClickHandler,
    val thirdSearchResultHandler: HomeSearchResultHandler,
    val secondCourseClickHandler: HomeCourseClickHandler
) : @Composable() () -> Unit {

    @Composable
    override fun invoke() {
        // Because invoke is @Composable, App runs inside the caller's composition each time this
        // object is invoked. It receives the same captured instances on every recomposition, since
        // they are all vals.
        App(
            navController,
            practiceTabViewModel,
            selfPacedCoursesTabViewModel,
            galveLorViewModel,
            musicInterestViewModel,
            songsTabViewModel,
            obnoRaViewModel,
            meTabViewModel,
            mainViewModel,
            practiceViewModel,
            seeAllSongsInSectionViewModel,
            bottomSheetHandler,
            callbackDispatcher,
            searchResultHandler,
            uploadSongClickAction,
            actionRunner,
            secondSearchResultHandler,
            courseClickHandler,
            thirdSearchResultHandler,
            secondCourseClickHandler
        )
    }
}
