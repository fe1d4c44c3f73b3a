package payment

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.analytics.actions.NavTransitionLambda
import app.common.functions.OpenUrlAction
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.onboarding.SignupLoginScreen
import com.sydalin.garrotec.shared.onboarding.viewmodel.SignupLoginViewModel

/**
 * Composable route body invoked by navigation; the back stack entry is accepted but not read.
 */
class SignupRouteContent(
    private val idToken: String,
    private val callbacks: NavTransitionLambda,
    private val navController: NavHostController,
    private val context: Context,
) {
    @Composable
    fun content(it: NavBackStackEntry) {
        val signupLoginViewModel: SignupLoginViewModel = viewModel()
        val onLoginComplete = CallbackDispatcher(4, callbacks, navController)
        // Google sign-in is offered and the fixed entry point "login screen" is reported; the
        // completed login goes through one dispatcher, which tracks the user and goes back.
        SignupLoginScreen(
            googleSignInEnabled = true,
            viewModel = signupLoginViewModel,
            idToken = idToken,
            origin = "login screen",
            loginComplete = { isNewUser -> onLoginComplete(isNewUser) },
            openWebLink = OpenUrlAction(context)
        )
    }
}
