/*
 * Declares the older payment operations as calls that take request data plus a single-method
 * callback and return nothing, so each outcome comes back only through that callback. Every
 * callback gets a nullable result and a nullable Throwable, so a receiver has to check both for
 * null.
 */
package com.sydalin.garrotec.legacy.data.api

import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentRequest
import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentResponse
import com.sydalin.garrotec.data.network.payment.PaytmSubscriptionRequest
import com.sydalin.garrotec.data.network.payment.PaytmSubscriptionResponse
import com.sydalin.garrotec.domain.model.payment.PartnerCoursesPaymentInfo
import com.sydalin.garrotec.legacy.data.retrofit.models.contentlock.GetUserSubscriptionResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CancelRazorPaySubscriptionResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPayPaymentStatusResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreatePaymentRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreatePaymentResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreateSubscriptionRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreateSubscriptionResponse

interface PaymentApiDeprecated {
    fun interface GetPaymentLinkCallBack {
        fun onComplete(result: CreateRazorpayPaymentResponse?, throwable: Throwable?)
    }

    /**
     * Receives the GetUserSubscriptionResponse fetched for a user ID by fetchUserSubscription.
     */
    fun interface ContentLockCallback {
        fun onComplete(result: GetUserSubscriptionResponse?, throwable: Throwable?)
    }

    /**
     * Used by both checkOneTimePaymentStatus and checkRazorPayOneTimePaymentStatus, so these two
     * checks report through the same type.
     */
    fun interface CheckRazorPayOneTimePaymentStatusCallback {
        fun onComplete(result: CheckRazorPayPaymentStatusResponse?, throwable: Throwable?)
    }

    /**
     * Has the same result type as the one-time callback but is a separate type, used only by
     * partner course checks.
     */
    fun interface CheckRazorPayPartnerCoursePaymentStatusCallback {
        fun onComplete(result: CheckRazorPayPaymentStatusResponse?, throwable: Throwable?)
    }

    fun interface CancelSubscriptionCallback {
        fun onComplete(result: CancelRazorPaySubscriptionResponse?, throwable: Throwable?)
    }

    /**
     * Takes the same request type as PaymentRestClientDeprecated.createRazorpayPaymentLink and
     * reports the created link through onComplete.
     */
    fun createPaymentLink(
        request: CreateRazorpayPaymentRequest,
        callback: GetPaymentLinkCallBack
    )

    fun fetchUserSubscription(userId: String, callback: ContentLockCallback)

    /**
     * userId and platform are required and paymentMethod and subscriptionId may be null; the four
     * values match the fields of CancelRazorPaySubscriptionRequest.
     */
    fun cancelSubscription(
        userId: String,
        paymentMethod: String?,
        subscriptionId: String?,
        platform: String,
        callback: CancelSubscriptionCallback
    )

    /**
     * Checks an invoice for a user; CheckRazorPayOneTimePaymentStatusRequest holds these two
     * values plus a platform.
     */
    fun checkOneTimePaymentStatus(
        invoiceId: String,
        userId: String,
        callback: CheckRazorPayOneTimePaymentStatusCallback
    )

    /**
     * Takes the domain type PartnerCoursesPaymentInfo, while the REST client's
     * recordPartnerCoursePurchase takes a PartnerCoursesPaymentInfoRequest, so the two types
     * differ.
     */
    fun checkPartnerCoursePaymentStatus(
        paymentInfo: PartnerCoursesPaymentInfo,
        callback: CheckRazorPayPartnerCoursePaymentStatusCallback
    )

    // The order, subscription and Paytm flow of the legacy payment screen; these callbacks are
    // named onResponse, with the same nullable pair as the others.
    fun interface GerOrderLinkCallBack {
        fun onResponse(result: CreatePaymentResponse?, throwable: Throwable?)
    }

    fun interface GerSubscriptionLinkCallBack {
        fun onResponse(result: CreateSubscriptionResponse?, throwable: Throwable?)
    }

    /**
     * Subscription checks reuse CheckRazorPayPaymentStatusResponse, the same result type as the
     * one-time and partner course checks.
     */
    fun interface CheckRazorPaySubscriptionPaymentStatusCallback {
        fun onResponse(result: CheckRazorPayPaymentStatusResponse?, throwable: Throwable?)
    }

    /**
     * Shared by verifyPaytmSubscription and createPaytmPaymentDetails.
     */
    fun interface PaytmSubscriptionCallBack {
        fun onResponse(result: PaytmSubscriptionResponse?, throwable: Throwable?)
    }

    fun createOrderLink(request: CreatePaymentRequest, callback: GerOrderLinkCallBack)

    fun createSubscriptionLink(request: CreateSubscriptionRequest, callback: GerSubscriptionLinkCallBack)

    /**
     * The order's status for the signed-in user, checked as checkOneTimePaymentStatus checks an
     * invoice.
     */
    fun checkRazorPayOneTimePaymentStatus(paymentId: String?, orderId: String?, callback: CheckRazorPayOneTimePaymentStatusCallback)

    /**
     * All three identifiers are nullable, so the signature does not require any of them.
     */
    fun checkRazorPaySubscriptionPaymentStatus(
        paymentId: String?,
        subscriptionId: String?,
        paymentTxId: String?,
        callback: CheckRazorPaySubscriptionPaymentStatusCallback
    )

    /**
     * This call and createPaytmPaymentDetails take the same PaytmSubscriptionRequest and callback
     * type and differ only in the operation.
     */
    fun verifyPaytmSubscription(request: PaytmSubscriptionRequest, callback: PaytmSubscriptionCallBack)

    fun createPaytmPaymentDetails(request: PaytmSubscriptionRequest, callback: PaytmSubscriptionCallBack)
}
