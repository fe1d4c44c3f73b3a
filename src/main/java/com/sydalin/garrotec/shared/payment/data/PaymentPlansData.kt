/*
 * Serializable holder for the payment plans JSON, mapping snake_case keys to properties through
 * SerialName. Every property is nullable and defaults to null, so any key may be missing without
 * decoding failing.
 */
package com.sydalin.garrotec.shared.payment.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentPlansData(
    @SerialName("coupon_applied")
    val couponApplied: String? = null,
    @SerialName("coupon_allowed")
    val couponAllowed: Boolean? = null,
    @SerialName("subscription_only")
    val subscriptionOnly: Boolean? = null,
    @SerialName("striked_off_description")
    val strikedOffDescription: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("mentor_experiment_track")
    val mentorExperimentTrack: String? = null,
    @SerialName("products")
    val products: List<PaymentPlansProductData>? = null,
)
