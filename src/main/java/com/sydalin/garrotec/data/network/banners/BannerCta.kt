/*
 * Gson shape of a banner's call-to-action: optional label text plus deeplink data.
 */
package com.sydalin.garrotec.data.network.banners

import com.google.gson.annotations.SerializedName

class BannerCta(
    @SerializedName("deeplink_data")
    val deeplinkData: DeeplinkData? = null,
    @SerializedName("text")
    val text: String? = null
)
