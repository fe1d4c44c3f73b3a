/*
 * Request for a user's payment plans, with platform, locale, app version, an optional plan uid,
 * email and country code. Every field starts null; Gson leaves null fields out of the JSON unless
 * built to serialize nulls.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentPlansRequest {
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
    @SerializedName("app_version")
    var appVersion: Int? = null

    @Expose
    @SerializedName("plan_uid")
    var planUid: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("country_code")
    var countryCode: String? = null

}
