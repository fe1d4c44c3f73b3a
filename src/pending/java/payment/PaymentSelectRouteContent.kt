package payment

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.common.functions.NavigationAction
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.navigation.PremiumRoutes
import com.sydalin.garrotec.shared.payment.ui.PaymentMethodsList
import kotlin.jvm.functions.Function4

/**
 * Route body for payment method selection; its arguments come from the back stack entry.
 */
class PaymentSelectRouteContent(
    private val navController: NavHostController,
) : Function4<@ParameterName("$this$composable") AnimatedContentScope, @ParameterName("it") NavBackStackEntry, @ParameterName("innerPadding") Composer?, @ParameterName("$changed") Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        innerPadding: Composer?,
        `$changed`: Int,
    ) {
        // Decodes the typed route arguments, so this content must be registered for the
        // PaymentSelectScreen destination.
        val routeArgs: PremiumRoutes.PaymentSelectScreen = it.toRoute()

        // The dispatcher receives the decoded route so method choices can use its arguments.
        PaymentMethodsList(
            callbacks = CallbackDispatcher(
                navController = navController,
                selectScreen = routeArgs,
            ),
            onUpiApps = NavigationAction(navController)
        )
    }
}
