/*
 * Captures the premium view model, the payment method, a plan handler, the navigation, sheet and
 * support callbacks and a uid. Calling the object as a composable then shows PaymentStateScreen
 * with them.
 */
package premium.lambdas

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.ui.PaymentStateScreen
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import app.common.functions.PremiumNavigationAction
import app.common.functions.SupportAction
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import payment.BottomSheetAction

class PaymentStateLambda(
    val getPremiumViewModel: GetPremiumViewModel,
    val paymentMethod: PaymentMethod,
    val paymentHandler: (PremiumPlan) -> Unit,
    val onRetry: PremiumNavigationAction,
    val onPaymentResult: BottomSheetAction,
    val successScreenOnClick: () -> Unit,
    val onCancel: SupportAction,
    val onDone: PremiumNavigationAction,
    val uid: String
) {
    @Composable
    operator fun invoke() {
        // Arguments go in declared order; onRetry and onDone share PremiumNavigationAction, so
        // swapping them would still compile.
        PaymentStateScreen(
            getPremiumViewModel, paymentMethod, paymentHandler,
            onRetry, onPaymentResult, successScreenOnClick, onCancel, onDone, uid
        )
    }
}
