/*
 * Discount granted by a coupon; discountPercentage is a non-null Int, so an absent key reads as 0.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.SerializedName

data class CouponDiscountData(
    @SerializedName("discount_percentage")
    val discountPercentage: Int,
    @SerializedName("discounted_plan")
    val discountedPlan: String?
)
