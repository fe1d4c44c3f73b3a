/*
 * Shows the payment method list for the route's typed PaymentSelectScreen arguments. Each tapped
 * method goes to one dispatcher, built from the nav controller and those arguments, and closing
 * goes through a navigation action on the same controller.
 */
package payment

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.common.functions.NavigationAction
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.navigation.PremiumRoutes
import com.sydalin.garrotec.shared.payment.ui.PaymentMethodsList

class PaymentSelectRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    fun content(it: NavBackStackEntry) {
        val routeArgs: PremiumRoutes.PaymentSelectScreen = it.toRoute()

        val onMethodChosen = CallbackDispatcher(6, navController, routeArgs)
        PaymentMethodsList(
            onPaymentClick = { clickType -> onMethodChosen(clickType) },
            onClose = NavigationAction(navController)
        )
    }
}
