/*
 * Holds one premium plan as read from the plans list of the premium-plans response, and maps it to
 * the domain model. The mapper copies most values as they are but replaces a null description,
 * offer description or title with a single space. The domain side therefore never gets null for
 * those three fields.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.domain.model.payment.PremiumPlanDomain

internal data class PremiumPlan(
    @SerializedName("apple_plan")
    val applePlan: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("num_month")
    val numMonth: Int,
    @SerializedName("offer_description")
    val offerDescription: String?,
    @SerializedName("percent_discount_from_orig_plan")
    val percentDiscountFromOrigPlan: Float,
    @SerializedName("playstore_plan")
    val playstorePlan: String,
    @SerializedName("razorpay_subscription_plan")
    val razorpaySubscriptionPlan: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("uid")
    val uid: String
)

/**
 * Example: a plan with title null and numMonth 12 gives planTitle " " and numMonth 12. applePlan
 * and razorpaySubscriptionPlan stay nullable and pass through unchanged, the latter renamed
 * razorpaySubscriptionPlanId.
 */
internal fun PremiumPlan.toPremiumPlanDomain(): PremiumPlanDomain {
    return PremiumPlanDomain(
        applePlan = applePlan,
        description = description ?: " ",
        numMonth = numMonth,
        offerDescription = offerDescription ?: " ",
        percentDiscountFromOrigPlan = percentDiscountFromOrigPlan,
        playstorePlan = playstorePlan,
        razorpaySubscriptionPlanId = razorpaySubscriptionPlan,
        uid = uid,
        planTitle = title ?: " "
    )
}
