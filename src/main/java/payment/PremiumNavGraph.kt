/*
 * Registers four typed destinations on a navigation graph builder, one for each PremiumRoutes
 * route. The constructor holds every value and callback those screens need. Being a
 * (NavGraphBuilder) -> Unit, an instance can go wherever a graph-building lambda is expected. Each
 * destination's lambda builds a route-content object from the stored fields and calls content with
 * the back-stack entry it receives. The same navController, premiumViewModel and
 * bottomSheetHandler reach several screens, so those screens share them.
 */
package payment

import android.content.Context
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.analytics.actions.NavTransitionLambda
import com.sydalin.garrotec.shared.navigation.PremiumRoutes
import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

class PremiumNavGraph(
    val idToken: String,
    val signInHelper: NavTransitionLambda,
    val navController: NavHostController,
    val context: Context,
    val premiumViewModel: GetPremiumViewModel,
    val premiumPlan: PremiumPlan,
    val isPremiumFlow: Boolean,
    val bottomSheetHandler: BottomSheetHandlerImpl,
    val onSignIn: () -> Unit,
    val onRestore: () -> Unit,
    val onPlanSelected: () -> Unit,
    val paymentMethod: PaymentMethod?,
    val onPurchase: () -> Unit,
    val onStateChanged: () -> Unit,
) : (NavGraphBuilder) -> Unit {

    override fun invoke(graphBuilder: NavGraphBuilder) {
        // The route class is the type argument of composable, so the destination is matched by
        // route type rather than by a string.
        graphBuilder.composable<PremiumRoutes.SignupScreen> {
            val screen = SignupRouteContent(
                idToken = idToken,
                callbacks = signInHelper,
                navController = navController,
                context = context
            )
            screen.content(it)
        }

        graphBuilder.composable<PremiumRoutes.GarrotecPremiumScreen> {
            // The parameters are renamed on the way in: onSignIn becomes onAction, onRestore
            // becomes onNavigate, onPlanSelected becomes onRetry, and isPremiumFlow is passed as
            // isLoggedIn.
            val screen = PremiumRouteContent(
                viewModel = premiumViewModel,
                plan = premiumPlan,
                isLoggedIn = isPremiumFlow,
                sheetHandler = bottomSheetHandler,
                onAction = onSignIn,
                onNavigate = onRestore,
                onRetry = onPlanSelected,
                navController = navController
            )
            screen.content(it)
        }

        graphBuilder.composable<PremiumRoutes.PaymentSelectScreen> {
            // Only the nav controller reaches this screen.
            val screen = PaymentSelectRouteContent(navController = navController)
            screen.content(it)
        }

        graphBuilder.composable<PremiumRoutes.PremiumStateScreen> {
            // onPlanSelected is passed here too, as onHelp, and paymentMethod may be null.
            val screen = PaymentStateRouteContent(
                method = paymentMethod,
                viewModel = premiumViewModel,
                onBack = onPurchase,
                onSubmit = onStateChanged,
                navController = navController,
                sheetHandler = bottomSheetHandler,
                onHelp = onPlanSelected,
                context = context
            )
            screen.content(it)
        }
    }
}
