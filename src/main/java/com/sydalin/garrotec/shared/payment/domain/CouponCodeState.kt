/*
 * Closed set of coupon states; only Applied carries data, the coupon code and a Float saved
 * amount.
 */
package com.sydalin.garrotec.shared.payment.domain

sealed class CouponCodeState {
    data object Loading : CouponCodeState()
    data object NotApplied : CouponCodeState()
    data class Applied(
        val couponCode: String,
        val savedAmount: Float
    ) : CouponCodeState()
}
