/*
 * Holds the plans payload: coupon and subscription flags, plan titles and descriptions, and the
 * list of products. Gson fills every field from the JSON except personalizedOffer, which the app
 * attaches afterwards.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.domain.model.subscription.PersonalizedOfferModel

class PaymentPlansData {
    @Expose
    @SerializedName("coupon_applied")
    var couponApplied: String? = null

    @Expose
    @SerializedName("coupon_allowed")
    var couponAllowed: Boolean? = null

    @Expose
    @SerializedName("subscription_only")
    var subscriptionOnly: Boolean? = null

    @Expose
    @SerializedName("striked_off_description")
    var strikedOffDescription: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("mentor_experiment_track")
    var mentorExperimentTrack: String? = null

    @Expose
    @SerializedName("premium_plan_title")
    var premiumPlanTitle: String? = null

    @Expose
    @SerializedName("free_plan_title")
    var freePlanTitle: String? = null

    @Expose
    @SerializedName("payment_state_enabled")
    var paymentStateEnabled: Boolean? = null


    /** The cached offer this plan list was fetched for; set by the app, never read from JSON. */
    @Transient
    var personalizedOffer: PersonalizedOfferModel? = null

    /**
     * Both the list and its entries may be null when the server sends null values.
     */
    @Expose
    @SerializedName("products")
    val products: List<PaymentPlansProduct?>? = null
    /**
     * Prints only the coupon flag, the subscription flag and the products; titles, descriptions
     * and the offer are left out.
     */
    override fun toString(): String {
        return "PaymentPlansData(couponAllowed=$couponAllowed, subscriptionOnly=$subscriptionOnly, products=$products)"
    }


}
