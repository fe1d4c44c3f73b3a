/*
 * Order id and status pair; either may be null.
 */
package com.sydalin.garrotec.shared.payment.domain

data class RazorpayPaymentLink(
    val orderId: String?,
    val status: String?,
)
