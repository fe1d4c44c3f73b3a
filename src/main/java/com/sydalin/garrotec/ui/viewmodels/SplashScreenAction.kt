/*
 * Actions a splash screen can request: open a given onboarding screen, or open the main screen.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.shared.onboarding.viewmodel.OnboardingScreens

sealed class SplashScreenAction {

    data class OpenOnboardingScreen(val destination: OnboardingScreens) : SplashScreenAction()

    data object OpenMainScreen : SplashScreenAction()
}
