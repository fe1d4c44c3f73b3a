/*
 * Body of the cancel-subscription POST; Gson writes each field under its snake_case key.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CancelRazorPaySubscriptionRequest {
    @Expose
    @SerializedName("user_id")
    var userId: String? = null

    @Expose
    @SerializedName("subscription_id")
    var subscriptionId: String? = null

    @Expose
    @SerializedName("platform")
    var platform: String? = null

    @Expose
    @SerializedName("payment_method")
    var paymentMethod: String? = null

    /**
     * Prints userId, subscriptionId and platform; paymentMethod is sent in the body but not
     * printed.
     */
    override fun toString(): String {
        return "CancelRazorPaySubscriptionRequest{" +
                "userId='" + userId + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", platform='" + platform + '\'' +
                '}'
    }
}
