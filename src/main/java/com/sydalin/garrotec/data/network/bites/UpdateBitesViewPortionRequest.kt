/*
 * Request body for POST update-bites-view-portion, sent through
 * BytesRestClient.updateBitesViewPortion.
 */
package com.sydalin.garrotec.data.network.bites

import com.google.gson.annotations.SerializedName

/**
 * watchTimePercent is a whole-number percent that defaults to 0, so three quarters watched is sent
 * as 75, not 0.75.
 */
data class UpdateBitesViewPortionRequest(

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("platform")
    val platform: String = "android",

    @SerializedName("app_version")
    var appVersion: Int = 710,

    @SerializedName("watch_time_percent")
    val watchTimePercent: Int = 0,

    @SerializedName("recommendation_id")
    val recommendationId: String? = null,

    @SerializedName("video_id")
    val videoId: String? = null

)
