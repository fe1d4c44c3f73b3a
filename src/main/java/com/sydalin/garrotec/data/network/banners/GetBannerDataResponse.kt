/*
 * Banner response envelope: an optional message and code plus the banner list, each possibly
 * absent.
 */
package com.sydalin.garrotec.data.network.banners

import com.google.gson.annotations.SerializedName

class GetBannerDataResponse(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("message_code")
    val messageCode: Int? = null,
    @SerializedName("banner_data")
    val bannerData: List<BannerData>? = null
)
