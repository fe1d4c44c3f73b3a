/*
 * Runs the steps that follow a successful payment, in order, each after the previous suspend call
 * returns.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.payment.domain.PaymentStatus
import com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl
import com.sydalin.garrotec.shared.payment.request.CouponCodeFunction
import com.russhwolf.settings.Settings

internal suspend fun GetPremiumViewModel.setPaymentStatusSuccess() {
    paymentStatusEvents.emit(PaymentStatus.Success)
    // Clear the payment attempt flag
    Settings().putBoolean("set_payment_attempt_condition", false)
    // The coupon code is updated only after the flag is cleared.
    updateCouponCodeAfterPaymentSuccess(CouponCodeFunction.USE_DISCOUNTED_PLAN)
    // Refresh the user's subscription
    val paymentRepositoryImpl = PaymentRepositoryImpl.getInstance()
    // collect suspends until the subscription flow completes, and the collector discards every
    // value.
    paymentRepositoryImpl.getUserSubscription().collect (SetPaymentStatusSuccessCollector)
}
