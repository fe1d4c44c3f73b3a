/*
 * Holds one subscription entry of the subscription fetch reply, filled by Gson from snake_case
 * keys; most fields are nullable and stay null when their key is missing.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.contentlock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubscriptionDetails {
    override fun toString(): String {
        return "SubscriptionDetails{" +
                "paymentService='" + paymentService + '\'' +
                ", type='" + type + '\'' +
                ", planId='" + planId + '\'' +
                ", isRenewed=" + isRenewed +
                ", subscriptionPlanId='" + subscriptionPlanId + '\'' +
                ", endTime=" + endTime +
                ", currentTime=" + currentTime +
                ", expired=" + expired +
                ", startTime=" + startTime +
                ", description='" + description + '\'' +
                ", billingFrequency='" + billingFrequency + '\'' +
                ", title='" + title + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", isCancelled=" + isCancelled +
                '}'
    }

    @SerializedName("payment_service")
    @Expose
    var paymentService: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("plan_id")
    @Expose
    var planId: String? = null

    /**
     * Nullable, so a missing is_renewed key (null) can be told apart from an explicit false.
     */
    @SerializedName("is_renewed")
    @Expose
    var isRenewed: Boolean? = null

    @SerializedName("subscription_plan_id")
    @Expose
    var subscriptionPlanId: String? = null

    /**
     * The time fields are Doubles, so an integer in the JSON such as 5 is read as 5.0.
     */
    @SerializedName("end_time")
    @Expose
    var endTime: Double? = null

    /**
     * The server's time when the details were sent; SubscriptionCacheEntityMapper caches it.
     */
    @SerializedName("current_time")
    @Expose
    var currentTime: Double? = null

    /**
     * Nullable like is_renewed, so any code that reads it must handle null on its own.
     */
    @SerializedName("expired")
    @Expose
    var expired: Boolean? = null

    @SerializedName("start_time")
    @Expose
    var startTime: Double? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("billing_frequency")
    @Expose
    var billingFrequency: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("subscription_id")
    @Expose
    var subscriptionId: String? = null

    /**
     * A non-null Boolean with a default of false, so a reply without is_cancelled reads as not
     * cancelled and an absent key cannot be told apart from false.
     */
    @SerializedName("is_cancelled")
    @Expose
    var isCancelled = false
}
