/*
 * Models a currency conversion reply; message_code and message must be present to decode, while
 * currency and amount default to null when their keys are absent.
 */
package com.sydalin.garrotec.shared.payment.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConvertCurrencyResponse(
    @SerialName("message_code")
    var messageCode: Int,
    @SerialName("message")
    var message: String,
    @SerialName("currency")
    var currency: String? = null,
    @SerialName("amount")
    var amount: Double? = null
)
