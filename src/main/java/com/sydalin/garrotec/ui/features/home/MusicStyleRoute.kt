package com.sydalin.garrotec.ui.features.home

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydalin.garrotec.ui.features.learn.MusicStyleSelectionScreen
import app.common.functions.NavigationAction

/**
 * Music style destination. Leaving it, after the genre is saved or on back, runs a
 * NavigationAction on navController.
 */
internal class MusicStyleRoute(
    private val navController: NavHostController,
    private val context: Context,
) : (@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The settings flow shows the top bar's back image; leaving, after a save or on back,
        // goes back through NavigationAction.
        MusicStyleSelectionScreen(
            showBack = false,
            finish = NavigationAction(navController, 4)
        )
    }
}
