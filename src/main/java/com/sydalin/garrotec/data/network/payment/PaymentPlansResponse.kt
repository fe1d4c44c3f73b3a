package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only data is readable outside this class. The code and message appear just in toString.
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
