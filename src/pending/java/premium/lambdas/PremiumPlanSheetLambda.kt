/*
 * Captures the premium view model, the plan to show, a badge flag, a sheet handler and five
 * callbacks. Invoking the object as a composable passes all nine, in declared order, to
 * PremiumPlanSheet.
 */
package premium.lambdas

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.ui.PremiumPlanSheet
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandler
import app.tasks.CallbackDispatcher
import lifecycle.ActivityHandler
import lifecycle.LifecycleAction
import payment.BottomSheetAction

class PremiumPlanSheetLambda(
    val getPremiumViewModel: GetPremiumViewModel,
    val planViewData: PremiumPlan,
    val showBadge: Boolean,
    val bottomSheetHandler: BottomSheetHandler,
    val onPlanSelected: BottomSheetAction,
    val onBack: CallbackDispatcher,
    val onSubscribe: BottomSheetAction,
    val onDismissRequest: LifecycleAction,
    val onOpen: ActivityHandler
) {
    @Composable
    operator fun invoke() {
        // onPlanSelected and onSubscribe are both BottomSheetAction, so their order here decides
        // which callback the sheet uses for each role.
        PremiumPlanSheet(
            getPremiumViewModel, planViewData, showBadge, bottomSheetHandler,
            onPlanSelected, onBack, onSubscribe, onDismissRequest, onOpen
        )
    }
}
