/*
 * Hosts the premium flow. It collects the view model's premium plans and shows an error view, a
 * loading overlay or, on success, a NavHost whose graph PremiumNavGraph builds from the first
 * plan. One sheet state, coroutine scope and BottomSheetHandlerImpl are created here and passed
 * into that graph. A single modal sheet drawn above the NavHost renders whatever content the
 * handler holds. The flow starts on the premium screen unless both a payment method and the state
 * screen route are given.
 */
package payment

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.analytics.actions.NavTransitionLambda
import app.common.functions.BottomSheetDismissAction
import app.common.functions.PremiumViewModelAction
import com.sydalin.garrotec.shared.navigation.PremiumRoutes
import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.ui.LoadingOverlay
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.ui.common.SomethingWentWrongView
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.compose.designsystem.theme.scrimBaseColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.sheetBackgroundColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PremiumAppContainer(
    route: String,
    getPremiumViewModel: GetPremiumViewModel,
    idToken: String,
    isLoggedIn: Boolean,
    onBack: () -> Unit,
    context: Context,
    onSubmit: () -> Unit,

    onAction: () -> Unit,
    onRetry: () -> Unit,

    signInHelper: NavTransitionLambda,
    onNavigate: () -> Unit,

    method: PaymentMethod?
) {
    /* BottomSheet state */
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open straight to full height, with no
    // half-height stop.
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // remember with no keys builds the handler once and keeps it across recompositions. It wraps
    // the remembered sheet state and scope, so every caller given this handler drives the same
    // sheet.
    val sheetHandler = remember {
        BottomSheetHandlerImpl(
            sheetState,
            coroutineScope
        )
    }

    /* Nav controller */
    val navController = rememberNavController()
    // This runs on every recomposition and lets the system back button pop this controller's back
    // stack.
    navController.enableOnBackPressed(true)

    val premiumPlansState = getPremiumViewModel.premiumPlans.collectAsState()

    when(val premiumPlans = premiumPlansState.value) {
        is DataState.Error -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The message goes through toString, so a null message shows as the text "null". A
                // tap hands the view model to PremiumViewModelAction.
                SomethingWentWrongView(
                    text = premiumPlans.exception.message.toString(),
                    onClick = PremiumViewModelAction(getPremiumViewModel)
                )
            }
        }
        DataState.Loading -> {
            LoadingOverlay().renderOverlay(null)
        }
        is DataState.Success -> {

            // Only the first plan is used, and an empty data list would throw
            // IndexOutOfBoundsException here.
            val premiumPlan = premiumPlans.data[0]

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // With route "payment_state_screen" and method GOOGLE_PLAY, the graph starts at
                // PremiumStateScreen(premiumPlan.uid, GOOGLE_PLAY). The same route with a null
                // method, or any other route, starts at GarrotecPremiumScreen.
                NavHost(
                    navController = navController,
                    startDestination = if(method == null || route != "payment_state_screen")
                        PremiumRoutes.GarrotecPremiumScreen else
                            PremiumRoutes.PremiumStateScreen(
                                premiumPlan.uid,method
                            ),
                    builder = PremiumNavGraph(
                        idToken,
                        signInHelper,
                        navController,
                        context,
                        getPremiumViewModel,
                        premiumPlan,
                        isLoggedIn,
                        sheetHandler,
                        onAction,
                        onNavigate,
                        onRetry,
                        method,
                        onBack,
                        onSubmit
                    )
                )

                // The modal sheet is composed only while the sheet state is visible. It comes
                // after the NavHost in the Box, so it draws on top, and its dismissal goes back
                // through the handler.
                if(sheetState.isVisible) {

                    /* Bottom sheet for common use */
                    ModalBottomSheet(
                        onDismissRequest = BottomSheetDismissAction(sheetHandler),
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxHeight(1.0f),
                        sheetState = sheetState,
                        shape = RoundedCornerShape(16.dp, 16.dp),
                        containerColor = sheetBackgroundColor,
                        scrimColor = scrimBaseColor.copy(0.8f),
                        dragHandle = {},
                        content = {
                            sheetHandler.renderContent()
                        },
                    )
                }
            }
        }
    }
}
