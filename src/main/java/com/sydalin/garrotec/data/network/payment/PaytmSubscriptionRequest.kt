/*
 * Request body for starting a subscription payment. Every field is private and is reached only
 * through the setters below or Gson's reflection, so callers construct it empty and then fill it
 * step by step.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaytmSubscriptionRequest {

    @Expose
    @SerializedName("user_id")
    private  var userId: String? = null

    @Expose
    @SerializedName("product_id")
    private  var productId: String? = null

    @Expose
    @SerializedName("subscription_id")
    private  var subscriptionId: String? = null

    @Expose
    @SerializedName("data")
    private  var data: String? = null

    @Expose
    @SerializedName("platform")
    private var platform: String? = "android"

    /**
     * platform and paymentMethod have no setters, so every instance sends "android" and "paytm".
     */
    @Expose
    @SerializedName("payment_method")
    private var paymentMethod: String? = "paytm"

    fun setData(data: String?) {
        this.data = data
    }

    fun setProductId(productId: String?) {
        this.productId = productId
    }

    fun setSubscriptionId(subscriptionId: String?) {
        this.subscriptionId = subscriptionId
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }
}
