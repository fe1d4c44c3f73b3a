/*
 * Describes one premium subscription plan. Identifiers, month count and discount data are fixed at
 * construction. Price, currency, billing text, amounts and Google Play ProductDetails are mutable
 * fields that start as null or zero and can be filled in later.
 */
package com.sydalin.garrotec.domain.model.payment

import com.android.billingclient.api.ProductDetails

data class PremiumPlanDomain(
    val applePlan: String? = null,
    val description: String,
    val numMonth: Int,
    val offerDescription: String,
    val percentDiscountFromOrigPlan: Float,
    val playstorePlan: String,
    val razorpaySubscriptionPlanId: String?,
    val uid: String,
    var planPricePerMonth: String? = null,
    var planBillingFrequency: String? = null,
    var billingFrequencyText: String? = null,
    var planTotalPrice: String? = null,
    var currencySymbol: String? = null,
    var currencyCode: String? = null,
    var totalAmount: Float = 0f,
    var monthlyAmount: Float = 0f,
    var productType: String? = null,
    var googlePlayProductDetails: ProductDetails? = null,
    var finalAmountAfterAllDiscounts: Double = 0.0,
    var planTitle: String? = null
)
