/*
 * Drives a premium purchase screen: it loads plans, applies and clears coupon codes, converts
 * prices before a Razorpay purchase, and reports results through state flows, channels and a
 * shared flow. Public methods launch coroutines in viewModelScope and either collect repository
 * flows themselves or hand this view model to helper functions and collectors that write into its
 * internal state. Coupon handling, plan lookup and purchase start all read premiumPlans, which
 * must already hold a Success list for their casts to hold. An Applied coupon triggers a second
 * plan load keyed by the code. Purchase and payment-link failures end in setPaymentStatusFailure,
 * which records a settings flag and emits a Failed status.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.payment.domain.ConvertCurrency
import com.sydalin.garrotec.shared.payment.domain.CouponCodeState
import com.sydalin.garrotec.shared.payment.domain.CouponDiscount
import com.sydalin.garrotec.shared.payment.domain.PaymentErrorType
import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.domain.PaymentStatus
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.repo.BillingProvider
import com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl
import com.sydalin.garrotec.shared.payment.request.CouponCodeFunction
import com.sydalin.garrotec.shared.payment.request.CouponCodeRedeemRequest
import com.sydalin.garrotec.shared.payment.request.PaymentPlansWithCouponCodeRequest
import com.sydalin.garrotec.shared.payment.request.ConvertCurrencyRequest
import com.sydalin.garrotec.shared.payment.response.ConvertCurrencyResponse
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.utils.Utils
import com.russhwolf.settings.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Every coroutine launched here runs in viewModelScope, so work still in flight is cancelled when
 * the view model is cleared.
 */
class GetPremiumViewModel(val billingProvider: BillingProvider) : ViewModel() {

    /**
     * Taken once when the view model is built and reused by every call here except
     * getHeaderImageUrl, which asks getInstance again.
     */
    internal val paymentRepository: PaymentRepositoryImpl = PaymentRepositoryImpl.getInstance()

    /**
     * Nullable and seeded from Utils.hasActiveSubscription at construction; it changes only when
     * updatePremiumRibbonVisibility reads the subscription again.
     */
    private val premiumRibbonState = MutableStateFlow<Boolean?>(Utils.hasActiveSubscription())
    val premiumRibbonVisible: StateFlow<Boolean?> = premiumRibbonState.asStateFlow()

    /**
     * Starts as Loading; findPlanByUid and handleCouponAppliedSuccess cast its value to Success,
     * so they may only run after a plan list has been stored here.
     */
    internal val premiumPlansState = MutableStateFlow<DataState<List<PremiumPlan>>>(DataState.Loading)
    val premiumPlans: StateFlow<DataState<List<PremiumPlan>>> = premiumPlansState.asStateFlow()

    internal val headerImageState = MutableStateFlow<DataState<String>>(DataState.Loading)
    val headerImage: StateFlow<DataState<String>> = headerImageState.asStateFlow()

    /**
     * Unbuffered channel read through receiveAsFlow: each pair goes to exactly one collector, and
     * a send waits until some collector takes it.
     */
    internal val pendingPairChannel = Channel<Pair<String, String>>()
    val pendingPairs: Flow<Pair<String, String>> = pendingPairChannel.receiveAsFlow()

    /**
     * No replay and no buffer: emit waits for every current subscriber, and a status emitted while
     * nobody collects is lost, so late collectors never see earlier results.
     */
    internal val paymentStatusEvents = MutableSharedFlow<PaymentStatus>()
    val paymentStatusFlow: SharedFlow<PaymentStatus> = paymentStatusEvents.asSharedFlow()

    internal val currencyConversionState = MutableStateFlow<DataState<ConvertCurrency>>(DataState.Loading)
    val currencyConversion: StateFlow<DataState<ConvertCurrency>> = currencyConversionState.asStateFlow()

    /**
     * Holds the coupon shown to the user; this class writes only NotApplied and Applied into it.
     */
    internal val couponCodeState = MutableStateFlow<CouponCodeState>(CouponCodeState.NotApplied)
    val couponCodeFlow: StateFlow<CouponCodeState> = couponCodeState.asStateFlow()

    /**
     * Unbuffered like pendingPairChannel: each coupon outcome reaches one collector, and the
     * sending coroutine waits until it is received.
     */
    internal val couponResultChannel = Channel<DataState<Boolean>>()
    val couponResultFlow: Flow<DataState<Boolean>> = couponResultChannel.receiveAsFlow()
    /**
     * Cleared on every currency-conversion failure in startPurchase; checkOneTimePaymentSuccess
     * does nothing while it is null.
     */
    var pendingOrderId:String? = null

    /**
     * Reads the subscription status again, since the value read at construction may have changed.
     */
    fun updatePremiumRibbonVisibility() {
        viewModelScope.launch {
            premiumRibbonState.emit(Utils.hasActiveSubscription())
        }
    }

    fun removeCouponCode() {
        viewModelScope.launch {
            // NotApplied is emitted before the reload starts, so collectors see the coupon cleared
            // while the plans are still loading.
            couponCodeState.emit(CouponCodeState.NotApplied)
            // The plans are read again without the coupon: its offer and Play product go with it.
            loadPremiumPlansLambda(this@GetPremiumViewModel)
        }
    }

    fun checkOneTimePaymentSuccess(){
        // The order id is captured before launching, so a later change to pendingOrderId does not
        // change which order this check asks about.
        val orderId = pendingOrderId ?: return
        viewModelScope.launch {
            // Each status value from the repository is handed to
            // CheckOneTimePaymentSuccessCollector together with this view model.
            paymentRepository.checkRazorPayOnTimePaymentStatus(orderId)
                .collect(CheckOneTimePaymentSuccessCollector(this@GetPremiumViewModel))
        }
    }

    fun loadPremiumPlans() {
        viewModelScope.launch {
            loadPremiumPlansLambda(this@GetPremiumViewModel)
        }
    }

    fun getHeaderImageUrl() {
        viewModelScope.launch {
            // Every value of the flow, Loading and Error included, is copied into headerImageState
            // unchanged.
            PaymentRepositoryImpl.getInstance().getHeaderImageUrl().collect {
                headerImageState.emit(it)
            }
        }
    }

    fun redeemCouponCode(couponCode: String, couponCodeFunction: CouponCodeFunction) {
        // The request carries the code and the function string taken from couponCodeFunction.
        val request = CouponCodeRedeemRequest(
            couponCode = couponCode,
            function = couponCodeFunction.getFunction()
        )
        // Runs on Dispatchers.IO; emitting into the state flows and sending on the channel from
        // here is allowed because both are thread-safe.
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.redeemCouponCode(request).collect {
                when (it) {
                    is DataState.Error -> {
                        couponCodeState.emit(CouponCodeState.NotApplied)
                        couponResultChannel.send(DataState.Error(it.exception))
                    }

                    // Loading changes nothing; the previous coupon state stays until an Error or
                    // Success arrives.
                    DataState.Loading -> {}
                    is DataState.Success<*> -> {
                        // Unchecked cast: the Success payload is read as a nullable
                        // CouponDiscount, and a null payload counts as a rejected coupon.
                        val data = (it as DataState.Success<CouponDiscount?>).data
                        if (data != null) {
                            handleCouponAppliedSuccess(couponCode, data)
                        } else {
                            couponCodeState.emit(CouponCodeState.NotApplied)
                            couponResultChannel.send(DataState.Error(Exception("Coupon code not applied")))
                        }
                    }
                }

            }
        }

    }

    /**
     * Only the first plan of the loaded list is checked against the coupon, and the cast requires
     * premiumPlans to hold Success with at least one plan.
     */
    internal suspend fun handleCouponAppliedSuccess(couponCode: String, couponDiscount: CouponDiscount) {
        val premiumPlan = (premiumPlans.value as DataState.Success<List<PremiumPlan>>).data[0]
        // The redemption event is logged for every non-null discount, before the checks below
        // decide whether the coupon applies.
        AnalyticsUtils.logEvent(CustomBundle(), "coupon_code_redeemed")
        val discountPercentage = couponDiscount.discountPercentage
        // A zero or negative percentage, a plan that already costs nothing, or a coupon for another
        // plan counts as a coupon that did not apply.
        if (discountPercentage > 0.0 && premiumPlan.finalAmountAfterAllDiscounts > 0f && couponDiscount.discountedPlan == premiumPlan.uid) {
            // The discount percentage is taken off the first plan's final amount
            val discountedAmount =
                discountPercentage.toFloat() / 100 * premiumPlan.finalAmountAfterAllDiscounts
            // With a 20 percent coupon and a final amount of 500, discountedAmount is 0.2 × 500 =
            // 100; that value, not 400, is what Applied carries and what the coupon plan reload
            // receives.
            couponCodeState.emit(
                CouponCodeState.Applied(
                    couponCode,
                    discountedAmount
                )
            )
            // The channel has no buffer, so the coupon plan reload below starts only after a
            // collector of couponResultFlow has taken this result.
            couponResultChannel.send(DataState.Success(true))
            loadPremiumPlansWithCouponCode(
                couponCode,
                discountedAmount
            )
        } else {
            couponCodeState.emit(CouponCodeState.NotApplied)
            couponResultChannel.send(DataState.Error(Exception("Coupon code not applied")))
        }
    }

    internal suspend fun updateCouponCodeAfterPaymentSuccess(couponCodeFunction: CouponCodeFunction) {
        // Nothing is sent when no coupon is applied.
        if (couponCodeFlow.value !is CouponCodeState.Applied) {
            return
        }
        // The state is read a second time because a smart cast cannot follow a property getter.
        val appliedState = couponCodeFlow.value as CouponCodeState.Applied
        val request = CouponCodeRedeemRequest(
            couponCode = appliedState.couponCode,
            function = couponCodeFunction.getFunction()
        )
        // The empty collect runs the request and discards every emitted value, Error included, so
        // the caller learns nothing about the outcome.
        paymentRepository.redeemCouponCode(request).collect { }
    }

    private suspend fun loadPremiumPlansWithCouponCode(couponCode: String, couponCodeDiscountedAmt: Float) {
        // The request carries the user's locale and the coupon code; the discount amount is not
        // sent but given to LoadPremiumPlansWithCouponCodeCollector.
        val req = PaymentPlansWithCouponCodeRequest()
        req.locale = CountryCodeManager.getInstance().locale
        req.couponCode = couponCode
        paymentRepository.getPaymentPlansWithCouponCode(req)
            .collect(LoadPremiumPlansWithCouponCodeCollector(this, couponCodeDiscountedAmt))
    }

    fun setPaymentStatusFailure(errorMsg: String, code: Int?) {
        // The flag is written at once, before the coroutine below emits, so it is stored even if
        // nobody collects the failure.
        Settings().putBoolean("set_payment_attempt_condition", true)
        viewModelScope.launch {
            paymentStatusEvents.emit(
                PaymentStatus.Failed(
                    errorMsg,
                    code
                )
            )
        }
    }

    fun startPurchase(
        planUid: String,
        paymentMethod: PaymentMethod,
    ) {
        val plan = findPlanByUid(planUid)
        // The coupon flag is read at call time and used in the analytics event even if the coupon
        // changes during conversion.
        val couponApplied = couponCodeFlow.value is CouponCodeState.Applied

        when (plan) {
            null -> {
                // An unknown uid ends the call silently: no status event and no conversion state.
                return
            }

            else -> {
                // Plans priced in INR skip conversion and go straight to the analytics event; any
                // other currency, for example USD, is converted first.
                if (plan.currencyCode == "INR") {
                    logPurchaseSuccess(couponApplied, paymentMethod, plan)
                } else {
                    viewModelScope.launch {
                        // Loading is emitted before the method is checked, and every non-INR path
                        // then ends in either Success or Error in currencyConversionState.
                        currencyConversionState.emit(DataState.Loading)
                        when (paymentMethod) {
                            PaymentMethod.RAZORPAY -> {
                                // The request sends the plan's final amount together with its
                                // currency code.
                                paymentRepository.convertCurrency(
                                    ConvertCurrencyRequest(plan.finalAmountAfterAllDiscounts, plan.currencyCode)
                                ).collect {
                                    when (it) {
                                        is DataState.Error -> {
                                            currencyConversionState.emit(DataState.Error(it.exception))
                                            pendingOrderId = null
                                            setPaymentStatusFailure(
                                                it.exception.message ?: "No message",
                                                it.exception.hashCode()
                                            )
                                        }

                                        DataState.Loading -> {}
                                        is DataState.Success<*> -> {
                                            // A Success whose payload is not a
                                            // ConvertCurrencyResponse also becomes null here and
                                            // takes the invalid-response branch.
                                            val data = it.data as? ConvertCurrencyResponse
                                            // A response without a non-blank currency is treated as
                                            // invalid, the same as a null body.
                                            if (data != null && data.currency?.isNotBlank() == true) {
                                                // A missing amount is stored as 0.0.
                                                currencyConversionState.emit(
                                                    DataState.Success(
                                                        ConvertCurrency(
                                                            data.currency ?: "",
                                                            data.amount ?: 0.0
                                                        )
                                                    )
                                                )
                                                // The analytics event is logged only after the
                                                // converted value has been stored.
                                                logPurchaseSuccess(
                                                    couponApplied,
                                                    paymentMethod,
                                                    plan
                                                )

                                            } else {
                                                pendingOrderId = null
                                                currencyConversionState.emit(DataState.Error(Exception("API Returned Null Issue")))
                                                setPaymentStatusFailure(
                                                    "API Returned Null Issue",
                                                    PaymentErrorType.INVALID_RESPONSE.value
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            else -> {
                                // Only RAZORPAY gets a conversion; every other method fails with
                                // the GENERIC error code.
                                pendingOrderId = null
                                currencyConversionState.emit(DataState.Error(Exception("Unknown payment method")))
                                setPaymentStatusFailure(
                                    "Unknown payment method",
                                    PaymentErrorType.GENERIC.value
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    internal fun logPurchaseSuccess(
        couponCodeApplied: Boolean,
        paymentMethod: PaymentMethod,
        plan: PremiumPlan
    ) {
        // The locale may be null, in which case user_locale is left out of the event.
        val userLocale = CountryCodeManager.getInstance().locale
        val paymentGateway = paymentMethod.value
        val couponApplied = if (couponCodeApplied) "Yes" else "No"
        val productId = plan.uid

        val purchaseBundle = CustomBundle()
        purchaseBundle.putString("type", "subscription")
        purchaseBundle.putString("product_id", productId)
        // price goes into params directly as a Double, unlike the string fields; a Float 499.0
        // becomes the Double 499.0.
        purchaseBundle.params.put("price", plan.finalAmountAfterAllDiscounts.toDouble())
        purchaseBundle.putString("coupon_applied", couponApplied)
        purchaseBundle.putString("payment_method", paymentGateway)
        userLocale?.let { purchaseBundle.putString("user_locale", it) }
        // currency is the plan's own code even when a conversion ran, so it stays paired with the
        // unconverted price above.
        purchaseBundle.putString("currency", plan.currencyCode)

        AnalyticsUtils.logEvent(purchaseBundle, "inapp_purchase_succeeded")


    }

    fun resetData() {
        viewModelScope.launch {
            // Status goes back to Loading first, then the coupon is cleared; neither step touches
            // pendingOrderId or the plans.
            paymentStatusEvents.emit(PaymentStatus.Loading)
            couponCodeState.emit(CouponCodeState.NotApplied)
        }
    }

    fun registerNewSubscription(purchaseSku: String, token: String) {
        viewModelScope.launch {
            // The helper receives token before purchaseSku, the reverse of this method's parameter
            // order.
            registerNewSubscriptionLambda(this@GetPremiumViewModel, token, purchaseSku)
        }
    }

    fun createPaymentLink(uid: String) {
        // The plan is looked up before launching, so a missing uid fails at once with code 404 and
        // no coroutine is started.
        val plan = findPlanByUid(uid)
        if (plan == null) {
            setPaymentStatusFailure(
                "No premium plan found for the uid",
                404
            )
            return
        }

        viewModelScope.launch {
            // Both the plan found and its uid are passed on together with this view model.
            runCreatePaymentLink(plan, uid, this@GetPremiumViewModel)
        }
    }

    fun findPlanByUid(uid: String): PremiumPlan? {
        // Requires premiumPlans to hold Success; with duplicate uids the first match wins, and no
        // match returns null.
        val currentPlans = (premiumPlans.value as DataState.Success<List<PremiumPlan>>).data
        return currentPlans.firstOrNull { it.uid == uid }
    }
}
