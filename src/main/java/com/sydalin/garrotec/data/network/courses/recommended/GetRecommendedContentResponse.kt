/*
 * Top-level reply for recommended content, holding lists of the item shapes defined in
 * GetRecommendedContentData.
 */
package com.sydalin.garrotec.data.network.courses.recommended

import com.google.gson.annotations.SerializedName

/**
 * The main and other primary tags share one shape, while tagName is a single string beside the
 * lists.
 */
data class GetRecommendedContentResponse(
    @SerializedName("courses") var courses: List<GetRecommendedContentData.Courses>,
    @SerializedName("songs") var songs: List<GetRecommendedContentData.Songs>,
    @SerializedName("primary_tags") var primaryTags: List<GetRecommendedContentData.PrimaryTags>,
    @SerializedName("other_primary_tags") var otherPrimaryTags: List<GetRecommendedContentData.PrimaryTags>,
    @SerializedName("tag_name") var tagName: String,
)
