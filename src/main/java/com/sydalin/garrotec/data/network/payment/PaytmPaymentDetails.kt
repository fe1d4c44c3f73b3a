/*
 * Payment details nested in a subscription response: order id, mid, transaction token,
 * subscription id, amount and callback URL. All are nullable strings, so amount arrives as text
 * rather than a number.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaytmPaymentDetails {


    @SerializedName("order_id")
    @Expose
    var orderId: String? = null

    @SerializedName("mid")
    @Expose
    var mid: String? = null

    @SerializedName("txn_token")
    @Expose
    var txnToken: String? = null

    @SerializedName("subscription_id")
    @Expose
    var subscriptionId: String? = null

    @SerializedName("amount")
    @Expose
    var amount: String? = null

    @SerializedName("callback_url")
    @Expose
    var callbackUrl: String? = null
}
