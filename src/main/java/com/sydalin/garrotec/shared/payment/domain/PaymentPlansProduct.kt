/*
 * Per-product pricing record in which every field is nullable and null by default except
 * totalAmount, a non-null Float starting at 0f; as a data class it compares on all thirteen
 * properties.
 */
package com.sydalin.garrotec.shared.payment.domain

data class PaymentPlansProduct(
    val uid: String? = null,
    val billingFrequencyText: String? = null,
    val numMonth: Int? = null,
    val playstorePlans: String? = null,
    val razorpaySubscriptionPlan: String? = null,
    val description: String? = null,
    val currencySymbol: String? = null,
    val currencyCode: String? = null,
    val monthlyAmount: Float? = null,
    val totalAmount: Float = 0f,
    val planTitle: String? = null,
    val offerDescription: String? = null,
    val percentDiscountFromOrgPlan: Int? = null,
)
