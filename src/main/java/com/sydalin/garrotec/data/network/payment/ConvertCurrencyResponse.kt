/*
 * Reads a conversion result: the converted currency and amount, plus a message code and message
 * that only isSuccess looks at.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConvertCurrencyResponse {
    @Expose
    @SerializedName("message_code")
    private val messageCode: Int? = null

    @Expose
    @SerializedName("message")
    private val message: String? = null

    @Expose
    @SerializedName("currency")
    val currency: String? = null

    @Expose
    @SerializedName("amount")
    val amount: Double? = null

    /**
     * True only for code 200; a missing code (null) or any other value, such as 404, gives false.
     */
    fun isSuccess(): Boolean {
        return this.messageCode != null && this.messageCode == 200
    }
}
