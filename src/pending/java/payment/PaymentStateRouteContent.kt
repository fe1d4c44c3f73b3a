package payment

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.common.functions.PremiumNavigationAction
import app.common.functions.SupportAction
import app.actions.CallbackInvoker
import com.sydalin.garrotec.shared.navigation.PremiumRoutes
import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.ui.PaymentStateScreen
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan

/**
 * Route body for the payment state screen; a method given at construction takes priority over the
 * one in the route.
 */
class PaymentStateRouteContent(
    private val method: PaymentMethod?,
    private val viewModel: GetPremiumViewModel,
    private val onBack: (PremiumPlan) -> Unit,
    private val onSubmit: () -> Unit,
    private val navController: NavHostController,
    private val sheetHandler: BottomSheetHandlerImpl,
    private val onHelp: () -> Unit,
    private val context: Context
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Typed route arguments supply the uid and, when method is null, the payment method.
        val routeArgs: PremiumRoutes.PremiumStateScreen = it.toRoute()

        // Web checkout and home use the same navigation action, and contact opens the help sheet
        // through the handler.
        PaymentStateScreen(
            getPremiumViewModel = viewModel,
            paymentMethod = method ?: routeArgs.paymentMethod,
            paymentHandler = onBack,
            onRetry = PremiumNavigationAction(viewModel,navController),
            onPaymentResult = BottomSheetAction(sheetHandler, onHelp, 1),
            successScreenOnClick = remember<() -> Unit>(onSubmit) { { CallbackInvoker(onSubmit, 3)() } },
            onCancel = SupportAction(context),
            onDone = PremiumNavigationAction(viewModel,navController),
            uid = routeArgs.uid
        )
    }
}
