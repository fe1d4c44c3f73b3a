/*
 * Request body for POST save-music-bite, with the same fields as ShareMusicBiteRequest and
 * UpdateMusicBitePracticeRequest; only userId has no default.
 */
package com.sydalin.garrotec.data.network.bites

import com.google.gson.annotations.SerializedName

data class SaveMusicBiteRequest(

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
