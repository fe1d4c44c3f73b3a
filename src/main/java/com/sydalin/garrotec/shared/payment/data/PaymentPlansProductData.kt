/*
 * Models one payment plan decoded from JSON by kotlinx.serialization. Every property has a
 * default, so a missing key still decodes; all properties are nullable except totalAmount, which
 * falls back to 0f.
 */
package com.sydalin.garrotec.shared.payment.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentPlansProductData(
    @SerialName("UID") var uid: String? = null,
    @SerialName("billing_frequency_text") var billingFrequencyText: String? = null,
    @SerialName("num_month") var numMonth: Int? = null,
    @SerialName("playstore_plan") var playstorePlans: String? = null,
    @SerialName("razorpay_subscription_plan") var razorpaySubscriptionPlan: String? = null,
    var description: String? = null,
    @SerialName("currency_symbol") var currencySymbol: String? = null,
    @SerialName("currency_code") var currencyCode: String? = null,
    @SerialName("monthly_amount") var monthlyAmount: Float? = null,
    @SerialName("total_amount") var totalAmount: Float = 0f,
    @SerialName("title") var planTitle: String? = null,
    @SerialName("offer_description") var offerDescription: String? = null,
    @SerialName("percent_discount_from_org_plan") var percentDiscountFromOrgPlan: Int? = null
)
