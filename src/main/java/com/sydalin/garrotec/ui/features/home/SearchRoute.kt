/*
 * Search destination: decodes Routes.Search from the back stack entry and shows SearchScreen with
 * that origin, two actions on navController and the caller's result handler.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.home.callbacks.HomeSearchResultHandler
import com.sydalin.garrotec.shared.navigation.Routes
import com.sydalin.garrotec.ui.features.search.SearchScreen
import app.common.functions.NavOptionsAction
import app.common.functions.NavigationAction

internal class SearchRoute(
    private val onSearchQueryClick: HomeSearchResultHandler,
    private val navController: NavHostController,
) : (@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // toRoute rebuilds the route object from the entry's arguments, so this content has to be
        // registered for a Routes.Search destination.
        val args = backStackEntry.toRoute<Routes.Search>()
        // Both actions are rebuilt on each composition.
        SearchScreen(
            origin = args.origin,
            navigation = NavigationAction(navController, 7),
            navOptions = NavOptionsAction(navController, 3),
            resultHandler = onSearchQueryClick,
        )
    }
}
