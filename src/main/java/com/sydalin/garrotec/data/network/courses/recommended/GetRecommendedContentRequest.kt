/*
 * Request body for recommended content, where fields the caller leaves out stay null or take the
 * defaults below.
 */
package com.sydalin.garrotec.data.network.courses.recommended

import com.google.gson.annotations.SerializedName

/**
 * Only userId must be given, and pageNumber and appVersion are var so a caller can change them
 * after construction.
 */
data class GetRecommendedContentRequest(
    @SerializedName("user_id") val userId: String,
    @SerializedName("platform") val platform: String = "android",
    @SerializedName("page_number") var pageNumber: Int? = null,
    @SerializedName("content_group") val contentGroup: String = "all",
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("tag_id") val tagId: String? = null,
    @SerializedName("app_version") var appVersion: Int = 614
)
