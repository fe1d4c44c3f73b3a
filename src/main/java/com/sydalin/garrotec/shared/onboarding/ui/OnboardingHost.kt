/*
 * Hosts the onboarding flow as a NavHost whose routes come from OnboardingNavGraph. Alongside it,
 * an effect collects the view model's OnboardingScreens emissions and turns each one into a
 * navigation step. Screens report progress through the shared model, and this collector navigates
 * by tabName, except for HOME, which leaves the graph through goToHome. startDestination only sets
 * the first route.
 */
package com.sydalin.garrotec.shared.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnBoardingViewModel
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnboardingScreens
import com.russhwolf.settings.Settings

@Composable
fun OnboardingHost(
    modifier: Modifier = Modifier,
    startDestination: OnboardingScreens,
    idToken: String,
    model: OnBoardingViewModel = viewModel(),
    navTransition: (OnBoardingViewModel) -> Unit,
    openWebLink: (String) -> Unit,
    dependencies: (NavHostController) -> Unit,
    goToHome: () -> Unit
) {
    val navController: NavHostController = rememberNavController()
    // The effect is keyed on the flow object, so collection restarts only if the model exposes a
    // different flow. Collection is cancelled when the host leaves composition.
    LaunchedEffect(model.onboardingScreens) {
        model.onboardingScreens.collect { data ->
            when (data) {
                OnboardingScreens.HOME -> {
                    goToHome()
                }

                OnboardingScreens.MUSIC_STYLE -> {
                    // This flag is stored through multiplatform Settings before the music style
                    // route is pushed, so it is written even if that screen is never finished.
                    Settings().putBoolean("sessions_getting_started_to_be_shown", true)
                    navController.navigate(data.tabName)
                }

                else -> {
                    // Every other value pushes its route onto the back stack, so a repeated
                    // emission adds a duplicate entry.
                    navController.navigate(data.tabName)

                }
            }
        }
    }
    NavHost(
        navController = navController,
        startDestination = startDestination.tabName,
        modifier = modifier
    ) {
        OnboardingNavGraph(
            dependencies = dependencies,
            navController = navController,
            idToken = idToken,
            openWebLink = openWebLink,
            model = model,
            goToHome = goToHome,
            navTransition = navTransition,
        ).invoke(this)
    }
}
