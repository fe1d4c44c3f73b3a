/*
 * Response to a subscription request: a message code and message, plus a nested
 * PaytmPaymentDetails that is null whenever the response carries no payment_details.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaytmSubscriptionResponse {

    @SerializedName("message_code")
    @Expose
    var messageCode: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("payment_details")
    @Expose
    var paymentDetails: PaytmPaymentDetails? = null
}
