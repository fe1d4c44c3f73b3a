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
import callbacks.ActionLambda
import callbacks.ActivityHandler

/**
 * Registers the four premium routes on a NavGraphBuilder. It can be passed wherever a
 * (NavGraphBuilder) -> Unit builder is expected.
 */
class PremiumNavGraph(
    val idToken: String,
    val signInHelper: NavTransitionLambda,
    val navController: NavHostController,
    val context: Context,
    val premiumViewModel: GetPremiumViewModel,
    val premiumPlan: PremiumPlan,
    val isPremiumFlow: Boolean,
    val bottomSheetHandler: BottomSheetHandlerImpl,
    val onSignIn: ActionLambda,
    val onRestore: ActivityHandler,
    val onPlanSelected: ActionLambda,
    val paymentMethod: PaymentMethod,
    val onPurchase: ActivityHandler,
    val onStateChanged: ActionLambda,
) : (NavGraphBuilder) -> Unit {

    /**
     * Each destination builds a new content object every time its composable runs. The same
     * premiumViewModel, bottomSheetHandler and onPlanSelected are handed to both the premium and
     * state screens, so they share that state.
     */
    override fun invoke(graphBuilder: NavGraphBuilder) {
        graphBuilder.composable<PremiumRoutes.SignupScreen> {
            val screen = SignupScreenContent(
                idToken = idToken,
                signInHelper = signInHelper,
                navController = navController,
                context = context
            )
            // The signup and state screens take context both in their constructor and in content.
            screen.content(context, it)
        }

        graphBuilder.composable<PremiumRoutes.GarrotecPremiumScreen> {
            val screen = GarrotecPremiumScreenContent(
                premiumViewModel = premiumViewModel,
                premiumPlan = premiumPlan,
                isPremiumFlow = isPremiumFlow,
                bottomSheetHandler = bottomSheetHandler,
                onSignIn = onSignIn,
                onRestore = onRestore,
                onPlanSelected = onPlanSelected,
                navController = navController
            )
            screen.content(it)
        }

        graphBuilder.composable<PremiumRoutes.PaymentSelectScreen> {
            // Plan selection needs only the nav controller.
            val screen = PaymentSelectScreenContent(navController = navController)
            screen.content(it)
        }

        graphBuilder.composable<PremiumRoutes.PremiumStateScreen> {
            val screen = PremiumStateScreenContent(
                paymentMethod = paymentMethod,
                getPremiumViewModel = premiumViewModel,
                onPurchase = onPurchase,
                onStateChanged = onStateChanged,
                navController = navController,
                bottomSheetHandler = bottomSheetHandler,
                onPlanSelected = onPlanSelected,
                context = context
            )
            screen.content(context, it)
        }
    }
}
