/*
 * Request body asking to convert an amount into a currency; the caller sets amount and currency
 * before sending.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConvertCurrencyRequest {
    @Expose
    @SerializedName("amount")
    var amount: Double? = null

    @Expose
    @SerializedName("currency")
    var currency: String? = null

    /**
     * Private but still serialized, since Gson reads fields directly; every request carries
     * "android".
     */
    @Expose
    @SerializedName("platform")
    private val platform: String = "android"
}
