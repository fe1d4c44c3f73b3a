/*
 * Body for the get-premium-plans call: user, platform, app version and plan uid under snake_case
 * keys, each null until the caller sets it.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PremiumPlansRequest{
    @Expose
    @SerializedName("user_id")
    var userId: String? = null
    @Expose
    @SerializedName("platform")
    var platform: String? = null
    @Expose
    @SerializedName("app_version")
    var appVersion: Int? = null
    @Expose
    @SerializedName("plan_uid")
    var planUid: String? = null
}
