/*
 * Models a premium plan read from JSON. No property has a default or is nullable, so decoding
 * fails if any key is missing or null.
 */
package com.sydalin.garrotec.shared.payment.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields are val, so an instance cannot change after decoding.
 */
@Serializable
data class PremiumPlanData(
    @SerialName("apple_plan") val applePlan: String,
    val description: String,
    @SerialName("num_month") val numMonth: Int,
    @SerialName("offer_description") val offerDescription: String,
    @SerialName("coupon_allowed") val couponAllowed: Boolean,
    @SerialName("percent_discount_from_orig_plan") val percentDiscountFromOrigPlan: Float,
    @SerialName("playstore_plan") val playstorePlan: String,
    @SerialName("razorpay_subscription_plan") val razorpaySubscriptionPlan: String,
    val title: String,
    val uid: String
)
