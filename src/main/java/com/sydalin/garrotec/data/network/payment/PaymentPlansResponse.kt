/*
 * Wraps the plans payload as Gson reads it; messageCode and message are vars, but data is a val,
 * so callers cannot set it and only Gson's reflection fills it.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The plans payload with the server's message code and message.
 */
class PaymentPlansResponse {
    @Expose
    @SerializedName("message_code")
    var messageCode: Int? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("data")
    val data: PaymentPlansData? = null

    override fun toString(): String {
        return "PaymentPlansResponse(messageCode=$messageCode, message=$message, data=$data)"
    }
}
