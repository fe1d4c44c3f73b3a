/*
 * Runs one Razorpay checkout for a plan described by the launch intent and shows how it ended.
 * onCreate reads the extras and calls createRazorpayPayment, which asks the backend for an order
 * id, keeps it in mOrderOrSubscriptionId and opens Razorpay Checkout with it. Razorpay reports
 * back through onPaymentSuccess or onPaymentError. Success goes through verifyPayment, which
 * checks the status with the backend and retries on transport errors, then refreshes the
 * subscription, redeems any coupon and shows the success views with analytics. Failure views offer
 * retry and support, and the buttons and back press route through openNextScreen, retryPayment or
 * contactSupport.
 */
package com.sydalin.garrotec.ui.features.payment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentRequest
import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentResponse
import com.sydalin.garrotec.data.network.payment.RazorpayPaymentCustomerData
import com.sydalin.garrotec.databinding.ActivityPaymentStateBinding
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.data.PaymentApiImplDeprecated
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPayPaymentStatusResponse
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.userData.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.viewmodels.CouponCodeRedeemViewModel
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import timber.log.Timber

/**
 * Implementing PaymentResultListener is how Razorpay Checkout, opened with this activity, hands
 * its result to onPaymentSuccess or onPaymentError.
 */
@AndroidEntryPoint
class PaymentStateActivity: Hilt_PaymentStateActivity(), PaymentResultListener {

    private lateinit var binding: ActivityPaymentStateBinding
    fun getPaymentType() = mPaymentType
    /**
     * Read through getPaymentType(). showPaymentSuccess maps 2 to "order" and both 1 and 4 to
     * "subscription", and only 4 makes analytics report "paytm". Any other value, including the
     * initial 0, leaves paymentTypeName as it was.
     */
    private var mPaymentType: Int = 0
    /**
     * Set from the create-payment response before openCheckout runs, and later passed by
     * onPaymentSuccess as the id to verify, so checkout can only complete after it is set.
     */
    private var mOrderOrSubscriptionId: String? = null
    /**
     * Counts verifyPayment attempts. Each call increments it before its request, so with the limit
     * of 3, attempts 1 and 2 retry on error and attempt 3 gives up, for at most three requests per
     * success callback.
     */
    private var mRetryCount: Int = 0
    private var mGetPremiumViewModel: GetPremiumViewModel? = null
    fun getCouponUsed() = mCouponUsed
    /**
     * Taken from the "coupon" extra. It is redeemed after the subscription refresh and copied into
     * analyticsCoupoun on success.
     */
    private var mCouponUsed: String? = null

    /**
     * Taken from the "launched_get_premium_from" extra. Only the value "premium_course" changes
     * where openNextScreen goes.
     */
    private var mLaunchedFrom: String? = null

    /**
     * Scoped to this activity and exposed through getCouponCodeRedeemViewModel, so callers share
     * the instance that fetchSubscriptionAfterPayment uses for redemption.
     */
    private val couponViewModel: CouponCodeRedeemViewModel by viewModels<CouponCodeRedeemViewModel>()

    fun getCouponCodeRedeemViewModel(): CouponCodeRedeemViewModel {
        return couponViewModel
    }

    /**
     * ORDER_TYPE is what createRazorpayPayment passes to openCheckout. PAYTM_TYPE is the only type
     * value that makes showFailure report "paytm".
     */
    private val ORDER_TYPE: String = "order"
    private val SUBSCRIPTION_TYPE: String = "subscription"
    private val PAYTM_TYPE: String = "paytm"

    /**
     * The success screen waits on Utils.refreshSubscription's callback. Inside it, a non-blank
     * coupon is redeemed with "use_discounted_plan" before showPaymentSuccess runs, and the
     * Razorpay payment id travels through as paymentResponse.
     */
    private fun fetchSubscriptionAfterPayment(paymentResponse: String?) {
        Timber.d("callingGetUserSubscriptionAfterPaymentSuccess")
        Utils.refreshSubscription(this, object : GetSubscriptionSuccessCallback {
            override fun onSubscriptionSuccess() {
                Timber.d("callingGetUserSubscriptionAfterPaymentSuccess mCouponUsed: $mCouponUsed")
                // A null, empty or whitespace-only coupon such as "  " skips redemption entirely.
                if (!mCouponUsed.isNullOrBlank()) {
                    Timber.d("callingGetUserSubscriptionAfterPaymentSuccess 1 mCouponUsed: $mCouponUsed")
                    mCouponUsed?.let {
                        Timber.d("callingGetUserSubscriptionAfterPaymentSuccess updateCouponCodeAfterPaymentSuccess 2 mCouponUsed: use_discounted_plan")
                        couponViewModel.redeemCoupon(it, "use_discounted_plan")
                    }
                }
                showPaymentSuccess(paymentResponse)
            }
        })
    }

    /**
     * Single-method callback that Utils.refreshSubscription calls once the subscription data is
     * refreshed.
     */
    interface GetSubscriptionSuccessCallback {
        fun onSubscriptionSuccess()
    }

    private var orderIdForPayment: String? = null
    private var subsIdForPayment: String? = null
    /**
     * Empty until showPaymentSuccess copies mCouponUsed into it, which may set it to null. Both
     * trackPaymentSuccess calls pass it as their last argument.
     */
    var analyticsCoupoun:String? = ""
        private set


    /**
     * uid and paymentID identify the payment to check, and referenceId is only forwarded to the
     * success path. A response without an error counts as paid only when messageCode is 200. For
     * example, a null messageCode becomes the string "null" in the failure report.
     */
    private fun verifyPayment(uid: String, paymentID: String?, referenceId: String) {
        mRetryCount++
        PaymentApiImplDeprecated.getInstance().checkOneTimePaymentStatus(
            paymentID!!,
            uid
        ) { checkRazorPayPaymentStatusResponse: CheckRazorPayPaymentStatusResponse?, t: Throwable? ->
            if (t == null) {
                if (checkRazorPayPaymentStatusResponse?.messageCode != null && checkRazorPayPaymentStatusResponse.messageCode == 200) {
                    fetchSubscriptionAfterPayment(referenceId)
                } else {
                    showFailure(
                        checkRazorPayPaymentStatusResponse?.message,
                        checkRazorPayPaymentStatusResponse?.messageCode.toString(),
                        "razorpay"
                    )

                }
            } else {
                // Only errors raised by the call are retried; a response with a non-200 code fails
                // straight away.
                if (mRetryCount < 3) { // 3 retry
                    // Both timer arguments are 1000 ms, so onFinish re-runs verifyPayment with the
                    // same arguments after about one second, and onTick does nothing.
                    val timer = object : CountDownTimer(1000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {

                        }

                        override fun onFinish() {
                            verifyPayment(uid, paymentID, referenceId)
                        }
                    }
                    timer.start()
                } else {
                    // After the third errored attempt this shows failure without the retry layout,
                    // and unlike showFailure it neither clears the pending payment nor logs
                    // analytics.
                    showPaymentFailed()
                }
            }
        }
    }

    /**
     * Logs the payment start when a plan is known, builds the request from user data and the
     * "amount", "currency" and "purchase_id" extras, and asks the backend for an order. Code 200
     * stores the order id and opens checkout. Any other code, or no response, shows failure.
     */
    private fun createRazorpayPayment() {
        val premiumPlan = AnalyticsUtils.getPlan()
        premiumPlan?.let {
            AnalyticsUtils.trackPaymentStart(
                "razorpay",
                it.uid,
                it.planTitle,
                it.currencyCode
            )
        }

        val CreateRazorpayPaymentRequest = CreateRazorpayPaymentRequest()
        val customer = RazorpayPaymentCustomerData()
        val userData = UserDataRepositoryProvider.getRepository().getUserData()
        userData.email?.let { customer.email = it }
        GarrotecApplication.userPhone?.let { customer.phoneNumber = it }
        customer.name = ""
        customer.platform = "android"
        customer.userId = FirebaseUserAuth.getInstance().uid
        // A missing "amount" extra is sent as -1.
        CreateRazorpayPaymentRequest.amount = intent.getIntExtra("amount", -1)
        CreateRazorpayPaymentRequest.currency = intent.getStringExtra("currency")
        CreateRazorpayPaymentRequest.planId = intent.getStringExtra("purchase_id")
        CreateRazorpayPaymentRequest.customerData = customer

        PaymentApiImplDeprecated.getInstance().createPaymentLink(
            CreateRazorpayPaymentRequest
        ) { createRazorpayPaymentResponse: CreateRazorpayPaymentResponse?, t: Throwable? ->
            if (createRazorpayPaymentResponse != null) {
                if (createRazorpayPaymentResponse.messageCode == 200) {
                    Timber.d("createPaymentLink response: $createRazorpayPaymentResponse")
                    val paymentLink = createRazorpayPaymentResponse.razorpayPaymentResponse
                    mOrderOrSubscriptionId = paymentLink?.orderId
                    Timber.d("createPaymentLink mOrderOrSubscriptionId: $mOrderOrSubscriptionId")
                    orderIdForPayment = mOrderOrSubscriptionId
                    subsIdForPayment = mOrderOrSubscriptionId
                    // Checkout is opened only on this 200 path, so the order id is already stored
                    // when Razorpay calls back.
                    openCheckout(mOrderOrSubscriptionId!!, ORDER_TYPE)
                } else {
                    // showFailure changes views, so it is posted to the UI thread from the
                    // callback.
                    runOnUiThread { showFailure(null, createRazorpayPaymentResponse.messageCode.toString(), "razorpay") }
                }
            } else {
                Timber.e("Unable to create payment link")
                runOnUiThread { showFailure(t?.message, null, "razorpay") }
            }
        }
    }


    /**
     * For "premium_course" the course screen is brought forward with REORDER_TO_FRONT. Every other
     * source starts Home on a fresh, cleared task. This activity finishes either way.
     */
    private fun openNextScreen(){
        val intent: Intent
        if (mLaunchedFrom == "premium_course") {
            intent = Intent(this, CourseDetailsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        } else {
            intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Adds an observer on currencyConversionState each time it is called. On Success it tracks the
     * payment with the converted amount and currency instead of the plan's own price. Other states
     * are ignored. showPaymentSuccess registers it before starting the conversion.
     */
    private fun observeConvertCurrency() {
        mGetPremiumViewModel!!.let { viewModel ->
            viewModel.currencyConversionState.observe(this) { state ->
                when (state) {
                    is DataState.Success -> {
                        val premiumPlan = AnalyticsUtils.getPlan()
                        val planID = premiumPlan?.uid
                        // paymentTypeName is already set by showPaymentSuccess before the
                        // conversion result arrives.
                        val plaName = paymentTypeName
                        val planName = AnalyticsUtils.getPlan()?.planTitle
                        val amount = state.data.amount
                        val currency = state.data.currency
                        AnalyticsUtils.trackPaymentSuccess(
                            planID,
                            plaName,
                            planName!!,
                            amount!!,
                            currency,
                            CountryCodeManager.getInstance().countryCode,
                            if (getPaymentType() == 4) "paytm" else "razorpay",
                            analyticsCoupoun
                        )
                    }
                    else -> {}
                }
            }
        }
    }


    // Opens a WhatsApp chat with the support number from remote config
    private fun contactSupport(view: View) {
        val supportWhatsapp: String? = RemoteConfigRepoImpl.getInstance()
            .getString("support_whatsapp")
        Utils.openWhatsApp(this, binding.animationProcessing, supportWhatsapp)
    }

    private fun retryPayment(view: View) {
        // The retrying flag is set before GarrotecPremiumActivity starts, which opens with platform
        // "razorpay" on a cleared task.
        GarrotecApplication.setRetryingPayment(true)
        val premiumPlanIntent = Intent(this, GarrotecPremiumActivity::class.java)
        premiumPlanIntent.putExtra(
            "platform",
            "razorpay"
        )
        premiumPlanIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(premiumPlanIntent)
        Utils.clearTaskStack(this)
        finish()
    }

    /**
     * Used only when verification retries run out. It shows the same failed visuals as showFailure
     * but hides the retry layout.
     */
    private fun showPaymentFailed() {
        binding.btnBackToGarrotecStroke.visibility = View.VISIBLE
        binding.btnContactSupport.visibility = View.VISIBLE
        binding.tvDescription.setText(R.string.payment_failed)
        binding.animationFailed.visibility = View.VISIBLE
        binding.retryLayout.visibility = View.GONE
        binding.animationProcessing.visibility = View.GONE
        binding.animationSucc.visibility = View.GONE
    }

    /**
     * Only the description text changes, and the animations keep their current visibility.
     */
    private fun showProcessing() {
        binding.tvDescription?.apply {
            text = "Processing your payment.\nPlease do not close or refresh"
        }
    }


    /**
     * Shows the failed state with retry, clears the pending payment and logs a failure. Every
     * caller shown passes "razorpay" or "razorpay_failed", and both are reported as "razorpay".
     */
    private fun showFailure(message: String?, errorCode: String?, type: String?) {
        binding.apply {
            btnBackToGarrotecStroke.visibility = View.VISIBLE
            btnContactSupport.visibility = View.VISIBLE
            tvDescription.setText(R.string.payment_failed)
            retryLayout.visibility = View.VISIBLE
            animationFailed.visibility = View.VISIBLE
            animationProcessing.visibility = View.GONE
            animationSucc.visibility = View.GONE
        }

        GarrotecApplication.setPendingPayment(null)
        val plan = if(type == PAYTM_TYPE){"paytm"}else{"razorpay"}

        AnalyticsUtils.trackPaymentFailure("order", errorCode, message, plan, AnalyticsUtils.getPlan()?.planTitle)
    }


    /**
     * Copies the coupon into analyticsCoupoun, switches to the success views and derives
     * paymentTypeName from the payment type before any tracking reads it. Nothing is tracked when
     * AnalyticsUtils has no plan.
     */
    private fun showPaymentSuccess(referenceId: String?) {
        analyticsCoupoun = mCouponUsed
        binding.apply {
            tvDescription?.apply { setText(R.string.payment_success) }
            btnBackToGarrotecFinish.visibility = View.VISIBLE
            animationSucc.visibility = View.VISIBLE
            animationProcessing.visibility = View.GONE
            animationFailed.visibility = View.GONE
            retryLayout.visibility = View.GONE
        }

        when(getPaymentType()){
            2 ->  paymentTypeName = "order"
            1 -> paymentTypeName = "subscription"
            4 -> paymentTypeName = "subscription"
        }
        val premiumPlan = AnalyticsUtils.getPlan()
        premiumPlan?.let { plan ->
            if(plan.currencyCode != "INR"){
                observeConvertCurrency()
                mGetPremiumViewModel!!.convertCurrency(plan.planTotalPriceValue, plan.currencyCode)
            }else{
                val planID = plan.uid
                val plaName = paymentTypeName
                val planName = plan.planTitle
                val amount = plan.planTotalPriceValue
                val currency = plan.currencyCode
                AnalyticsUtils.trackPaymentSuccess(
                    planID,
                    plaName,
                    planName!!,
                    amount!!,
                    currency,
                    CountryCodeManager.getInstance().countryCode,
                    if (getPaymentType() == 4) "paytm" else "razorpay",
                    analyticsCoupoun
                )
            }
        }
    }

    /**
     * Builds Razorpay options with the key from resources. order_id ties the checkout to the
     * backend order, email is prefilled only when present, and retry with max_count 4 lets the
     * checkout UI offer its own retries. Any exception is only logged, which leaves the screen in
     * its current state.
     */
    private fun openCheckout(paymentID: String, formPayment: String) {
        Timber.d("createPaymentLink paymentID: $paymentID")
        val co = Checkout()
        co.setKeyID(getString(R.string.razorpay_api_key))
        co.setImage(R.drawable.ic_garrotec_logo_razorpay_page);

        try {
            val options = JSONObject();
            options.put("name", "Garrotec");
            options.put("description", intent.getStringExtra("brief_description"))
            options.put("order_id", paymentID);
            val userData = UserDataRepositoryProvider.getRepository().getUserData()
            if (userData.email != null && userData.email?.isNotEmpty()!!)
                options.put("prefill.email", userData.email)

            options.put("theme.color", "#171623");
            val retryObj = JSONObject();
            retryObj.put("enabled", true);
            retryObj.put("max_count", 4);
            options.put("retry", retryObj);

            co.open(this, options);
        } catch (e: Exception) {
            Timber.e("Error in starting Razorpay Checkout" + e.message);
        }
    }

    override fun onPaymentSuccess(paymentId: String) {
        showProcessing()
        // Reset so each verification starts with the full three attempts.
        mRetryCount = 0
        // The status check is keyed on the payment link id created in createRazorpayPayment, not
        // on the id Razorpay returns. The returned paymentId only travels along as the reference
        // passed to showPaymentSuccess.
        verifyPayment(FirebaseUserAuth.getInstance().uid, mOrderOrSubscriptionId, paymentId)
    }

    /**
     * Razorpay's code and message go to showFailure, which shows the retry option and reports the
     * failure.
     */
    override fun onPaymentError(code: Int, s: String) {
        Timber.e("onPaymentError :=> $s")
        showFailure(
            s,
            code.toString(),
            "razorpay_failed",
        )
    }

    /**
     * Called from onCreate after createRazorpayPayment. Both back buttons lead to openNextScreen.
     */
    fun setClickListeners() {
        binding.btnBackToGarrotecStroke.setOnClickListener { openNextScreen() }
        binding.btnBackToGarrotecFinish.setOnClickListener { openNextScreen() }
        binding.btnContactSupport.setOnClickListener { contactSupport(it) }
        binding.retryLayout.setOnClickListener { retryPayment(it) }
    }

    /**
     * Filled in by showPaymentSuccess and read as the second analytics argument. It stays empty
     * until success.
     */
    var paymentTypeName: String = ""
        private set

    // Code for Start and exit page animation

    /**
     * Apply start animation on an activity
     */
    protected fun applyEnterAnimation() {
        // The incoming screen slides in from the right while this one fades out.
        overridePendingTransition(
            R.anim.slide_from_right,
            android.R.anim.fade_out
        )
    }

    /**
     * Apply exit animation on an activity
     */
    protected fun applyExitAnimation() {
        // The previous screen fades in while this one slides out to the right.
        overridePendingTransition(
            android.R.anim.fade_in,
            R.anim.slide_to_right
        )
    }

    /**
     * setupActivity runs before super.onCreate. The extras and mGetPremiumViewModel are set before
     * createRazorpayPayment, because the request reads the extras and the success path
     * dereferences the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setupActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentStateBinding.inflate(
            layoutInflater
        )
        setContentView(binding.getRoot())
        // This activity is registered with GarrotecApplication as the current payment activity.
        GarrotecApplication.setCurrentActivity(this)
        mLaunchedFrom = intent.getStringExtra("launched_get_premium_from")
        // Must be set before any success callback, since showPaymentSuccess and
        // observeConvertCurrency use it with !!.
        mGetPremiumViewModel = ViewModelProvider(this)[GetPremiumViewModel::class.java]
        mCouponUsed = intent.getStringExtra("coupon")

        createRazorpayPayment()
        setClickListeners()
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        // Applying transition animations between the activities
        applyEnterAnimation()
    }

    /**
     * openNextScreen and retryPayment both call finish, so both get the exit animation.
     */
    override fun finish() {
        super.finish()
        // Applying transitions while activity is finishing
        applyExitAnimation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, the user is still routed through openNextScreen, the
        // same as the "back to Garrotec" buttons.
        openNextScreen()
    }

    companion object
}
