package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Plan list payload. Only couponAllowed, subscriptionOnly and products appear in toString.
 */
class PaymentPlansData {
    @Expose
    @SerializedName("coupon_applied")
    private var couponApplied: String? = null

    @Expose
    @SerializedName("coupon_allowed")
    private var couponAllowed: Boolean? = null

    @Expose
    @SerializedName("subscription_only")
    private var subscriptionOnly: Boolean? = null

    @Expose
    @SerializedName("striked_off_description")
    private var strikedOffDescription: String? = null

    @Expose
    @SerializedName("description")
    private var description: String? = null

    @Expose
    @SerializedName("mentor_experiment_track")
    private var mentorExperimentTrack: String? = null


    /**
     * Both the list and its items may be null.
     */
    @Expose
    @SerializedName("products")
    val products: List<PaymentPlansProduct?>? = null
    override fun toString(): String {
        return "PaymentPlansData(couponAllowed=$couponAllowed, subscriptionOnly=$subscriptionOnly, products=$products)"
    }


}
