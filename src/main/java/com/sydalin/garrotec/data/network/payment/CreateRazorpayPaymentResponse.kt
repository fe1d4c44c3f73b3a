/*
 * Response to creating a Razorpay payment, with the payment link data under "data", a message and
 * a message code.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.SerializedName

data class CreateRazorpayPaymentResponse(
    @SerializedName("data")
    val razorpayPaymentResponse: RazorpayPaymentLinkData? = null,
    @SerializedName("message")
    private var message: String,
    @SerializedName("message_code")
    val messageCode: Int = 0
)
