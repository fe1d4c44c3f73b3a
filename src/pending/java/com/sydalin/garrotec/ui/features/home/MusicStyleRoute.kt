package com.sydalin.garrotec.ui.features.home

import app.ui.callbacks.ActionRunner
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.onboarding.musicStyle.MusicStyleSelectionScreen
import app.common.functions.NavigationAction

/**
 * Music style destination. Selection and update take different paths. onGenreSelected is a
 * NavigationAction, while onGenreUpdated is an ActionRunner that also receives the held Context.
 */
internal class MusicStyleRoute(
    private val navController: NavHostController,
    private val context: Context,
) : (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        MusicStyleSelectionScreen(
            onGenreSelected = NavigationAction(navController, 4),
            onGenreUpdated = ActionRunner(3, context, navController)
        )
    }
}
