/*
 * Wraps calls to two REST clients in cold Flows that each emit one DataState, either Success or
 * Error. Each method fills a request, sometimes with the current user id from auth or the app
 * version from Utils, then makes one suspending call inside the flow builder. Most methods turn
 * null responses, non-success codes and thrown exceptions into Error values. Nothing is sent until
 * a collector collects the Flow, and each new collection repeats the call. A companion object
 * builds one shared instance from AppContainer's Retrofit objects, and several public methods are
 * extra names that forward to the fetch methods.
 */
package com.sydalin.garrotec.data.repository

import android.content.Context
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.GenericResponse
import com.sydalin.garrotec.data.network.payment.ConvertCurrencyRequest
import com.sydalin.garrotec.data.network.payment.ConvertCurrencyResponse
import com.sydalin.garrotec.data.network.payment.CouponCodeRedeemRequest
import com.sydalin.garrotec.data.network.payment.CouponCodeRedeemResponse
import com.sydalin.garrotec.data.network.payment.PaymentPlansRequest
import com.sydalin.garrotec.data.network.payment.PaymentPlansResponse
import com.sydalin.garrotec.data.network.payment.PaymentPlansWithCouponCodeRequest
import com.sydalin.garrotec.data.network.payment.PaymentRestClient
import com.sydalin.garrotec.data.network.payment.PremiumPlansRequest
import com.sydalin.garrotec.data.network.payment.PremiumPlansResponse
import com.sydalin.garrotec.data.network.payment.PremiumRestClient
import com.sydalin.garrotec.data.network.payment.PromoCodeRedeemRequest
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.PaymentRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CreateSubscriptionBody
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.GenericPaymentResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeRequest
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.viewmodels.CouponCodeRedeemViewModel
import com.sydalin.garrotec.ui.viewmodels.PromoCodeLinkRedemptionViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * auth supplies the user id for promo and practice-time requests; paymentRestClient serves
 * coupons, promos, currency, plans and subscriptions; premiumRestClient is used only for available
 * practice time.
 */
internal class PaymentRepositoryImpl(
    val auth: FirebaseUserAuth,
    val paymentRestClient: PaymentRestClient,
    val premiumRestClient: PremiumRestClient,
) : PaymentRepository {

    // The application graph hands in its context first.
    constructor(
        context: Context, auth: FirebaseUserAuth, paymentRestClient: PaymentRestClient,
        premiumRestClient: PremiumRestClient
    ) : this(auth, paymentRestClient, premiumRestClient)
    /**
     * Picks one of three outcomes: messageCode 200 emits Success with the whole response; another
     * code such as 404 emits Error carrying the server's message; a null response or null
     * messageCode emits Error with the invalid-coupon text read from CouponCodeRedeemViewModel.
     */
    override suspend fun redeemCouponCode(request: CouponCodeRedeemRequest): Flow<DataState<CouponCodeRedeemResponse>> =
        flow {
            try {
                val response = paymentRestClient.redeemCouponCode(request)
                Timber.d("redeemCouponCode response:" + response)
                // Reading messageCode into a local val lets the later comparison with 200 use it
                // as a non-null value after the null check.
                val messageCode = response?.messageCode
                if (response == null || messageCode == null) {
                    emit(
                        DataState.Error(
                            Exception(
                                CouponCodeRedeemViewModel
                                    .readInvalidCouponMessage(),
                            ),
                        ),
                    )
                } else if (messageCode != 200) {
                    emit(DataState.Error(Exception(response.message)))
                } else {
                    emit(DataState.Success(response))
                }
            } catch (e: Exception) {
                // Exceptions from the client are logged and emitted as Error, so collectors get a
                // value instead of a thrown exception.
                Timber.e(e)
                emit(DataState.Error(e))
            }
        }

    /**
     * Calls the same endpoint as redeemCouponCode, but on a 200 code it emits a new
     * GenericResponse instead of the server response, because callers only need to know that the
     * update succeeded.
     */
    override suspend fun updateCouponCodeAfterPaymentSuccess(request: CouponCodeRedeemRequest): Flow<DataState<GenericResponse>> =
        flow{
        try {
            paymentRestClient.redeemCouponCode(request)?.let { response: CouponCodeRedeemResponse ->
                    if (response.messageCode != null && response.messageCode == 200) {
                        emit(DataState.Success(GenericResponse("")))
                    } else {
                        emit(DataState.Error(Exception(response.message)))
                    }
                }
                ?: run {
                    emit(
                            DataState.Error(
                                    Exception(
                                            CouponCodeRedeemViewModel
                                                    .readInvalidCouponMessage()
                                    )
                            )
                    )
                }
        } catch (e: Exception) {
                Timber.e(e)
            emit(DataState.Error(e))
        }
    }

    /**
     * The user id is read from auth when the flow is collected, not when this method is called. A
     * null response is reported with the expired-link text, and a response whose isSuccess is
     * false is reported with the server's message.
     */
    override suspend fun redeemPromoCode(promoCode: String, promoProgram: String): Flow<DataState<GenericResponse>> =
        flow{
        val rq = PromoCodeRedeemRequest()
        try {
                rq.userId = auth.currentUserId
                rq.promoCode = promoCode
                rq.promoProgram = promoProgram
                val response = paymentRestClient.redeemPromoCode(rq)
                if (response != null) {
                    if (response.isSuccess) emit(DataState.Success(response))
                    else emit(DataState.Error(Exception(response.message)))
                } else {
                    emit(
                        DataState.Error(
                            Exception(
                                PromoCodeLinkRedemptionViewModel
                                    .readExpiredLinkMessage(),
                            ),
                        ),
                    )
                }
        } catch (e: Exception) {
                Timber.e(e)
            emit(DataState.Error(e))
        }
    }

    /**
     * A null amount or currency is sent unchanged. Both an unsuccessful response and an exception
     * produce the same fixed message, so the server's reason and the exception are not passed on
     * or logged.
     */
    suspend fun convertCurrency(amount: Double?, currency: String?): Flow<DataState<ConvertCurrencyResponse>> = flow {
        val request = ConvertCurrencyRequest()
        request.amount = amount
        request.currency = currency
        try {
            val response = paymentRestClient.convertAmountAndCurrency(request)
            if (response.isSuccess()) emit(DataState.Success(response))
            else emit(DataState.Error(Exception("Error convertCurrency")))
        } catch (e: Exception) {
            emit(DataState.Error(Exception("Error convertCurrency")))
        }
    }

    /**
     * Copies the token from the request body onto the response's purchaseToken, so collectors get
     * the token they sent together with the server result.
     */
    suspend fun createPurchaseForNewUsers(body: CreateSubscriptionBody): Flow<DataState<GenericPaymentResponse>> = flow {
        try {
            val response = paymentRestClient.registerNewUser(body)
            response.purchaseToken = body.token
            emit(DataState.Success(response))
        } catch (e: Exception) {
            emit(DataState.Error(Exception("Error createPurchaseForNewUsers")))
        }
    }

    /**
     * Sets appVersion on the caller's request object itself, so the change stays on that object
     * after the call.
     */
    suspend fun fetchPremiumPlan(request: PremiumPlansRequest): Flow<DataState<PremiumPlansResponse>> = flow {
        request.appVersion = Utils.getAppVersion()
        try {
            val response = paymentRestClient.getPremiumPlans(request)
            emit(DataState.Success(response))
        } catch (e: Exception) {
            // If crashlytics is null, the safe call skips the report, but the error is
            // still emitted.
            GarrotecApplication.crashlytics?.recordException(e)
            // The exception is replaced by a fixed message; only Crashlytics, when present,
            // receives the original.
            emit(DataState.Error(Exception("Error fetching Premium Plans")))
        }
    }

    /**
     * The request is sent as given; unlike the other plan calls, no appVersion is set here.
     */
    suspend fun fetchPremiumPlansWithCouponCode(request: PaymentPlansWithCouponCodeRequest): Flow<DataState<PaymentPlansResponse>> = flow {
        try {
            val response = paymentRestClient.getPaymentPlansWithCouponCode(request)
            emit(DataState.Success(response))
        } catch (e: Exception) {
            emit(DataState.Error(Exception("Error fetchPremiumPlansWithCouponCode")))
        }
    }

    /**
     * This method has no try/catch, so an exception from getPaymentPlans reaches the collector
     * instead of becoming an Error value.
     */
    suspend fun fetchPremiumPlansWithId(request: PaymentPlansRequest): Flow<DataState<PaymentPlansResponse>> = flow {
        request.appVersion = Utils.getAppVersion()
        val response = paymentRestClient.getPaymentPlans(request)
        emit(DataState.Success(response))
    }

    // The plan and subscription calls under the names the premium and settings screens use.
    suspend fun getPremiumPlans(request: PremiumPlansRequest) = fetchPremiumPlan(request)
    /**
     * getPremiumPlanWithPlanId and getPaymentPlansWithId both forward to fetchPremiumPlansWithId
     * and behave the same.
     */
    suspend fun getPremiumPlanWithPlanId(request: PaymentPlansRequest) = fetchPremiumPlansWithId(request)
    suspend fun getPaymentPlansWithId(request: PaymentPlansRequest) = fetchPremiumPlansWithId(request)
    suspend fun registerSubscription(body: CreateSubscriptionBody) = createPurchaseForNewUsers(body)

    /**
     * Builds the request with the current user id and calls setActionTypeToCheck before sending it
     * through premiumRestClient. It emits the availableTime value from the response as Success, or
     * the caught exception as Error.
     */
    suspend fun getAvailablePracticeTime(): Flow<DataState<Double>> = flow {
        val rq = GetAvailablePracticeTimeRequest()
        rq.userId = auth.currentUserId
        rq.setActionTypeToCheck()
        try {
            val response = premiumRestClient.getAvailablePracticeTime(rq)
            val time = response.availableTime
            emit(DataState.Success(time))
            response.availableTime
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    companion object {
        /**
         * Returns the stored instance if one exists. Otherwise it builds one with the primary
         * constructor from FirebaseUserAuth and two AppContainer Retrofit objects, then stores it
         * so later calls return the same object.
         */
        fun getInstance(): PaymentRepositoryImpl {
            var repo = instance
            if (repo == null) {
                repo = instance
                if (repo == null) {
                    // Single place of object creation
                    repo = PaymentRepositoryImpl(
                        auth = FirebaseUserAuth.getInstance(),
                        paymentRestClient =
                            AppContainer.getPaymentApiNodeSdkRetrofit()
                                .create(PaymentRestClient::class.java),
                        premiumRestClient =
                            AppContainer.bestScoresRetrofit
                                .create(PremiumRestClient::class.java),
                    )
                    instance = repo
                }
            }
            return repo
        }
        /**
         * Stays null until the first getInstance call stores the repository it builds.
         */
        private var instance: PaymentRepositoryImpl? = null
    }
}
