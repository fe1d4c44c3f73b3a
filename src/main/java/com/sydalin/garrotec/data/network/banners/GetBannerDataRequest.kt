/*
 * Request body for fetching banners; platform and app version fall back to defaults when not
 * given.
 */
package com.sydalin.garrotec.data.network.banners

import com.google.gson.annotations.SerializedName

class GetBannerDataRequest(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("platform")
    val platform: String = "android",
    @SerializedName("app_version")
    var appVersion: Int = 614,
    @SerializedName("locale")
    val locale: String,
)
