package com.sydalin.garrotec.shared.payment.domain

/**
 * How a premium purchase is paid; value is the name analytics and the server are given.
 */
enum class PaymentMethod(val value: String) {
    GOOGLE_PLAY("google_play"),
    RAZORPAY("razorpay"),
    PAYMENT_LINK("payment_link"),
    NONE("none")
}
