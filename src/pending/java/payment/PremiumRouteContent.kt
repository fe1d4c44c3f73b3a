package payment

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.ui.GarrotecPremiumScreen
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * Route body for the premium screen; the plan and login flag are fixed when this object is built
 * and do not follow later changes.
 */
class PremiumRouteContent (
    private val viewModel: GetPremiumViewModel,
    private val plan: PremiumPlan,
    private val isLoggedIn: Boolean,
    private val sheetHandler: BottomSheetHandlerImpl,
    private val onAction: () -> Unit,
    private val onNavigate: () -> Unit,
    private val onRetry: () -> Unit,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Retry and login are wrapped with the sheet handler, checkout gets the plan and nav
        // controller, and onAction and onNavigate pass through unchanged.
        GarrotecPremiumScreen(
            getPremiumViewModel = viewModel,
            planViewData = plan,
            showBadge = isLoggedIn,
            bottomSheetHandler = sheetHandler,
            paymentAction = BottomSheetAction(sheetHandler, onRetry, 0),
            onPayButtonClick = CallbackDispatcher(5, plan, navController)::invoke,
            onAuthenticated = BottomSheetAction(sheetHandler, navController, 2),
            onLaterButtonClick = onAction,
            onRecurringBillingClick = onNavigate
        )
    }
}
