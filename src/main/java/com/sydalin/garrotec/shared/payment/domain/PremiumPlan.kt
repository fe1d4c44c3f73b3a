/*
 * Plan record with every field non-null and no defaults, so all sixteen must be supplied. Its
 * amounts, including finalAmountAfterAllDiscounts, are Float values stored as given.
 */
package com.sydalin.garrotec.shared.payment.domain

data class PremiumPlan(
    val applePlan: String,
    val description: String,
    val numMonth: Int,
    val offerDescription: String,
    val percentDiscountFromOrigPlan: Float,
    val playstorePlan: String,
    val razorpaySubscriptionPlanId: String,
    val title: String,
    val isCouponAllowed: Boolean,
    val uid: String,
    val billingFrequencyText: String,
    val currencySymbol: String,
    val currencyCode: String,
    val totalAmount: Float,
    val monthlyAmount: Float,
    val finalAmountAfterAllDiscounts: Float
)
