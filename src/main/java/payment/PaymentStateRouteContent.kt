package payment

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.common.functions.PremiumNavigationAction
import com.sydalin.garrotec.shared.navigation.PremiumRoutes
import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.ui.PaymentStateScreen
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * Route body for the payment state screen; a method given at construction takes priority over the
 * one in the route.
 */
class PaymentStateRouteContent(
    private val method: PaymentMethod?,
    private val viewModel: GetPremiumViewModel,
    private val onBack: () -> Unit,
    private val onSubmit: () -> Unit,
    private val navController: NavHostController,
    private val sheetHandler: BottomSheetHandlerImpl,
    private val onHelp: () -> Unit,
    private val context: Context
) {
    @Composable
    fun content(it: NavBackStackEntry) {
        // Typed route arguments supply the uid and, when method is null, the payment method.
        val routeArgs: PremiumRoutes.PremiumStateScreen = it.toRoute()

        // Retry and leaving the failure screen both go back to the plans through the same
        // navigation action, and contact opens the help sheet through the handler. A completed
        // purchase re-reads the subscription for the premium ribbon.
        PaymentStateScreen(
            getPremiumViewModel = viewModel,
            paymentMethod = method ?: routeArgs.paymentMethod,
            paymentHandler = { viewModel.updatePremiumRibbonVisibility() },
            onRetry = PremiumNavigationAction(viewModel, navController),
            onPaymentResult = BottomSheetAction(sheetHandler, onHelp, 1),
            successScreenOnClick = onSubmit,
            onCancel = onBack,
            onDone = PremiumNavigationAction(viewModel, navController),
            uid = routeArgs.uid
        )
    }
}
