/*
 * Registers the five onboarding routes on a NavGraphBuilder, each keyed by an OnboardingScreens
 * tabName and with every transition disabled. OnboardingHost invokes it as a function inside its
 * NavHost builder and passes in its own controller and model. Each screen callback then navigates
 * directly, hands the shared model to a caller-supplied lambda, or exits through goToHome.
 */
package com.sydalin.garrotec.shared.onboarding.ui

import androidx.compose.animation.EnterTransition
import androidx.lifecycle.viewmodel.compose.viewModel
import app.actions2.ActionHandler
import app.common.functions.NavigationAction
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sydalin.garrotec.shared.onboarding.SignupLoginScreen
import com.sydalin.garrotec.shared.onboarding.applanguage.AppLanguageSelectionScreen
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnBoardingViewModel
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnboardingScreens
import com.sydalin.garrotec.ui.features.learn.MusicStyleSelectionScreen

class OnboardingNavGraph(
    private val dependencies: (NavHostController) -> Unit,
    private val navController: NavHostController,
    private val idToken: String,
    private val openWebLink: (String) -> Unit,
    private val navTransition: (OnBoardingViewModel) -> Unit,
    private val model: OnBoardingViewModel,
    private val goToHome: () -> Unit

) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(builder: NavGraphBuilder) {
        // All four transition lambdas return None, so moving between routes, forward or back,
        // swaps screens without animation.
        builder.composable(
            OnboardingScreens.LANGUAGE.tabName,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            // Picking a language hands this controller to the caller-supplied dependencies
            // callback, so the next destination is decided outside this graph.
            AppLanguageSelectionScreen(
                onLanguageSelected = { dependencies(navController) },
            )
        }
        builder.composable(
            OnboardingScreens.INFO.tabName,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            // Completion is handled by a NavigationAction bound to the same host controller.
            OnBoardingInfoScreen(
                onFinished = NavigationAction(navController)
            )
        }
        builder.composable(
            OnboardingScreens.LOGIN.tabName,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            // Google sign-in is turned off here. viewModel() gives the login screen its own model,
            // scoped to this destination's back stack entry, while on completion navTransition
            // receives the shared onboarding model.
            SignupLoginScreen(
                googleSignInEnabled = false,
                viewModel = viewModel(),
                idToken = idToken,
                origin = "login screen",
                loginComplete = {
                    navTransition.invoke(model)
                },
                openWebLink = openWebLink,

                )
        }


        builder.composable(
            OnboardingScreens.NAME.tabName,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            // The shared onboarding model reaches this screen through ActionHandler rather than
            // through a callback.
            AskNameScreen(
                actionHandler = ActionHandler(model, 15)
            )
        }
        builder.composable(
            OnboardingScreens.MUSIC_STYLE.tabName,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            // Finishing here calls goToHome directly instead of waiting for the model to emit
            // HOME.
            MusicStyleSelectionScreen(
                showBack = true,
                finish = { goToHome() }
            )

        }


    }

}
