package com.sydalin.garrotec.legacy.data.retrofit

import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentRequest
import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentResponse
import com.sydalin.garrotec.data.network.payment.PartnerCoursesPaymentInfoRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.contentlock.GetUserSubscriptionRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.contentlock.GetUserSubscriptionResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CancelRazorPaySubscriptionRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CancelRazorPaySubscriptionResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPayOneTimePaymentStatusRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPayPaymentStatusResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each method returns an unstarted Call, and nothing is sent until it is executed or enqueued.
 * Paths begin with "/", so Retrofit resolves them from the host root and drops any path on the
 * base URL.
 */
interface PaymentRestClientDeprecated {
    @POST("/create-razorpay-payment-link")
    fun createRazorpayPaymentLink(@Body request: CreateRazorpayPaymentRequest): Call<CreateRazorpayPaymentResponse>

    /**
     * The route name and the method name differ, and the server route is what counts.
     */
    @POST("/fetch-user-access-key")
    fun fetchUserSubscription(@Body request: GetUserSubscriptionRequest): Call<GetUserSubscriptionResponse>

    @POST("/cancel-subscription")
    fun cancelSubscription(@Body request: CancelRazorPaySubscriptionRequest): Call<CancelRazorPaySubscriptionResponse>

    @POST("/check-razorpay-payment-status")
    fun checkRazorpayPaymentStatus(@Body request: CheckRazorPayOneTimePaymentStatusRequest): Call<CheckRazorPayPaymentStatusResponse>

    /**
     * Returns the same status response type as the payment status check.
     */
    @POST("/record-partner-course-purchase")
    fun recordPartnerCoursePurchase(@Body request: PartnerCoursesPaymentInfoRequest): Call<CheckRazorPayPaymentStatusResponse>
}
