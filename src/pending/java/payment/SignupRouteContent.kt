package payment

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.analytics.actions.NavTransitionLambda
import app.common.functions.OpenUrlAction
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.onboarding.SignupLoginScreen

/**
 * Composable route body invoked by navigation; the scope, entry, composer and change flags are
 * accepted but not read.
 */
class SignupRouteContent(
    private val idToken: String,
    private val callbacks: NavTransitionLambda,
    private val navController: NavHostController,
    private val context: Context,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Always shows the back button and reports the fixed entry point "login screen"; sign-in
        // callbacks and navigation go through one dispatcher.
        SignupLoginScreen(
            googleSignInEnabled = true,
            idToken = idToken,
            origin = "login screen",
            loginComplete = CallbackDispatcher(4, callbacks, navController)::invoke,
            openWebLink = OpenUrlAction(context)
        )
    }
}
