package com.sydalin.garrotec.legacy.data.api

import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentRequest
import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentResponse
import com.sydalin.garrotec.domain.model.payment.PartnerCoursesPaymentInfo
import com.sydalin.garrotec.legacy.data.retrofit.models.contentlock.GetUserSubscriptionResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CancelRazorPaySubscriptionResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPayPaymentStatusResponse

/**
 * Both arguments of every onComplete are nullable, and nothing here says that exactly one is set,
 * so callers must check each.
 */
interface PaymentApiDeprecated {
    interface GetPaymentLinkCallBack {
        fun onComplete(result: CreateRazorpayPaymentResponse?, throwable: Throwable?)
    }

    interface ContentLockCallback {
        fun onComplete(result: GetUserSubscriptionResponse?, throwable: Throwable?)
    }

    interface CheckRazorPayOneTimePaymentStatusCallback {
        fun onComplete(result: CheckRazorPayPaymentStatusResponse?, throwable: Throwable?)
    }

    /**
     * Shares its response type with the one-time status callback, so both results can be read the
     * same way.
     */
    interface CheckRazorPayPartnerCoursePaymentStatusCallback {
        fun onComplete(result: CheckRazorPayPaymentStatusResponse?, throwable: Throwable?)
    }

    interface CancelSubscriptionCallback {
        fun onComplete(result: CancelRazorPaySubscriptionResponse?, throwable: Throwable?)
    }

    fun createPaymentLink(
        request: CreateRazorpayPaymentRequest,
        callback: GetPaymentLinkCallBack
    )

    /**
     * Only a user id is taken here, so any other request fields must be filled by the
     * implementation.
     */
    fun fetchUserSubscription(userId: String, callback: ContentLockCallback)

    /**
     * Platform and payment method are free strings, and no value is checked at this level.
     */
    fun cancelSubscription(
        userId: String,
        paymentMethod: String?,
        subscriptionId: String?,
        platform: String,
        callback: CancelSubscriptionCallback
    )

    fun checkOneTimePaymentStatus(
        invoiceId: String,
        userId: String,
        callback: CheckRazorPayOneTimePaymentStatusCallback
    )

    /**
     * Takes the domain model, while the REST client takes PartnerCoursesPaymentInfoRequest, so the
     * implementation must convert between them.
     */
    fun checkPartnerCoursePaymentStatus(
        paymentInfo: PartnerCoursesPaymentInfo,
        callback: CheckRazorPayPartnerCoursePaymentStatusCallback
    )
}
