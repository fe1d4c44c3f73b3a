/*
 * Runs a purchase screen for one plan, identified by uid, and the chosen payment method. One
 * effect starts the purchase when the screen appears: a Google Play billing launch or a Razorpay
 * payment link. A second effect collects payment status updates from the view model, logs failures
 * to analytics and hands the plan to paymentHandler on success. The latest status is kept in state
 * and decides whether the loading, success or error screen is shown.
 */
package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.analytics.PurchaseAnalytics
import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.domain.PaymentStatus
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.utils.CustomBundle

@Composable
fun PaymentStateScreen(
    getPremiumViewModel: GetPremiumViewModel,
    paymentMethod: PaymentMethod,
    paymentHandler : (PremiumPlan) -> Unit,
    onRetry: () -> Unit,
    onPaymentResult: () -> Unit,
    successScreenOnClick: () -> Unit,
    onCancel: () -> Unit,
    onDone: () -> Unit,
    uid: String
) {
    // Because the collecting effect is keyed on this flow, collection restarts if the view model
    // exposes a different flow instance.
    val paymentStatusFlow = getPremiumViewModel.paymentStatusFlow
    // Remembered so that paymentHandler runs at most once while this screen stays in composition,
    // even if Success is emitted several times.
    var purchaseHandled by remember { mutableStateOf(false ) }
    // Starts as Loading, so the loading screen shows until the flow emits its first status.
    val paymentStatus = remember { mutableStateOf<PaymentStatus>(PaymentStatus.Loading) }

    // Start the purchase flow for the chosen payment method
    LaunchedEffect( paymentMethod) {
        when (paymentMethod) {
            PaymentMethod.GOOGLE_PLAY -> {

                getPremiumViewModel.findPlanByUid(uid)?.let { realPlan ->
                    PurchaseAnalytics.logInappPurchaseStarted("googleplay", realPlan.title, uid)

                    // The plan is looked up a second time; if it has no playstorePlan, the start
                    // event is still logged but no billing flow is launched.
                    getPremiumViewModel.findPlanByUid(uid)?.playstorePlan?.let {
                        getPremiumViewModel.billingProvider.launchPurchase(it)
                    }
                }

            }

            PaymentMethod.RAZORPAY -> {
                // Here only the link is created; the result reaches this screen later through
                // paymentStatusFlow.
                getPremiumViewModel.createPaymentLink(uid)
            }

            PaymentMethod.NONE, PaymentMethod.PAYMENT_LINK -> {

            }
        }
    }

    LaunchedEffect(paymentStatusFlow) {
        // Each status is stored before its side effects run, so the screen can recompose to match
        // it.
        paymentStatusFlow.collect { status ->
            paymentStatus.value = status

            when(status){
                is PaymentStatus.Failed -> {
                    val errorCode = status.errorCode
                    val paymentMethod = paymentMethod.value
                    val errorMessage = status.errorMessage

                    AnalyticsUtils.logEvent(CustomBundle().apply {
                        putString("type", "subscription")  // Store errors under 'subscription'
                        putString("error_message", errorMessage)
                        putString("payment_method", paymentMethod)
                        putString("product_id", uid)
                        // The error code is added only when it is present.
                        if (errorCode != null) putInt("error_code", errorCode.toInt())
                    }, "inapp_purchase_failed")
                }
                PaymentStatus.Loading -> {

                }
                is PaymentStatus.Success -> {

                    // This runs on every Success emission, unlike paymentHandler below, which the
                    // flag limits to once.
                    getPremiumViewModel.startPurchase( uid,paymentMethod)
                    if (!purchaseHandled) {
                        getPremiumViewModel.findPlanByUid(uid)?.let {
                            paymentHandler(it)
                            purchaseHandled = true
                        }
                    }
                }
            }
        }
    }


    when (paymentStatus.value) {
        PaymentStatus.Loading -> {
            // Show loading state
            PremiumLoadingScreen()
        }
        is PaymentStatus.Success -> {

            PremiumSuccessScreen(onClick = { successScreenOnClick() },  launchWhatsAppSupport = { onCancel() })
        }
        is PaymentStatus.Failed -> {

            // Retry calls onRetry, exit calls onDone, and contact calls onPaymentResult.
            PaymentErrorScreen(

                onRetryPaymentClicked = { onRetry() },
                onExit = { onDone() },
                onContactUs = { onPaymentResult() }
            )
        }
    }
}
