/*
 * Runs the premium purchase screen and feeds the results of two payment paths back into
 * GetPremiumViewModel. The companion's start builds the launching intent and logs the flow event.
 * onCreate reads those extras, has the view model load plans and the header image, opens a
 * Razorpay checkout for every order pair the view model emits, and renders PremiumAppContainer.
 * Razorpay results return through onPaymentSuccess and onPaymentError, and Play Billing results
 * through onPurchasesUpdated, which registers each purchase and acknowledges purchased ones that
 * are not yet acknowledged. The companion flags are static, so all instances share them.
 */
package com.sydalin.garrotec.ui.features.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.res.stringResource
import app.analytics.actions.NavTransitionLambda
import app.common.functions.OpenUrlAction
import app.common.functions.SupportAction
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.acknowledgePurchase
import com.sydalin.garrotec.R
import com.sydalin.garrotec.dev.R as DevR
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.payment.BillingProviderImpl
import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import io.github.aakira.napier.Napier
import kotlinx.coroutines.launch
import org.json.JSONObject
import payment.PremiumAppContainer

class GarrotecPremiumActivity : AppCompatActivity(), PaymentResultListener, PurchasesUpdatedListener {

    /**
     * billingProvider is declared below this, but the viewModels delegate is lazy and is first
     * read in onCreate, after construction. By then the factory can pass it in.
     */
    private val viewModel by viewModels<GetPremiumViewModel> {
        viewModelFactory {
            initializer { GetPremiumViewModel(billingProvider) }
        }
    }
    /**
     * Built when the activity is constructed. The same instance goes into the view model factory
     * and is used to acknowledge purchases.
     */
    private val billingProvider = BillingProviderImpl(this)

    companion object {
        /** Set when the premium screen is to drop its payment in progress (card payment in India). */
        var isNeededToClearPayment = false

        fun setIsNeededToClearPayment(needed: Boolean) {
            isNeededToClearPayment = needed
        }
        // Whether the premium screen opened the purchase, and whether a purchase flow is running.
        private var fromPremiumScreen = false
        private var purchaseFlowActive = false

        // @JvmStatic lets Java callers reach these accessors as plain static methods on the
        // activity class.
        @JvmStatic fun isFromPremiumScreen(): Boolean = fromPremiumScreen
        @JvmStatic fun setFromPremiumScreen(value: Boolean) { fromPremiumScreen = value }
        @JvmStatic fun isPurchaseFlowActive(): Boolean = purchaseFlowActive
        @JvmStatic fun setPurchaseFlowActive(value: Boolean) { purchaseFlowActive = value }

        // The extra keys must match the ones onCreate reads. For example, start(ctx, "home") sends
        // start_destination "garrotec_premium_screen", a null active_plan_type and
        // on_first_practice false. Flags are added only when non-null, and the analytics event is
        // logged after startActivity returns.
        fun start(
            context: Context,
            origin: String,
            onFirstPractice: Boolean = false,
            startDestination: String = "garrotec_premium_screen",
            activePlanType: String? = null,
            flags: Int? = null
        ) {
            val intent = Intent(context, GarrotecPremiumActivity::class.java)
            intent.putExtra("origin", origin)
            intent.putExtra("start_destination", startDestination)
            intent.putExtra("active_plan_type", activePlanType)
            intent.putExtra("on_first_practice", onFirstPractice)
            if (flags != null) intent.addFlags(flags)
            context.startActivity(intent)
            AnalyticsUtils.logEvent(CustomBundle().apply {
                putString("origin", origin)
            }, "initiated_purchase_flow")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            loadPremiumPlans()
            getHeaderImageUrl()
        }
        // The fallback equals start's default, so a launch without this extra still opens the
        // premium screen.
        val startDestination = intent.getStringExtra("start_destination")
            ?: "garrotec_premium_screen"
        val onFirstPractice = intent.getBooleanExtra("on_first_practice", false)
        // Matches the extra against enum names exactly. A missing extra or an unknown name such as
        // "FOO" gives null.
        val activePlan = PaymentMethod.entries.firstOrNull {
            it.name == intent.getStringExtra("active_plan_type")
        }
        // Opens the Razorpay checkout for every order the view model emits
        lifecycleScope.launch {
            // Each emitted pair opens a new checkout. The collector belongs to lifecycleScope, so
            // it stops when the activity is destroyed.
            viewModel.pendingPairs.collect { (order_id, description) ->
                createPaymentLink(order_id, description)
            }
        }
        setContent {
            GarrotecTheme(false) {
                // Closing, leaving after a purchase and the close icon all finish this screen; help
                // opens the WhatsApp support chat, the billing note the terms of service, and a
                // completed login tracks the user (NavTransitionLambda case 20).
                PremiumAppContainer(
                    route = startDestination,
                    getPremiumViewModel = viewModel,
                    idToken = stringResource(id = R.string.google_auth_client_id),
                    isLoggedIn = onFirstPractice,
                    onBack = { finish() },
                    context = this,
                    onSubmit = { finish() },
                    onAction = { finish() },
                    onRetry = SupportAction(this),
                    signInHelper = NavTransitionLambda(20),
                    onNavigate = { OpenUrlAction(this).openTermsOfService() },
                    method = activePlan
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        billingProvider.startConnection()
        overridePendingTransition(R.anim.hold, R.anim.pull_out);
    }

    /**
     * Passes Razorpay's error code and message into the view model's failure status.
     */
    override fun onPaymentError(code: Int, errorMessage: String) {
        viewModel.setPaymentStatusFailure(errorMessage, code)
    }

    /**
     * The payment id is not passed on, so the view model verifies the one-time payment on its own.
     */
    override fun onPaymentSuccess(paymentId: String) {
        viewModel.checkOneTimePaymentSuccess()
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Both conditions must hold. An OK result with a null list also falls through to the
        // failure branch, and a non-OK code such as USER_CANCELED reports its debug message and
        // code.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Every purchase is registered whatever its state, pending ones included. getString
            // throws JSONException if productId is absent from the raw JSON.
            purchases.forEach { purchase ->
                val purchaseJson = JSONObject(purchase.originalJson)
                val productIdNew = purchaseJson.getString("productId")
                viewModel.registerNewSubscription(productIdNew, purchase.purchaseToken)
            }
            for (purchase in purchases) {
                val purchaseState = purchase.purchaseState
                val isAcknowledged = purchase.isAcknowledged

                // Play Billing expects purchases to be acknowledged. Pending purchases and
                // purchases that are already acknowledged are skipped here.
                if (purchaseState == Purchase.PurchaseState.PURCHASED && !isAcknowledged) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken).build()
                    // acknowledgePurchase is a suspending extension, so it runs in a coroutine.
                    // Its BillingResult is not checked, and the call is cancelled if the activity
                    // is destroyed first.
                    lifecycleScope.launch {
                        billingProvider.billingClient.acknowledgePurchase(
                            acknowledgePurchaseParams
                        )
                    }
                }
            }
        } else viewModel.setPaymentStatusFailure(
            billingResult.debugMessage,
            billingResult.responseCode
        )
    }

    /**
     * paymentID is the Razorpay order id emitted by the view model. It is sent as order_id so that
     * checkout charges that order.
     */
    private fun createPaymentLink(paymentID: String, description: String) {
        val razorApiKey = getString(R.string.razorpay_api_key)
        Napier.d("createPaymentLink paymentID: $paymentID")
        val checkout = Checkout()
        checkout.setKeyID(razorApiKey)
        checkout.setImage(DevR.drawable.ic_garrotec_logo_razorpay_page)
        try {
            val options = JSONObject()
            options.put("name", "Garrotec")
            options.put("description", description)
            options.put("order_id", paymentID)
            // The email is prefilled only when it is non-null and non-empty. The user data is
            // fetched again for each check.
            if (UserDataRepositoryProvider.getRepository().getUserData().email != null)
                if (UserDataRepositoryProvider.getRepository().getUserData().email!!.isNotEmpty()) {
                    options.put("prefill.email", UserDataRepositoryProvider.getRepository().getUserData().email)
                }
            options.put("theme.color", "#171623")
            val retryObj = JSONObject()
            retryObj.put("enabled", true)
            // Razorpay lets the user retry a failed payment up to four times within this checkout.
            retryObj.put("max_count", 4)
            options.put("retry", retryObj)
            checkout.open(this, options)

        } catch (e: Exception) {
            // Errors that happen while building or opening checkout are only logged. The view
            // model gets no failure status from this path.
            Napier.e("Error in starting Razorpay Checkout: ${e.message}")
        }
    }
}
