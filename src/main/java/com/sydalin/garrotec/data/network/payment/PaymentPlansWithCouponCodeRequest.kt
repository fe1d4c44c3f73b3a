/*
 * Request for plans with a coupon applied, naming the user, platform, locale and coupon id; unlike
 * the plain plans request it carries no app version, email or country code.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentPlansWithCouponCodeRequest {
    @Expose
    @SerializedName("user_id")
    var userId: String? = null

    @Expose
    @SerializedName("platform")
    var platform: String? = null

    @Expose
    @SerializedName("locale")
    var locale: String? = null

    @Expose
    @SerializedName("coupon_id")
    var couponId: String? = null

}
