package com.sydalin.garrotec.data.network.courses.byoc_songs

import com.google.gson.annotations.SerializedName

/**
 * Request wrapper for fetching recent BYOC songs.
 * Supports pagination using 'page_number'.
 */
data class GetRecentByocSongsRequest(
    @SerializedName("user_id") val userId: String,
    @SerializedName("app_version") var appVersion: Int = 614,
    @SerializedName("platform") val platform: String = "android",
    // Pagination parameter
    @SerializedName("page_number") var pageNumber: Int? = null
)
