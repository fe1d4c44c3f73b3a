/*
 * Shows AppSettingsScreen as a destination body, giving it practiceViewModel and
 * bottomSheetHandler, and navController twice: as its controller and inside a NavigationAction for
 * the change-language callback.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.settingsscreen.AppSettingsScreen
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import app.common.functions.NavigationAction

internal class AppSettingsRoute(
    private val practiceViewModel: PracticeViewModel,
    private val navController: NavHostController,
    private val bottomSheetHandler: BottomSheetHandlerImpl,
) : (@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The NavigationAction is rebuilt on each composition; scope and backStackEntry go unused,
        // so no route arguments are read.
        AppSettingsScreen(
            practiceViewModel = practiceViewModel,
            appNavHostController =  navController,
            bottomSheetHandler = bottomSheetHandler,
            onChangeLanguageClicked = NavigationAction(navController, 3)
        )
    }
}
