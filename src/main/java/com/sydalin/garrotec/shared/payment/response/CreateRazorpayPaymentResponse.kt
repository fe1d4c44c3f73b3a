/*
 * Models the reply to a payment-link creation request: the data key fills razorpayPaymentResponse,
 * which is null when absent, while message and message_code must be present to decode.
 */
package com.sydalin.garrotec.shared.payment.response

import com.sydalin.garrotec.shared.payment.data.RazorpayPaymentLinkData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateRazorpayPaymentResponse(
    @SerialName("data")
    val razorpayPaymentResponse: RazorpayPaymentLinkData? = null,
    @SerialName("message")
    val message: String,
    @SerialName("message_code")
    val messageCode: Int
)
