package payment

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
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
import kotlin.jvm.functions.Function4
import startup.ActionLambdaD4
import startup.ActivityHandler

/**
 * Route body for the payment state screen; a method given at construction takes priority over the
 * one in the route.
 */
class PaymentStateRouteContent(
    private val method: PaymentMethod?,
    private val viewModel: GetPremiumViewModel,
    private val onBack: ActivityHandler,
    private val onSubmit: ActionLambdaD4,
    private val navController: NavHostController,
    private val sheetHandler: BottomSheetHandlerImpl,
    private val onHelp: ActionLambdaD4,
    private val context: Context
) : Function4<@ParameterName("$this$composable") AnimatedContentScope, @ParameterName("it") NavBackStackEntry, @ParameterName("innerPadding") Composer?, @ParameterName("$changed") Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        innerPadding: Composer?,
        `$changed`: Int,
    ) {
        // Typed route arguments supply the uid and, when method is null, the payment method.
        val routeArgs: PremiumRoutes.PremiumStateScreen = it.toRoute()

        // Web checkout and home use the same navigation action, and contact opens the help sheet
        // through the handler.
        PaymentStateScreen(
            getPremiumViewModel = viewModel,
            paymentMethod = method ?: routeArgs.paymentMethod,
            onBack = onBack,
            onWebCheckout = PremiumNavigationAction(viewModel,navController),
            onContactUs = BottomSheetAction(sheetHandler,onHelp),
            onSubmit = remember(onSubmit) { CallbackInvoker(onSubmit) },
            onCall = SupportAction(context),
            onHome = PremiumNavigationAction(viewModel,navController),
            uid = routeArgs.uid
        )
    }
}
