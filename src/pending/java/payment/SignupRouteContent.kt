package payment

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.analytics.actions.NavTransitionLambda
import app.common.functions.OpenUrlAction
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.onboarding.SignupLoginScreen
import kotlin.jvm.functions.Function4

/**
 * Composable route body invoked by navigation; the scope, entry, composer and change flags are
 * accepted but not read.
 */
class SignupRouteContent(
    private val idToken: String,
    private val callbacks: NavTransitionLambda,
    private val navController: NavHostController,
    private val context: Context,
) : Function4<@ParameterName("$this$composable") AnimatedContentScope, @ParameterName("it") NavBackStackEntry, @ParameterName("innerPadding") Composer?, @ParameterName("$changed") Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        innerPadding: Composer?,
        `$changed`: Int,
    ) {
        // Always shows the back button and reports the fixed entry point "login screen"; sign-in
        // callbacks and navigation go through one dispatcher.
        SignupLoginScreen(
            showBackButton = true,
            googleSignInToken = idToken,
            entryPoint = "login screen",
            callbacks = CallbackDispatcher(
                signInHelper = callbacks,
                navController = navController
            ),
            onOpenUrl = OpenUrlAction(context)
        )
    }
}
