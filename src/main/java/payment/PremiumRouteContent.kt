/*
 * Renders the premium plans screen for one plan. Both purchase callbacks pass a PaymentMethod to a
 * single checkout dispatcher built from the plan and nav controller. The authenticated callback
 * runs a sheet action on the shared handler. The later and recurring-billing buttons receive the
 * host's callbacks unchanged, and the badge follows isLoggedIn.
 */
package payment

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.ui.GarrotecPremiumScreen
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

class PremiumRouteContent (
    private val viewModel: GetPremiumViewModel,
    private val plan: PremiumPlan,
    private val isLoggedIn: Boolean,
    private val sheetHandler: BottomSheetHandlerImpl,
    private val onAction: () -> Unit,
    private val onNavigate: () -> Unit,
    private val onRetry: () -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    fun content(it: NavBackStackEntry) {
        // Checkout gets the plan and nav controller: the Google Play row goes straight to the
        // state screen, the pay button to the method selection. An anonymous user is offered the
        // sign-up sheet instead (isEmailVerified reports an anonymous account).
        val onCheckout = CallbackDispatcher(5, plan, navController)
        val onLogin = BottomSheetAction(sheetHandler, navController, 2)
        // The three gated callbacks query FirebaseUserAuth at click time, not at composition. A
        // change in the user's verification therefore takes effect on the next click without
        // recomposing. The two purchase callbacks act only when isEmailVerified is false, and the
        // authenticated callback only when it is true.
        GarrotecPremiumScreen(
            getPremiumViewModel = viewModel,
            planViewData = plan,
            showBadge = isLoggedIn,
            bottomSheetHandler = sheetHandler,
            paymentAction = {
                if (!FirebaseUserAuth.getInstance().isEmailVerified()) onCheckout(PaymentMethod.GOOGLE_PLAY)
            },
            onPayButtonClick = {
                if (!FirebaseUserAuth.getInstance().isEmailVerified()) onCheckout(PaymentMethod.PAYMENT_LINK)
            },
            onAuthenticated = {
                if (FirebaseUserAuth.getInstance().isEmailVerified()) onLogin()
            },
            onLaterButtonClick = onAction,
            onRecurringBillingClick = onNavigate
        )
    }
}
