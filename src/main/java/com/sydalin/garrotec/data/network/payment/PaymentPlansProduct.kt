/*
 * Describes one purchasable plan as the server sends it: display text, billing period, prices,
 * store and Razorpay plan ids, payment method, waitlist flags and offer discount. The class has a
 * no-arg constructor, so Gson keeps the declared defaults (false, 0f) when a key is missing.
 * status, paymentGateway and productId have no backing fields; they only read isEnabled,
 * paymentMethod and playstorePlan, so Gson neither writes nor reads them.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentPlansProduct {
    @Expose
    @SerializedName("product_image")
    var productImage: String? = null

    @Expose
    @SerializedName("subtitle")
    var subtitle: String? = null

    /**
     * Read through status; kept as an Int, so the JSON must carry a number here.
     */
    @Expose
    @SerializedName("is_enabled")
    var isEnabled: Int? = null

    @Expose
    @SerializedName("UID")
    var uid: String? = null

    @Expose
    @SerializedName("billing_frequency")
    var billingFrequency: String? = null

    @Expose
    @SerializedName("billing_frequency_text")
    var billingFrequencyText: String? = null

    @Expose
    @SerializedName("features")
    var features: List<ProductFeatures>? = null

    @Expose
    @SerializedName("num_month")
    var numMonth: Int? = null

    @Expose
    @SerializedName("playstore_plan")
    var playstorePlan: String? = null

    @Expose
    @SerializedName("razorpay_subscription_plan")
    var razorpaySubscriptionPlan: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("bold_desc")
    var boldDesc: String? = null

    @Expose
    @SerializedName("recommended")
    var recommended = false

    @Expose
    @SerializedName("currency_symbol")
    var currencySymbol: String? = null

    @Expose
    @SerializedName("currency_code")
    var currencyCode: String? = null

    @Expose
    @SerializedName("payment_method")
    var paymentMethod: String? = null

    @Expose
    @SerializedName("monthly_amount")
    var monthlyAmount: Float? = null

    /**
     * Non-null with a 0f default, unlike monthlyAmount, so a plan without a total shows 0.0 rather
     * than null.
     */
    @Expose
    @SerializedName("total_amount")
    var totalAmount = 0f

    /**
     * Some labels differ from the field names: playstorePlans, showWaitList, isPartOfWaitList,
     * planTitle and originalAmtInCaseOfOffer stand for playstorePlan, showWaitlist, isInWaitlist,
     * title and originalAmountOfOffer.
     */
    override fun toString(): String {
        return "PaymentPlansProduct(productImage=$productImage, subtitle=$subtitle, isEnabled=$isEnabled, uid=$uid, billingFrequency=$billingFrequency, billingFrequencyText=$billingFrequencyText, features=$features, numMonth=$numMonth, playstorePlans=$playstorePlan, razorpaySubscriptionPlan=$razorpaySubscriptionPlan, description=$description, boldDesc=$boldDesc, recommended=$recommended, currencySymbol=$currencySymbol, currencyCode=$currencyCode, paymentMethod=$paymentMethod, monthlyAmount=$monthlyAmount, totalAmount=$totalAmount, showWaitList=$showWaitlist, isPartOfWaitList=$isInWaitlist, planTitle=$title, offerDescription=$offerDescription, percentDiscountFromOrgPlan=$percentDiscountFromOrgPlan, originalAmtInCaseOfOffer=$originalAmountOfOffer)"
    }

    @Expose
    @SerializedName("show_waitlist")
    var showWaitlist = false

    @Expose
    @SerializedName("is_in_waitlist")
    var isInWaitlist = false

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("offer_description")
    var offerDescription: String? = null

    @Expose
    @SerializedName("percent_discount_from_org_plan")
    var percentDiscountFromOrgPlan: Int? = null
    var originalAmountOfOffer: Float? = null


    /** 1 while the plan is offered (its is_enabled flag). */
    val status: Int? get() = isEnabled

    /** The gateway the plan is paid through (its payment_method). */
    val paymentGateway: String? get() = paymentMethod

    /** The store product of the plan, as the billing client queries it. */
    val productId: String? get() = playstorePlan
}
