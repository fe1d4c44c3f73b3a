/*
 * Adapts HomeScreenView to a destination's composable content by holding every dependency as a
 * constructor property and forwarding it on invoke. Two controllers are kept apart: navController
 * becomes the view's bottomNavController, while settingsNavController is passed as its
 * navController and also backs the three navigation actions built on each composition. Neither
 * scope nor backStackEntry is read, so this destination takes no route arguments.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.home.callbacks.HomeCourseClickHandler
import app.home.callbacks.HomeSearchResultHandler
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModel
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.home.practiceTab.PracticeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.home.activities.UploadSongClickAction
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel
import com.sydalin.garrotec.ui.viewmodels.MainViewModel
import app.common.functions.NavOptionsAction
import app.common.functions.NavigationAction
import app.tasks.CallbackDispatcher

/**
 * Property names differ from the HomeScreenView parameters they feed, for example onLoginAction
 * goes to onActionCallback and onSearchAction to courseClickHandler; the two
 * HomeSearchResultHandler and two HomeCourseClickHandler properties share types, so swapping them
 * still compiles.
 */
internal class HomeTabsRoute(
    private val navController: NavHostController,
    private val practiceTabViewModel: PracticeTabViewModel,
    private val selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
    private val galveLorViewModel: GalveLorViewModel,
    private val musicInterestViewModel: MusicInterestViewModel,
    private val mainViewModel: MainViewModel,
    private val songsTabViewModel: SongsTabViewModel,
    private val obnoRaViewModel: ObnoRaViewModel,
    private val meTabViewModel: MeTabViewModel,
    private val bottomSheetHandler: BottomSheetHandlerImpl,
    private val settingsNavController: NavHostController,
    private val onLoginAction: CallbackDispatcher,
    private val onSignupAction: UploadSongClickAction,
    private val onTabAction: HomeSearchResultHandler,
    private val onSongAction: HomeSearchResultHandler,
    private val onSearchAction: HomeCourseClickHandler,
    private val onCourseAction: HomeCourseClickHandler,
) : (@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // navigationAction2 and navigationAction both wrap settingsNavController and differ only
        // in their integer argument, as do the NavOptionsAction and the NavigationAction built
        // with 1.
        HomeScreenView(
            bottomNavController = navController,
            practiceTabViewModel = practiceTabViewModel,
            selfPacedCoursesTabViewModel = selfPacedCoursesTabViewModel,
            galveLorViewModel = galveLorViewModel,
            musicInterestViewModel = musicInterestViewModel,
            mainViewModel = mainViewModel,
            songsTabViewModel = songsTabViewModel,
            obnoRaViewModel = obnoRaViewModel,
            meTabViewModel = meTabViewModel,
            bottomSheetHandler = bottomSheetHandler,
            navController = settingsNavController,
            navigationAction2 = NavigationAction(settingsNavController, 1),
            navigationAction = NavigationAction(settingsNavController, 2),
            onActionCallback = onLoginAction,
            uploadSongClickAction = onSignupAction,
            homeSearchResultHandler = onTabAction,
            homeSearchResultHandler2 = onSongAction,
            courseClickHandler = onSearchAction,
            navOptionsAction = NavOptionsAction(settingsNavController, 1),
            courseClickHandler2 = onCourseAction
        )
    }
}
