/*
 * Payment-service HTTP client: each suspend method posts its request object as JSON to a fixed
 * path under one base URL and decodes the reply into a typed response. Every call runs inside
 * KtorUtil.makeRequest and uses the shared KtorUtil.client. runCatching turns network and decoding
 * errors into a failed Result, and onFailure logs them through Napier. One instance is held in the
 * companion object, and its base URL comes from remote config the first time getInstance is
 * called.
 */
package com.sydalin.garrotec.shared.payment

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.payment.request.CheckRazorPayOneTimePaymentStatusRequest
import com.sydalin.garrotec.shared.payment.request.ConvertCurrencyRequest
import com.sydalin.garrotec.shared.payment.request.CouponCodeRedeemRequest
import com.sydalin.garrotec.shared.payment.request.CreateRazorpayPaymentRequest
import com.sydalin.garrotec.shared.payment.request.GetUserSubscriptionRequest
import com.sydalin.garrotec.shared.payment.request.PartnerCoursesPaymentInfoRequest
import com.sydalin.garrotec.shared.payment.request.PaymentPlansRequest
import com.sydalin.garrotec.shared.payment.request.PaymentPlansWithCouponCodeRequest
import com.sydalin.garrotec.shared.payment.request.PremiumPlansRequest
import com.sydalin.garrotec.shared.payment.request.PromoCodeRedeemRequest
import com.sydalin.garrotec.shared.payment.request.RegisterNewUserRequest
import com.sydalin.garrotec.shared.payment.response.CheckRazorPayPaymentStatusResponse
import com.sydalin.garrotec.shared.payment.response.ConvertCurrencyResponse
import com.sydalin.garrotec.shared.payment.response.CouponCodeRedeemResponse
import com.sydalin.garrotec.shared.payment.response.CreateRazorpayPaymentResponse
import com.sydalin.garrotec.shared.payment.response.PaymentPlansResponse
import com.sydalin.garrotec.shared.payment.response.PremiumPlansResponse
import com.sydalin.garrotec.shared.payment.response.GenericResponse
import com.sydalin.garrotec.shared.payment.response.RegisterNewUserResponse
import com.sydalin.garrotec.shared.payment.response.GetUserSubscriptionResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.coroutines.cancellation.CancellationException

/**
 * baseUrl is joined to each endpoint path as-is, so a base that ends in "/" gives a doubled slash
 * before the path.
 */
class PaymentService(private val baseUrl: String) {

    companion object {
        /**
         * The lazily created shared instance; once set, it is returned on every later getInstance
         * call.
         */
        private var instance: PaymentService? = null
        fun getInstance(): PaymentService {
            // The config string is read on every call, but only the value read on the first call
            // is used, because later calls keep the existing instance.
            val base = RemoteConfigRepoImpl.getInstance().getConfigString("payment_api_base_url_new")
            // A base URL that changes in remote config after this first creation is never picked
            // up by the held instance.
            if (instance == null) {
                instance = PaymentService(base)
            }
            // The cast holds because the branch above has just assigned instance if it was null.
            return instance as PaymentService
        }
    }

    /**
     * Returns the payment status decoded as CheckRazorPayPaymentStatusResponse, or a failed Result
     * on any network or decoding error.
     */
    suspend fun checkRazorPayOnTimePaymentStatus(request: CheckRazorPayOneTimePaymentStatusRequest): Result<CheckRazorPayPaymentStatusResponse> {
        val url = baseUrl + "/check-razorpay-payment-status"
        // The Result built inside this block is what makeRequest hands back, and the method
        // returns that value unchanged.
        val response = KtorUtil.makeRequest {
            val client = KtorUtil.client
            // runCatching catches every Throwable, including a CancellationException raised while
            // suspended, and turns it into a failed Result.
            runCatching {
                // body<T>() parses the reply into T, so a body whose shape does not fit T throws
                // here and becomes a failed Result.
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<CheckRazorPayPaymentStatusResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    /**
     * Unlike the other methods here, this one lets coroutine cancellation escape instead of
     * returning it inside a Result.
     */
    suspend fun convertCurrency(request: ConvertCurrencyRequest): Result<ConvertCurrencyResponse> {
        val url = baseUrl + "/convert-amount-and-currency"
        val response = KtorUtil.makeRequest {
            val client = KtorUtil.client
            // A CancellationException thrown from onFailure leaves the runCatching result behind
            // and propagates out of makeRequest to the caller.
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<ConvertCurrencyResponse>()
            }.onFailure { e ->
                if (e is CancellationException) throw e
                // Only non-cancellation errors reach this log line, because cancellation was
                // rethrown just above; the Result itself is not changed by logging.
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    /**
     * The link data comes back decoded as CreateRazorpayPaymentResponse, and the request is sent
     * unchanged as the JSON body.
     */
    suspend fun createRazorpayPaymentLink(request: CreateRazorpayPaymentRequest): Result<CreateRazorpayPaymentResponse> {
        val url = baseUrl + "/create-razorpay-payment-link"
        val response = KtorUtil.makeRequest {
            val client = KtorUtil.client
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<CreateRazorpayPaymentResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    /**
     * The plan list is decoded into PaymentPlansResponse, the same type that
     * getPaymentPlansWithCouponCode reads from this endpoint.
     */
    suspend fun getPaymentPlans(request: PaymentPlansRequest): Result<PaymentPlansResponse> {
        val url = baseUrl + "/get-payment-plans"
        val response = KtorUtil.makeRequest {
            val client = KtorUtil.client
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<PaymentPlansResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    suspend fun getPaymentPlansWithCouponCode(request: PaymentPlansWithCouponCodeRequest): Result<PaymentPlansResponse> {
        // This posts to the same endpoint as getPaymentPlans and reads the same reply; only the
        // request differs, carrying a coupon in place of a plan uid.
        val url = baseUrl + "/get-payment-plans"
        val response = KtorUtil.makeRequest {
            val client = KtorUtil.client
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<PaymentPlansResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    /**
     * Posts to its own endpoint and decodes into PremiumPlansResponse, a type separate from the
     * one used by the payment-plan methods.
     */
    suspend fun getPremiumPlans(request: PremiumPlansRequest): Result<PremiumPlansResponse> {
        val url = baseUrl + "/get-premium-plans"
        val response = KtorUtil.makeRequest {
            val client = KtorUtil.client
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<PremiumPlansResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    /**
     * The endpoint is the access-key path, so the subscription data is whatever that route
     * returns, decoded as GetUserSubscriptionResponse.
     */
    suspend fun getUserSubscription(request: GetUserSubscriptionRequest): Result<GetUserSubscriptionResponse> {
        val url = baseUrl + "/fetch-user-access-key"
        val response = KtorUtil.makeRequest {
            val client = KtorUtil.client
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<GetUserSubscriptionResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    suspend fun recordPartnerCoursePurchase(request: PartnerCoursesPaymentInfoRequest): Result<CheckRazorPayPaymentStatusResponse> {
        // The response is decoded as CheckRazorPayPaymentStatusResponse. A reply that does not fit
        // that type becomes a failed Result, even if the server recorded the purchase.
        val url = baseUrl + "/record-partner-course-purchase"
        val response = KtorUtil.makeRequest {
            val client = KtorUtil.client
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<CheckRazorPayPaymentStatusResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    /**
     * The reply to a coupon redemption is decoded into CouponCodeRedeemResponse, while promo-code
     * redemption below uses GenericResponse.
     */
    suspend fun redeemCouponCode(request: CouponCodeRedeemRequest): Result<CouponCodeRedeemResponse> {
        val url = baseUrl + "/redeem-coupon-code"
        val response = KtorUtil.makeRequest {
            val client = KtorUtil.client
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<CouponCodeRedeemResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    /**
     * Decodes into GenericResponse, so any fields the server sends beyond that type's shape are
     * not available to the caller.
     */
    suspend fun redeemPromoCode(request: PromoCodeRedeemRequest): Result<GenericResponse> {
        val url = baseUrl + "/redeem-promo-code"
        val response = KtorUtil.makeRequest {
            val client = KtorUtil.client
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<GenericResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }

    /**
     * Sends the new-user request as JSON and returns the decoded RegisterNewUserResponse, or the
     * logged failure as a failed Result.
     */
    suspend fun registerNewUser(request: RegisterNewUserRequest): Result<RegisterNewUserResponse> {
        val url = baseUrl + "/register-new-user"
        val response = KtorUtil.makeRequest {
            val client = KtorUtil.client
            runCatching {
                client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body<RegisterNewUserResponse>()
            }.onFailure { e ->
                Napier.e("Error occurred while making POST request to $url", e)
            }
        }
        return response
    }
}
