/*
 * Shows SeeAllUserUploadedSongsView with songsTabViewModel, and its back click runs a
 * NavigationAction on navController.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydalin.garrotec.ui.features.songs.SeeAllUserUploadedSongsView
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel
import app.common.functions.NavigationAction

internal class UserUploadedSongsRoute(
    private val songsTabViewModel: SongsTabViewModel,
    private val navController: NavHostController,
) : (@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The NavigationAction is rebuilt on each composition; scope and backStackEntry go unused,
        // so no route arguments are read.
        SeeAllUserUploadedSongsView(
            songsTabViewModel = songsTabViewModel,
            onNavigateBackClicked = NavigationAction(navController, 5)
        )
    }
}
