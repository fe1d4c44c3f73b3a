/*
 * Wraps PaymentService calls as flows of DataState for the premium screens and keeps one piece of
 * state, the active subscription. Most public methods only wrap a private helper in flow {...}, so
 * a request is sent each time such a flow is collected and never before. The two written out here
 * emit Loading, then map the service's Result to Success or Error. cacheActivePlan writes the
 * cached subscription, and getActiveSubscription reads it back without a network call; getInstance
 * returns the same object on every call, so that cache is shared by all callers.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.payment.PaymentService
import com.sydalin.garrotec.shared.payment.data.PaymentPlansData
import com.sydalin.garrotec.shared.payment.data.SubscriptionDetailsData
import com.sydalin.garrotec.shared.payment.domain.CouponDiscount
import com.sydalin.garrotec.shared.payment.domain.RazorpayPaymentLink
import com.sydalin.garrotec.shared.payment.domain.RegisterNewUser
import com.sydalin.garrotec.shared.payment.domain.SubscriptionDetails
import com.sydalin.garrotec.shared.payment.request.CheckRazorPayOneTimePaymentStatusRequest
import com.sydalin.garrotec.shared.payment.request.ConvertCurrencyRequest
import com.sydalin.garrotec.shared.payment.request.CouponCodeRedeemRequest
import com.sydalin.garrotec.shared.payment.request.CreateRazorpayPaymentRequest
import com.sydalin.garrotec.shared.payment.request.PartnerCoursesPaymentInfoRequest
import com.sydalin.garrotec.shared.payment.request.PaymentPlansRequest
import com.sydalin.garrotec.shared.payment.request.PaymentPlansWithCouponCodeRequest
import com.sydalin.garrotec.shared.payment.request.RegisterNewUserRequest
import com.sydalin.garrotec.shared.payment.response.GenericResponse
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * The payment back end as the premium screens use it: plans, coupons, promo codes, Razorpay links
 * and the user's subscription. Every call is a cold flow that emits Loading first, then one
 * Success or Error. The subscription last read from the server is kept for getActiveSubscription.
 */
class PaymentRepositoryImpl {

    /**
     * Starts as the NO_SUBSCRIPTION placeholder and is replaced only by cacheActivePlan;
     * getActiveSubscription reads it.
     */
    private var activeSubscription: SubscriptionDetails = NO_SUBSCRIPTION

    /**
     * Each method of this form builds a cold flow: the helper runs again on every collection, so
     * collecting the same flow twice sends the request twice.
     */
    fun getPremiumPlans(): Flow<DataState<Any>> = flow { emitPremiumPlans() }

    fun getPaymentPlansWithId(request: PaymentPlansRequest): Flow<DataState<Any>> =
        flow { emitPaymentPlansWithId(request) }

    fun getPaymentPlansWithCouponCode(request: PaymentPlansWithCouponCodeRequest): Flow<DataState<PaymentPlansData>> =
        flow { emitPaymentPlansWithCouponCode(request) }

    fun redeemCouponCode(request: CouponCodeRedeemRequest): Flow<DataState<CouponDiscount>> =
        flow { redeemCouponCodeFlow(request) }

    fun redeemPromoCode(promoCode: String, redeemerId: String): Flow<DataState<GenericResponse>> =
        flow { redeemPromoCodeFlow(promoCode, redeemerId) }

    fun registerNewSubscription(request: RegisterNewUserRequest): Flow<DataState<RegisterNewUser>> =
        flow { registerNewSubscriptionFlow(request) }

    fun createRazorpayPaymentLink(request: CreateRazorpayPaymentRequest): Flow<DataState<RazorpayPaymentLink>> =
        flow { emitRazorpayPaymentLink(request) }

    /**
     * The helper is handed this repository itself rather than a request object.
     */
    fun getUserSubscription(): Flow<DataState<Any>> = flow { emitUserSubscription(this@PaymentRepositoryImpl) }

    fun recordPartnerCoursePurchase(request: PartnerCoursesPaymentInfoRequest): Flow<DataState<Any>> =
        flow { emitPartnerCoursePurchase(request) }

    /**
     * Unlike the other helper-based calls, loading and error handling are attached here: onStart
     * runs emitHeaderImageUrlLoading before the body, and catch passes any exception thrown
     * upstream to emitHeaderImageUrlError instead of letting it reach the collector.
     */
    fun getHeaderImageUrl(): Flow<DataState<String>> = flow { emitHeaderImageUrl() }
        .onStart { emitHeaderImageUrlLoading() }
        .catch { emitHeaderImageUrlError(it) }

    /**
     * Asks whether the Razorpay order was paid; Success carries the server's answer, whose message
     * code tells paid (200) from not paid.
     */
    fun checkRazorPayOnTimePaymentStatus(orderId: String): Flow<DataState<Any>> = flow {
        // Loading goes out before the request, so a screen can show progress while the call is in
        // flight.
        emit(DataState.Loading)
        try {
            // The service returns a Result, and a failure inside it becomes Error through
            // onFailure; an exception thrown outright, for example by getInstance or while
            // building the request, reaches the catch below instead.
            PaymentService.getInstance()
                .checkRazorPayOnTimePaymentStatus(CheckRazorPayOneTimePaymentStatusRequest(invoiceId = orderId))
                .onSuccess { emit(DataState.Success(it)) }
                .onFailure { emit(DataState.Error(it as Exception)) }
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    /**
     * Converts an amount into the user's currency; only message code 200 counts as converted.
     */
    fun convertCurrency(request: ConvertCurrencyRequest): Flow<DataState<Any>> = flow {
        emit(DataState.Loading)
        // The try covers only the service call. On a thrown exception, Error is emitted and
        // return@flow ends the flow, so result is read only when the call returned.
        val result = try {
            PaymentService.getInstance().convertCurrency(request)
        } catch (e: Exception) {
            emit(DataState.Error(e))
            return@flow
        }
        result
            .onSuccess {
                // A returned body is still checked: messageCode 200 gives Success, and any other
                // code, say 500, gives Error carrying the server's message text.
                if (it.messageCode == 200) emit(DataState.Success(it))
                else emit(DataState.Error(Exception(it.message)))
            }
            .onFailure { emit(DataState.Error(it as Exception)) }
    }

    /**
     * Keeps the first subscription that has not expired, or none when every one has.
     */
    fun cacheActivePlan(subscriptionDetails: List<SubscriptionDetailsData>?) {
        // A null list, an empty list or a list whose entries are all expired gives null here and
        // falls back to NO_SUBSCRIPTION; with several unexpired entries, only the earliest in list
        // order is kept.
        val active = subscriptionDetails?.firstOrNull { !it.expired }
        // Because active passed the !expired filter, isExpired is always false in the built value.
        // endTime is taken as seconds, multiplied by 1000 into epoch milliseconds, then turned
        // into a calendar date in the device's time zone and written in ISO form. A null
        // billingFrequency becomes an empty string.
        activeSubscription = if (active == null) NO_SUBSCRIPTION else SubscriptionDetails(
            isExpired = active.expired,
            activePlanTitle = active.title,
            activePlanDescription = active.description,
            activePlanType = active.type,
            activePlanId = active.planId,
            activePlanSubscriptionId = active.subscriptionPlanId,
            activePlanPaymentService = active.paymentService,
            activePlanIsCancelled = active.isCancelled,
            activePlanEndDate = Instant.fromEpochMilliseconds((active.endTime * 1000).toLong())
                .toLocalDateTime(TimeZone.currentSystemDefault()).date.toString(),
            activePlanBillingFrequency = active.billingFrequency ?: ""
        )
    }

    /**
     * Returns the cached value synchronously; before cacheActivePlan has run, it is the
     * placeholder.
     */
    fun getActiveSubscription(): SubscriptionDetails = activeSubscription

    companion object {
        /**
         * One shared placeholder object, used at start and whenever no unexpired subscription is
         * found, so getActiveSubscription never returns null.
         */
        private val NO_SUBSCRIPTION = SubscriptionDetails(true, "", "", "", "", "", "", false, "", "")
        private var instance: PaymentRepositoryImpl? = null

        /**
         * Creates the repository on the first call and returns that same object afterwards, which
         * lets a subscription cached through one caller be read by another.
         */
        fun getInstance(): PaymentRepositoryImpl {
            if (instance == null) {
                instance = PaymentRepositoryImpl()
            }
            return instance!!
        }
    }
}
