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
import com.sydalin.garrotec.shared.payment.request.SubscriptionIdRequest
import com.sydalin.garrotec.shared.payment.response.PaymentStatusResponse
import com.sydalin.garrotec.shared.payment.response.RazorPayOnTimePaymentStatusResponse
import com.sydalin.garrotec.shared.payment.response.RegisterSubscriptionResponse
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.utils.Utils
import analytics.AnalyticsLogger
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
 * Holds the plan, coupon, currency-conversion and payment-status state for the premium screen.
 * One-shot results go through channels or the shared flow, and persistent state goes through
 * StateFlows.
 */
class GetPremiumViewModel(private val billingProvider: BillingProvider) : ViewModel() {

    private val paymentRepository: PaymentRepositoryImpl = PaymentRepositoryImpl.getInstance()

    /**
     * Starts from the current subscription check. null is allowed, and
     * updatePremiumRibbonVisibility re-reads it later.
     */
    private val premiumRibbonState = MutableStateFlow<Boolean?>(Utils.hasActiveSubscription())
    val premiumRibbonVisible: StateFlow<Boolean?> = premiumRibbonState.asStateFlow()

    private val _premiumPlansState = MutableStateFlow<DataState<List<PremiumPlan>>>(DataState.Loading)
    val premiumPlans: StateFlow<DataState<List<PremiumPlan>>> = _premiumPlansState.asStateFlow()

    private val _headerImageState = MutableStateFlow<DataState<String>>(DataState.Loading)
    val headerImage: StateFlow<DataState<String>> = _headerImageState.asStateFlow()

    private val pendingPairChannel = Channel<Pair<String, String>>()
    val pendingPairs: Flow<Pair<String, String>> = pendingPairChannel.receiveAsFlow()

    /**
     * With no replay, statuses emitted while nothing is collecting are dropped rather than queued.
     */
    private val paymentStatusEvents = MutableSharedFlow<PaymentStatus>()
    val paymentStatusFlow: SharedFlow<PaymentStatus> = paymentStatusEvents.asSharedFlow()

    private val currencyConversionState = MutableStateFlow<DataState<ConvertCurrency>>(DataState.Loading)
    val currencyConversion: StateFlow<DataState<ConvertCurrency>> = currencyConversionState.asStateFlow()

    private val couponCodeState = MutableStateFlow<CouponCodeState>(CouponCodeState.NotApplied)
    val couponCodeFlow: StateFlow<CouponCodeState> = couponCodeState.asStateFlow()

    /**
     * This is a rendezvous channel, so each coupon result reaches one collector once and is never
     * replayed to a later subscriber. send blocks the redeem coroutine until something collects.
     */
    private val couponResultChannel = Channel<DataState<Boolean>>()
    val couponResultFlow: Flow<DataState<Boolean>> = couponResultChannel.receiveAsFlow()
    var pendingOrderId:String? = null

    fun updatePremiumRibbonVisibility() {
        viewModelScope.launch {
            premiumRibbonState.emit(Utils.hasActiveSubscription())
        }
    }

    fun removeCouponCode() {
        viewModelScope.launch {
            couponCodeState.emit(CouponCodeState.NotApplied)
        }
    }

    fun checkOneTimePaymentSuccess(){
        // With no pending order there is nothing to check, and no status is emitted.
        val orderId = pendingOrderId ?: return
        viewModelScope.launch {
            paymentRepository.checkRazorPayOnTimePaymentStatus(orderId).collect {
                when (it) {

                    is DataState.Error<*> -> {
                        // The exception's hash code is used as the error code, so it identifies
                        // the instance, not a kind of error.
                        setPaymentStatusFailure(
                            it.exception.message ?: "No message",
                            it.exception.hashCode()
                        )
                    }

                    DataState.Loading -> {
                        paymentStatusEvents.emit(PaymentStatus.Loading)
                    }

                    is DataState.Success<*> -> {
                        val successData = (it as DataState.Success<PaymentStatusResponse>).data
                        // Success needs both no error and success == true; a null success flag
                        // counts as failure.
                        if (successData.error == null && successData.success == true) {
                            paymentStatusEvents.emit(
                                PaymentStatus.Success(
                                    RegisterSubscriptionResponse(
                                        true,
                                        null
                                    )
                                )
                            )
                        } else {
                            setPaymentStatusFailure(
                                successData.error ?: "Unknown error",
                                PaymentErrorType.GENERIC.value
                            )
                        }
                    }
                }
            }
        }
    }

    fun getHeaderImageUrl() {
        viewModelScope.launch {
            PaymentRepositoryImpl.getInstance().getHeaderImageUrl().collect {
                _headerImageState.emit(it)
            }
        }
    }

    /**
     * The request is built before launching, so it captures the coupon and function as given at
     * call time.
     */
    fun redeemCouponCode(couponCode: String, couponCodeFunction: CouponCodeFunction) {
        val request = CouponCodeRedeemRequest(
            couponCode = couponCode,
            function = couponCodeFunction.getFunction()
        )
        // Runs on IO; StateFlow emits and channel sends are safe from any dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.redeemCouponCode(request).collect {
                when (it) {
                    is DataState.Error<*> -> {
                        couponCodeState.emit(CouponCodeState.NotApplied)
                        couponResultChannel.send(DataState.Error(it.exception))
                    }

                    // Coupon loading is not surfaced; only the final result or error is.
                    DataState.Loading -> {}
                    is DataState.Success<*> -> {
                        val data = (it as DataState.Success<CouponDiscount?>).data
                        if (data != null) {
                            // A null discount body is treated as "not applied", and no plan reload
                            // happens.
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

    private suspend fun handleCouponAppliedSuccess(couponCode: String, couponDiscount: CouponDiscount) {
        // Assumes plans have already loaded as DataState.Success with at least one entry;
        // otherwise the cast or the [0] index throws inside the IO coroutine. The discount is
        // always based on the first plan.
        val premiumPlan = (premiumPlans.value as DataState.Success<List<PremiumPlan>>).data[0]
        AnalyticsLogger.trackEvent(null, "coupon_code_redeemed")
        val discountPercentage = couponDiscount.discountPercentage
        // A zero or negative percentage, or a plan that already costs nothing, counts as a coupon
        // that did not apply.
        if (discountPercentage > 0.0 && premiumPlan.finalAmount > 0f) {
            // The discount percentage is taken off the first plan's final amount
            val discountedAmount =
                discountPercentage.toFloat() / 100 * premiumPlan.finalAmount
            couponCodeState.emit(
                CouponCodeState.Applied(
                    couponCode,
                    discountedAmount
                )
            )
            // Order matters: coupon state is set first, then the result is sent, then plans are
            // reloaded. Because the channel is rendezvous, send suspends here until the UI
            // collects it, so the reload waits for that.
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

    private suspend fun updateCouponCodeAfterPaymentSuccess(couponCodeFunction: CouponCodeFunction) {
        if (couponCodeFlow.value !is CouponCodeState.Applied) {
            return
        }
        val appliedState = couponCodeFlow.value as CouponCodeState.Applied
        val request = CouponCodeRedeemRequest(
            appliedState.couponCode,
            couponCodeFunction.getFunction()
        )
        paymentRepository.redeemCouponCode(request).collect { }
    }

    private suspend fun loadPremiumPlansWithCouponCode(couponCode: String, couponCodeDiscountedAmt: Float) {
        val req = PaymentPlansWithCouponCodeRequest()
        req.locale = CountryCodeManager.getInstance().locale
        req.couponCode = couponCode
        paymentRepository.getPaymentPlansWithCouponCode(req).collect {
            when (it) {

                is DataState.Error<*> -> {
                    setPaymentStatusFailure(
                        it.exception.message ?: "No message",
                        it.exception.hashCode()
                    )
                }

                // Plan reloads after a coupon report their progress through the payment status
                // stream, not through premiumPlans.
                DataState.Loading -> {
                    paymentStatusEvents.emit(PaymentStatus.Loading)
                }

                is DataState.Success<*> -> {
                    val data: List<PremiumPlan>? =
                        (it as DataState.Success<List<PremiumPlan>?>).data
                    if (data == null) {
                        // null is passed as the code because there is no exception or error type
                        // to derive one from.
                        setPaymentStatusFailure("Premium plans not found", null)
                    } else {
                        val discountedDataList = data.mapIndexed { index, premiumPlan ->
                            if (index == 0) {
                                // The pre-coupon amount is written onto the incoming object before
                                // the copy below lowers finalAmount. Only index 0 is discounted,
                                // matching the plan the coupon amount was computed from.
                                premiumPlan.finalAmountWithoutCouponDiscount =
                                    premiumPlan.finalAmount
                                premiumPlan.copy(finalAmount = premiumPlan.finalAmount - couponCodeDiscountedAmt)
                            } else {
                                premiumPlan
                            }
                        }
                        _premiumPlansState.emit(DataState.Success(discountedDataList))
                    }


                }
            }
        }
    }

    fun setPaymentStatusFailure(errorMsg: String, code: Int?) {
        // The flag is persisted synchronously on every failure path, before the failure event is
        // emitted asynchronously.
        Settings().putBoolean("set_payment_attempt_condition", true)
        viewModelScope.launch {
            paymentStatusEvents.emit(
                PaymentStatus.Failure(
                    errorMsg,
                    code,
                    PaymentMethod.PAYMENT_LINK
                )
            )
        }
    }

    fun startPurchase(
        planUid: String,
        paymentMethod: PaymentMethod,
    ) {
        val plan = findPlanByUid(planUid)
        // Whether a coupon is applied is read now, before any suspension, so the logged value
        // matches the state when the purchase started.
        val couponApplied = couponCodeFlow.value is CouponCodeState.Applied

        when (plan) {
            // An unknown plan makes startPurchase return silently, with no failure event.
            null -> {
                return
            }

            else -> {
                // INR plans skip conversion and are logged at once. Any other currency is first
                // converted through Razorpay to "usd".
                if (plan.currencyCode == "INR") {
                    logPurchaseSuccess(couponApplied, paymentMethod, plan)
                } else {
                    viewModelScope.launch {
                        currencyConversionState.emit(DataState.Loading)
                        when (paymentMethod) {
                            PaymentMethod.RAZORPAY -> {
                                paymentRepository.razorPayCurrencyConvert(
                                    plan.uid ?: "", "usd"
                                ).collect {
                                    when (it) {
                                        is DataState.Error<*> -> {
                                            currencyConversionState.emit(DataState.Error(it.exception))
                                            // Clearing the order id makes a later
                                            // checkOneTimePaymentSuccess return without querying.
                                            pendingOrderId = null
                                            setPaymentStatusFailure(
                                                it.exception.message ?: "No message",
                                                it.exception.hashCode()
                                            )
                                        }

                                        DataState.Loading -> {}
                                        is DataState.Success<*> -> {
                                            val data =
                                                (it as DataState.Success<RazorPayOnTimePaymentStatusResponse?>).data
                                            // A response without a non-blank uid is treated as
                                            // invalid, the same as a null body.
                                            if (data != null && data.uid?.isNotBlank() == true) {
                                                currencyConversionState.emit(
                                                    DataState.Success(
                                                        ConvertCurrency(
                                                            data.currencyCode ?: "",
                                                            data.finalAmountAfterAllDiscounts ?: 0f,
                                                            data.uid,
                                                            data.orderId
                                                        )
                                                    )
                                                )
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

    private fun logPurchaseSuccess(
        couponCodeApplied: Boolean,
        paymentMethod: PaymentMethod,
        plan: PremiumPlan
    ) {
        val userLocale = CountryCodeManager.getInstance().locale
        val paymentGateway = paymentMethod.value
        val couponApplied = if (couponCodeApplied) "Yes" else "No"
        val productId = plan.uid

        val purchaseBundle = CustomBundle()
        purchaseBundle.putString("type", "subscription")
        purchaseBundle.putString("product_id", productId)
        // Price goes into params directly so it stays numeric instead of a string.
        purchaseBundle.params.put("price", plan.finalAmountAfterAllDiscounts.toDouble())
        purchaseBundle.putString("coupon_applied", couponApplied)
        purchaseBundle.putString("payment_method", paymentGateway)
        // user_locale is left out of the event when the locale is null.
        userLocale?.let { purchaseBundle.putString("user_locale", it) }
        // The currency is the plan's own code, not the converted currency.
        purchaseBundle.putString("currency", plan.currencyCode)

        AnalyticsUtils.logEvent(purchaseBundle, "inapp_purchase_succeeded")


    }

    fun resetData() {
        viewModelScope.launch {
            // If nothing is collecting, this Loading is dropped because the shared flow has no
            // replay.
            paymentStatusEvents.emit(PaymentStatus.Loading)
            couponCodeState.emit(CouponCodeState.NotApplied)
        }
    }

    fun registerNewSubscription(orderId: String, signature: String) {
        viewModelScope.launch {
            paymentRepository.registerNewSubscription(
                SubscriptionIdRequest(
                    orderId,
                    payload = signature
                )
            ).collect {
                when (it) {

                    is DataState.Error<*> -> {
                        pendingOrderId = null
                        setPaymentStatusFailure(
                            it.exception.message ?: "No message",
                            PaymentErrorType.INVALID_RESPONSE.value
                        )
                    }

                    DataState.Loading -> {
                    }

                    is DataState.Success<*> -> {
                        val data =
                            (it as DataState.Success<RegisterSubscriptionResponse?>).data
                        if (data == null) {
                            pendingOrderId = null
                            setPaymentStatusFailure(
                                "API Returned Null!",
                                PaymentErrorType.INVALID_RESPONSE.value
                            )
                        } else {
                            // A null success flag is treated the same as false.
                            if ((data.success ?: false).not()) {
                                pendingOrderId = null
                                setPaymentStatusFailure(
                                    "No message",
                                    PaymentErrorType.INVALID_RESPONSE.value
                                )
                            } else {
                                paymentStatusEvents.emit(PaymentStatus.Success(data))

                            }

                        }
                    }
                }
            }
        }
    }

    fun createPaymentLink(uid: String) {
        val plan = findPlanByUid(uid)
        if (plan == null) {
            // 404 is used as the code when the uid matches no loaded plan.
            setPaymentStatusFailure(
                "No premium plan found for the uid",
                404
            )
            return
        }

        viewModelScope.launch {
            paymentRepository.getPaymentLink(uid).collect {
                when (it) {
                    is DataState.Error<*> -> {
                        setPaymentStatusFailure(
                            it.exception.message ?: "No message",
                            it.exception.hashCode()
                        )
                    }

                    DataState.Loading -> {
                        paymentStatusEvents.emit(PaymentStatus.Loading)
                    }

                    is DataState.Success<*> -> {
                        // `as? String?` turns a non-String payload into null, so it goes to the
                        // failure branch like a null link.
                        val data = it.data as? String?
                        if (data == null) {
                            setPaymentStatusFailure(
                                "Payment link is null",
                                PaymentErrorType.INVALID_RESPONSE.value
                            )
                        } else {
                            paymentStatusEvents.emit(
                                PaymentStatus.Success(
                                    RegisterSubscriptionResponse(
                                        subscriptionId = uid,
                                        paymentLink = data,
                                        success = true
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun findPlanByUid(uid: String): PremiumPlan? {
        // Same precondition as the coupon path: plans must be in the Success state or the cast
        // throws. An unknown uid yields null.
        val currentPlans = (premiumPlans.value as DataState.Success<List<PremiumPlan>>).data
        return currentPlans.firstOrNull { it.uid == uid }
    }
}
