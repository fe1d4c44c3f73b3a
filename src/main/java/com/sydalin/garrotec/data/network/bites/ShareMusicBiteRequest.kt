/*
 * Request body for POST share-music-bite; videoId and recommendationId are null unless passed, and
 * only appVersion can change after construction.
 */
package com.sydalin.garrotec.data.network.bites

import com.google.gson.annotations.SerializedName

data class ShareMusicBiteRequest(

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
