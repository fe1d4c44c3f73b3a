/*
 * Gson shape of one banner media item: a link and its type, both optional.
 */
package com.sydalin.garrotec.data.network.banners

import com.google.gson.annotations.SerializedName

class BannerMedia(
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("type")
    val type: String? = null
)
