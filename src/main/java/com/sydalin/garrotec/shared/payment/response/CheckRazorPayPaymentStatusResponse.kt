/*
 * Models a payment-status reply decoded by kotlinx.serialization; every field is nullable with a
 * null default, so JSON with missing keys still decodes.
 */
package com.sydalin.garrotec.shared.payment.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckRazorPayPaymentStatusResponse(
    @SerialName("message_code")
    var messageCode: Int? = null,
    @SerialName("message")
    var message: String? = null,
    @SerialName("additional_msg")
    var additionalMsg: String? = null
) {
    override fun toString(): String {
        // Null strings appear here as 'null' in quotes.
        return "CheckRazorPayPaymentStatusResponse{messageCode=$messageCode, message='$message', additionalMsg='$additionalMsg'}"
    }
}
