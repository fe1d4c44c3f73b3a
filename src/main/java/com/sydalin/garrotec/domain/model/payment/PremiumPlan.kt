/*
 * Holds the data of one premium plan in 24 mutable properties, among them display strings, a
 * numeric total price, a list of PlanFeatures and an optional Google Play Billing SkuDetails.
 * Every property is a @JvmField, so Java reads and writes the fields directly, while the get
 * functions return the same values through accessor calls. Hand-written equals, hashCode and
 * toString cover every property, giving the class value semantics like a data class.
 */
package com.sydalin.garrotec.domain.model.payment

import com.android.billingclient.api.SkuDetails
import java.util.Objects

/**
 * All properties are var and all of them feed equals and hashCode. Mutating a plan kept in a
 * HashSet or used as a HashMap key therefore leaves it stored under a stale hash.
 */
class PremiumPlan(
    @JvmField var title :String?,
    @JvmField var isRecommended: Boolean,
    @JvmField var planImageUrl: String?,
    @JvmField var planPricePerMonth: String?,
    @JvmField var planBillingFrequency: String?,
    @JvmField var billingFrequencyText: String?,
    @JvmField var planInfo: String?,
    @JvmField var planTotalPrice: String?,
    @JvmField var planFeaturesTitle: String?,
    @JvmField var planFeatures: List<PlanFeatures>?,
    @JvmField var razorpaySubscriptionPlanId: String?, // Razorpay Subscription Plan ID
    @JvmField var uid: String?, // Unique ID
    @JvmField var currencySymbol: String?,
    @JvmField var currencyCode: String?,
    @JvmField var productType: String?, // Indicates which type of product it is
    @JvmField var googlePlaySKU: SkuDetails?, // Google Play product details
    @JvmField var planTotalPriceValue: Double, // Numeric value
    @JvmField var paymentMethod: String?,
    @JvmField var showWaitList: Boolean,
    @JvmField var isPartOfWaitList: Boolean, // Is part of WaitList
    @JvmField var planTitle: String?, // Title of the plan
    @JvmField var offerDescription: String?,
    @JvmField var percentDiscountFromOrgPlan: Float?,
    @JvmField var numMonth: Int?
) {

    fun getBillingFrequencyText(): String? = billingFrequencyText
    fun getCurrencyCode(): String? = currencyCode
    fun getCurrencySymbol(): String? = currencySymbol
    fun getGooglePlaySKU(): SkuDetails? = googlePlaySKU
    fun getNumMonth(): Int? = numMonth
    fun getOfferDescription(): String? = offerDescription
    fun getPaymentMethod(): String? = paymentMethod
    fun getPercentDiscountFromOrgPlan(): Float? = percentDiscountFromOrgPlan
    fun getPlanPricePerMonth(): String? = planPricePerMonth
    fun getPlanTitle(): String? = planTitle
    fun getPlanTotalPrice(): String? = planTotalPrice
    fun getPlanTotalPriceValue(): Double = planTotalPriceValue
    fun getProductType(): String? = productType
    fun getRazorpaySubscriptionPlanId(): String? = razorpaySubscriptionPlanId
    fun getTitle(): String? = title
    fun getUid(): String? = uid
    fun isRecommended(): Boolean = isRecommended

    /**
     * Compares all 24 constructor properties one by one and stops at the first difference; keep
     * this list, hashCode and toString in step when adding a property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumPlan) return false

        if (title != other.title) return false
        if (isRecommended != other.isRecommended) return false
        if (planImageUrl != other.planImageUrl) return false
        if (planPricePerMonth != other.planPricePerMonth) return false
        if (planBillingFrequency != other.planBillingFrequency) return false
        if (billingFrequencyText != other.billingFrequencyText) return false
        if (planInfo != other.planInfo) return false
        if (planTotalPrice != other.planTotalPrice) return false
        if (planFeaturesTitle != other.planFeaturesTitle) return false
        // List equality is element-wise and ordered, using PlanFeatures.equals, so the same
        // features in another order make two plans unequal.
        if (planFeatures != other.planFeatures) return false
        if (razorpaySubscriptionPlanId != other.razorpaySubscriptionPlanId) return false
        if (uid != other.uid) return false
        if (currencySymbol != other.currencySymbol) return false
        if (currencyCode != other.currencyCode) return false
        if (productType != other.productType) return false
        if (googlePlaySKU != other.googlePlaySKU) return false
        // compareTo follows Double's total order instead of IEEE ==, so NaN equals NaN and -0.0
        // differs from 0.0. This matches the bit-based Double.hashCode used below. With ==, two
        // copies holding NaN would be unequal, and 0.0 versus -0.0 would compare equal yet hash
        // differently.
        if (planTotalPriceValue.compareTo(other.planTotalPriceValue) != 0) return false
        if (paymentMethod != other.paymentMethod) return false
        if (showWaitList != other.showWaitList) return false
        if (isPartOfWaitList != other.isPartOfWaitList) return false
        if (planTitle != other.planTitle) return false
        if (offerDescription != other.offerDescription) return false
        // Objects.equals uses the boxed Float.equals, so null equals null, NaN equals NaN and 0.0f
        // differs from -0.0f, consistent with the Float hashCode near the end of hashCode.
        if (!Objects.equals(percentDiscountFromOrgPlan, other.percentDiscountFromOrgPlan)) return false
        if (numMonth != other.numMonth) return false

        return true
    }

    /**
     * Folds each property into a running total with the 31-multiplier scheme, in the same order as
     * equals; nulls add 0 and booleans add 1 or 0. For example, with a null title and
     * isRecommended true, the total after two steps is 31 * 0 + 1 = 1.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (if (isRecommended) 1 else 0)
        result = 31 * result + (planImageUrl?.hashCode() ?: 0)
        result = 31 * result + (planPricePerMonth?.hashCode() ?: 0)
        result = 31 * result + (planBillingFrequency?.hashCode() ?: 0)
        result = 31 * result + (billingFrequencyText?.hashCode() ?: 0)
        result = 31 * result + (planInfo?.hashCode() ?: 0)
        result = 31 * result + (planTotalPrice?.hashCode() ?: 0)
        result = 31 * result + (planFeaturesTitle?.hashCode() ?: 0)
        result = 31 * result + (planFeatures?.hashCode() ?: 0)
        result = 31 * result + (razorpaySubscriptionPlanId?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (currencySymbol?.hashCode() ?: 0)
        result = 31 * result + (currencyCode?.hashCode() ?: 0)
        result = 31 * result + (productType?.hashCode() ?: 0)
        result = 31 * result + (googlePlaySKU?.hashCode() ?: 0)
        result = 31 * result + planTotalPriceValue.hashCode()
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (if (showWaitList) 1 else 0)
        result = 31 * result + (if (isPartOfWaitList) 1 else 0)
        result = 31 * result + (planTitle?.hashCode() ?: 0)
        result = 31 * result + (offerDescription?.hashCode() ?: 0)
        result = 31 * result + (percentDiscountFromOrgPlan?.hashCode() ?: 0)
        result = 31 * result + (numMonth?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested planFeatures and googlePlaySKU are printed through their own toString, so the
     * PlanFeatures entries appear in their own format.
     */
    override fun toString(): String {
        return "PremiumPlan(title=$title, isRecommended=$isRecommended, planImageUrl=$planImageUrl, planPricePerMonth=$planPricePerMonth, planBillingFrequency=$planBillingFrequency, billingFrequencyText=$billingFrequencyText, planInfo=$planInfo, planTotalPrice=$planTotalPrice, planFeaturesTitle=$planFeaturesTitle, planFeatures=$planFeatures, razorpaySubscriptionPlanId=$razorpaySubscriptionPlanId, uid=$uid, currencySymbol=$currencySymbol, currencyCode=$currencyCode, productType=$productType, googlePlaySKU=$googlePlaySKU, planTotalPriceValue=$planTotalPriceValue, paymentMethod=$paymentMethod, showWaitList=$showWaitList, isPartOfWaitList=$isPartOfWaitList, planTitle=$planTitle, offerDescription=$offerDescription, percentDiscountFromOrgPlan=$percentDiscountFromOrgPlan, numMonth=$numMonth)"
    }
}
