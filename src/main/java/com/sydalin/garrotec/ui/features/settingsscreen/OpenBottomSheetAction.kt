package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * Opens ProfileSignupSheet each time it is invoked, sharing this navController and handler.
 */
class OpenBottomSheetAction(private val navController: NavHostController, private val bottomSheetHandler: BottomSheetHandlerImpl): () -> Unit {
    /**
     * The name the profile section's Sign up item calls.
     */
    fun openSignUp() = invoke()


    override fun invoke() {
        bottomSheetHandler.showContent {
            ProfileSignupSheet(navController = navController, bottomSheetHandler = bottomSheetHandler)
        }
    }
}
