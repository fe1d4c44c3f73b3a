/*
 * Shared reply of the one-time, subscription and partner course status endpoints: a numeric
 * message_code, a message and additional_msg, each null if absent.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckRazorPayPaymentStatusResponse {
    @Expose
    @SerializedName("message_code")
    var messageCode: Int? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("additional_msg")
    var additionalMsg: String? = null

    override fun toString(): String {
        return "CheckRazorPayPaymentStatusResponse{" +
                "messageCode=" + messageCode +
                ", message='" + message + '\'' +
                ", additionalMsg='" + additionalMsg + '\'' +
                '}'
    }
}
