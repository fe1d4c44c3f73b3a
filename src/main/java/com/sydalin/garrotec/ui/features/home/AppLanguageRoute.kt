/*
 * Shows AppLanguageSelectionScreen as a destination body, with a NavOptionsAction on navController
 * as its language-selected callback.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.onboarding.applanguage.AppLanguageSelectionScreen
import app.common.functions.NavOptionsAction

/**
 * The invoke signature matches a destination's composable content, so an instance can be passed as
 * that content.
 */
internal class AppLanguageRoute(
    private val navController: NavHostController,
) : (@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        AppLanguageSelectionScreen(
            onLanguageSelected = NavOptionsAction(navController, 2),
        )
    }
}
