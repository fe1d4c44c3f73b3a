/*
 * Sign-up and login destination: reads Routes.SignupLogin arguments, obtains a
 * SignupLoginViewModel and shows SignupLoginScreen, and hands a completed login to a
 * CallbackDispatcher bound to navController and mainViewModel.
 */
package com.sydalin.garrotec.ui.features.home

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.navigation.Routes
import com.sydalin.garrotec.shared.onboarding.SignupLoginScreen
import com.sydalin.garrotec.shared.onboarding.viewmodel.SignupLoginViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sydalin.garrotec.ui.viewmodels.MainViewModel
import app.common.functions.OpenUrlAction
import app.tasks.CallbackDispatcher

internal class SignupLoginRoute(
    private val navController: NavHostController,
    private val mainViewModel: MainViewModel,
    private val context: Context
) : (@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // isCompulsory from these arguments is what sets googleSignInEnabled below, and origin is
        // passed through unchanged.
        val args = backStackEntry.toRoute<Routes.SignupLogin>()
        // viewModel() takes the nearest ViewModelStoreOwner, which inside a NavHost is the back
        // stack entry, so the view model lasts as long as this entry; the dispatcher is created
        // anew on each completion and applied to its result.
        SignupLoginScreen(
            googleSignInEnabled = args.isCompulsory,
            viewModel = viewModel<SignupLoginViewModel>(),
            idToken = stringResource(R.string.google_auth_client_id),
            origin = args.origin,
            loginComplete = { CallbackDispatcher(11, navController, mainViewModel)(it) },
            openWebLink = OpenUrlAction(context, 1),
        )
   }
}
