/*
 * Request body for POST update-music-bite-practice; appVersion is the only var, and videoId and
 * recommendationId stay null unless passed.
 */
package com.sydalin.garrotec.data.network.bites

import com.google.gson.annotations.SerializedName

data class UpdateMusicBitePracticeRequest(

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("platform")
    val platform: String = "android",

    @SerializedName("app_version")
    var appVersion: Int = 710,

    @SerializedName("recommendation_id")
    val recommendationId: String? = null,

    @SerializedName("video_id")
    val videoId: String? = null

)
