/*
 * Holds an order id and status, each nullable and falling back to an empty string when absent from
 * decoded input.
 */
package com.sydalin.garrotec.shared.payment.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RazorpayPaymentLinkData(
    @SerialName("order_id")
    val orderId: String? = "",
    @SerialName("status")
    val status: String? = "",
)
