package payment

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.ui.GarrotecPremiumScreen
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import kotlin.jvm.functions.Function4
import startup.ActionLambdaD4
import startup.ActivityHandler

/**
 * Route body for the premium screen; the plan and login flag are fixed when this object is built
 * and do not follow later changes.
 */
class PremiumRouteContent (
    private val viewModel: GetPremiumViewModel,
    private val plan: PremiumPlan,
    private val isLoggedIn: Boolean,
    private val sheetHandler: BottomSheetHandlerImpl,
    private val onAction: ActionLambdaD4,
    private val onNavigate: ActivityHandler,
    private val onRetry: ActionLambdaD4,
    private val navController: NavHostController,
) : Function4<@ParameterName("$this$composable") AnimatedContentScope, @ParameterName("it") NavBackStackEntry, @ParameterName("innerPadding") Composer?, @ParameterName("$changed") Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        innerPadding: Composer?,
        `$changed`: Int,
    ) {
        // Retry and login are wrapped with the sheet handler, checkout gets the plan and nav
        // controller, and onAction and onNavigate pass through unchanged.
        GarrotecPremiumScreen(
            getPremiumViewModel = viewModel,
            plan = plan,
            isLoggedIn = isLoggedIn,
            sheetHandler = sheetHandler,
            onRetry = BottomSheetAction(sheetHandler,onRetry) ,
            onCheckout = CallbackDispatcher(
                premiumPlan = plan,
                navController = navController
            ),
            onLogin = BottomSheetAction(sheetHandler,navController),
            onAction = onAction,
            onNavigate = onNavigate
        )
    }
}
