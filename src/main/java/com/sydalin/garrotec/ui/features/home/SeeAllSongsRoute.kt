/*
 * Shows the songs of one section: the section title comes from the Routes.SeeAllSongsInSection
 * arguments of the back stack entry, and the controller, bottom sheet handler and view model are
 * passed through.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.home.callbacks.HomeSearchResultHandler
import com.sydalin.garrotec.shared.home.HomeScreenTabs
import com.sydalin.garrotec.shared.navigation.Routes
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.songs.ui.SeeAllSongsInSectionView
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel

internal class SeeAllSongsRoute(
    private val navController: NavHostController,
    private val bottomSheetHandler: BottomSheetHandlerImpl,
    private val seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel,
    private val onBackClick: HomeSearchResultHandler,
) : (@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // toRoute decodes the entry's arguments into the route type, so this content has to be
        // registered for a SeeAllSongsInSection destination.
        val args = backStackEntry.toRoute<Routes.SeeAllSongsInSection>()
        // The premium click is routed to onBackClick with HomeScreenTabs.SONG.tabName as its
        // argument; the lambda is rebuilt on each composition.
        SeeAllSongsInSectionView(
            navController = navController,
            bottomSheetHandler = bottomSheetHandler,
            sectionTitle = args.sectionTitle,
            seeAllSongsInSectionViewModel = seeAllSongsInSectionViewModel,
            onPremiumClick = { onBackClick(HomeScreenTabs.SONG.tabName) },
        )
    }
}
