/*
 * Shows every result for a search key: searchKey comes from the Routes.ViewAllSearchResultsScreen
 * arguments, each clicked result goes to onSearchClick, and back goes through a NavigationAction
 * on navController.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.home.callbacks.HomeSearchResultHandler
import com.sydalin.garrotec.shared.navigation.Routes
import com.sydalin.garrotec.ui.features.search.ViewAllSearchResultsScreen
import app.common.functions.NavigationAction

internal class ViewAllSearchRoute(
    private val onSearchClick: HomeSearchResultHandler,
    private val navController: NavHostController,
) : (@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // toRoute decodes the entry's arguments, so this content has to be registered for that
        // route type.
        val args = backStackEntry.toRoute<Routes.ViewAllSearchResultsScreen>()
        // The onClick lambda passes each clicked item straight on to onSearchClick.
        ViewAllSearchResultsScreen(
            searchKey = args.searchKey,
            onClick = { onSearchClick(it) },
            navigationAction = NavigationAction(navController, 6)
        )
    }
}
