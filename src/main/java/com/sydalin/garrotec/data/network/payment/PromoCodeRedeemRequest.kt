/*
 * Body for redeem-promo-code: the caller fills user id, promo code and promo program, while
 * platform and app version carry defaults.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PromoCodeRedeemRequest{
    @Expose
    @SerializedName("user_id")
    var userId: String? = null
    @Expose
    @SerializedName("promo_code")
    var promoCode: String? = null
    @Expose
    @SerializedName("promo_program")
    var promoProgram: String? = null
    @SerializedName("platform")
    val platform = "android"
    @SerializedName("app_version")
    var appVersion = 1200
}
