/*
 * Serializable discount record, read from the snake_case JSON keys given in SerialName.
 */
package com.sydalin.garrotec.shared.payment.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CouponDiscountData(
    @SerialName("discount_percentage")
    val discountPercentage: Double,
    @SerialName("discounted_plan")
    val discountedPlan: String
)
