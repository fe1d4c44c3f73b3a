/*
 * Describes a subscription as a serializable object with mutable fields mapped to snake_case JSON
 * keys; decoding fails if any field without a default is missing.
 */
package com.sydalin.garrotec.shared.payment.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The times are Doubles in whatever unit the source sends; only billingFrequency and isCancelled
 * may be absent, and they then become null and false.
 */
@Serializable
data class SubscriptionDetailsData (
    @SerialName("payment_service")
    var paymentService : String,
    @SerialName("type")
    var type : String,
    @SerialName("plan_id")
    var planId : String,
    @SerialName("subscription_plan_id")
    var subscriptionPlanId : String,
    @SerialName("end_time")
    var endTime : Double,
    @SerialName("current_time")
    var currentTime : Double,
    @SerialName("expired")
    var expired : Boolean,
    @SerialName("start_time")
    var startTime : Double,
    @SerialName("description")
    var description : String,
    @SerialName("billing_frequency")
    var billingFrequency : String? = null,
    @SerialName("title")
    var title : String,
    @SerialName("is_cancelled")
    var isCancelled : Boolean = false,
)
