/*
 * Request body for POST rate-music-bite that sends one rating for one video; only userId has no
 * default.
 */
package com.sydalin.garrotec.data.network.bites

import com.google.gson.annotations.SerializedName

/**
 * rating is -1 unless the caller passes one, and both ids default to null.
 */
data class RateMusicBiteRequest(

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("platform")
    val platform: String = "android",

    @SerializedName("app_version")
    var appVersion: Int = 710,

    @SerializedName("rating")
    val rating: Int = -1,

    @SerializedName("recommendation_id")
    val recommendationId: String? = null,

    @SerializedName("video_id")
    val videoId: String? = null

)
