/*
 * Maps the legacy payment operations onto Retrofit POST endpoints. Each method sends its request
 * object as the body through the configured converter and returns a Call that has not run yet; the
 * caller must execute or enqueue it to get the typed response. Each path begins with a slash, so
 * Retrofit resolves it from the host of the base URL and drops any path the base URL has.
 */
package com.sydalin.garrotec.legacy.data.retrofit

import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentRequest
import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentResponse
import com.sydalin.garrotec.data.network.payment.PartnerCoursesPaymentInfoRequest
import com.sydalin.garrotec.data.network.payment.PaytmSubscriptionRequest
import com.sydalin.garrotec.data.network.payment.PaytmSubscriptionResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.contentlock.GetUserSubscriptionRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.contentlock.GetUserSubscriptionResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CancelRazorPaySubscriptionRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CancelRazorPaySubscriptionResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPayOneTimePaymentStatusRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPayPaymentStatusResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPaySubscriptionPaymentStatusRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreatePaymentRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreatePaymentResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreateSubscriptionRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreateSubscriptionResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentRestClientDeprecated {
    @POST("/create-razorpay-payment-link")
    fun createRazorpayPaymentLink(@Body request: CreateRazorpayPaymentRequest): Call<CreateRazorpayPaymentResponse>

    /**
     * The subscription fetch is a POST with a body rather than a query, carrying the user_id,
     * platform and app_version of GetUserSubscriptionRequest.
     */
    @POST("/fetch-user-access-key")
    fun fetchUserSubscription(@Body request: GetUserSubscriptionRequest): Call<GetUserSubscriptionResponse>

    @POST("/cancel-subscription")
    fun cancelSubscription(@Body request: CancelRazorPaySubscriptionRequest): Call<CancelRazorPaySubscriptionResponse>

    /**
     * Answers with CheckRazorPayPaymentStatusResponse, as do the partner course record and
     * subscription status endpoints, so all three replies are read the same way.
     */
    @POST("/check-razorpay-payment-status")
    fun checkRazorpayPaymentStatus(@Body request: CheckRazorPayOneTimePaymentStatusRequest): Call<CheckRazorPayPaymentStatusResponse>

    /**
     * Records a purchase but answers with the same status response type as the payment checks.
     */
    @POST("/record-partner-course-purchase")
    fun recordPartnerCoursePurchase(@Body request: PartnerCoursesPaymentInfoRequest): Call<CheckRazorPayPaymentStatusResponse>

    @POST("/create-razorpay-order")
    fun createRazorpayOrder(@Body request: CreatePaymentRequest): Call<CreatePaymentResponse>

    @POST("/create-razorpay-subscription")
    fun createRazorpaySubscription(@Body request: CreateSubscriptionRequest): Call<CreateSubscriptionResponse>

    @POST("/check-razorpay-subscription-payment-status")
    fun checkRazorpaySubscriptionPaymentStatus(@Body request: CheckRazorPaySubscriptionPaymentStatusRequest): Call<CheckRazorPayPaymentStatusResponse>

    /**
     * This endpoint and create-paytm-subscription share their request and response types; only the
     * path differs.
     */
    @POST("/verify-paytm-subscription")
    fun verifyPaytmSubscription(@Body request: PaytmSubscriptionRequest): Call<PaytmSubscriptionResponse>

    @POST("/create-paytm-subscription")
    fun createPaytmPaymentDetails(@Body request: PaytmSubscriptionRequest): Call<PaytmSubscriptionResponse>
}
