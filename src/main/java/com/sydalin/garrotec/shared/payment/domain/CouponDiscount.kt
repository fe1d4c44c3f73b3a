/*
 * Immutable pair of a Double discount percentage and a plan string.
 */
package com.sydalin.garrotec.shared.payment.domain

data class CouponDiscount(
    val discountPercentage: Double,
    val discountedPlan: String
)
