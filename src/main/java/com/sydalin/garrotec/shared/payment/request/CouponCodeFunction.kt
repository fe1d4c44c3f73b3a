package com.sydalin.garrotec.shared.payment.request

/** What a coupon is redeemed for; the server reads it from the request's function field. */
enum class CouponCodeFunction(private val function: String) {
    SHOW_COUPON_CODE("show_coupon_code"),
    USE_DISCOUNTED_PLAN("use_discounted_plan");

    fun getFunction(): String = function
}
