/*
 * Stores every argument of one HomeScreenView call as an immutable property and forwards them
 * unchanged when the object itself is invoked. The caller builds it once with all twenty-two
 * values. It then calls the instance with no arguments from composable code, and it is the only
 * bridge to the screen. It keeps no other state and does no checks: each value reaches the screen
 * exactly as given, including any pair of same-typed values given in swapped order.
 */
package app.analytics.actions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.common.functions.NavOptionsAction
import app.common.functions.NavigationAction
import app.home.callbacks.HomeCourseClickHandler
import app.home.callbacks.HomeSearchResultHandler
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModel
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.home.practiceTab.PracticeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.home.HomeScreenView
import com.sydalin.garrotec.ui.features.home.activities.UploadSongClickAction
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel
import com.sydalin.garrotec.ui.viewmodels.MainViewModel

/**
 * Holds every argument for one HomeScreenView call, so the screen can be invoked later with no
 * parameters. Several pairs share a type: bottomNavController and navController, navigationAction
 * and secondNavigationAction, homeSearchResultHandler and secondHomeSearchResultHandler, and
 * courseClickHandler and secondCourseClickHandler.
 * Swapping the two members of a pair still compiles but wires the wrong controller or handler.
 */
class HomeScreenViewContent(
    val modifier: Modifier,
    val bottomNavController: androidx.navigation.NavHostController,

    val practiceTabViewModel: PracticeTabViewModel,
    val selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
    val galveLorViewModel: GalveLorViewModel,
    val musicInterestViewModel: MusicInterestViewModel,
    val gettingStartedViewModel: GettingStartedViewModel,
    val mainViewModel: MainViewModel,
    val songsTabViewModel: SongsTabViewModel,
    val obnoRaViewModel: ObnoRaViewModel,
    val meTabViewModel: MeTabViewModel,
    val bottomSheetHandler: BottomSheetHandlerImpl,

    val navController: androidx.navigation.NavHostController,
    val onActionCallback: CallbackDispatcher,
    val uploadSongClickAction: UploadSongClickAction,

    val homeSearchResultHandler: HomeSearchResultHandler,
    val navigationAction: NavigationAction,
    val secondNavigationAction: NavigationAction,

    val secondHomeSearchResultHandler: HomeSearchResultHandler,
    val courseClickHandler: HomeCourseClickHandler,
    val navOptionsAction: NavOptionsAction,
    val secondCourseClickHandler: HomeCourseClickHandler
) {
    /**
     * The operator lets an instance be called like a function, as in content(). The annotation
     * limits that call to composable code. Because the properties are vals, every recomposition
     * passes the same view model, controller and handler references as the first call.
     */
    @Composable
    operator fun invoke() {

        // Arguments go by position in HomeScreenView's parameter order: the same-typed pairs must
        // stay in this order.
        HomeScreenView(
            modifier,
            bottomNavController,

            practiceTabViewModel,
            selfPacedCoursesTabViewModel,
            galveLorViewModel,
            musicInterestViewModel,
            gettingStartedViewModel,

            mainViewModel,
            songsTabViewModel,
            obnoRaViewModel,
            meTabViewModel,
            bottomSheetHandler,
            navController,
            onActionCallback,
            uploadSongClickAction,

            homeSearchResultHandler,
            navigationAction,
            secondNavigationAction,

            secondHomeSearchResultHandler,
            courseClickHandler,
            navOptionsAction,
            secondCourseClickHandler
        )
    }
}
