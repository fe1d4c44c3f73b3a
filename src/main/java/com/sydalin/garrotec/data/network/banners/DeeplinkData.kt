package com.sydalin.garrotec.data.network.banners

import com.google.gson.annotations.SerializedName

/**
 * Where a banner's call to action leads: the screen and the content it opens, and the campaign
 * fields it reports.
 */
class DeeplinkData(
    @SerializedName("screen") val screen: String? = null,
    @SerializedName("course_id") val courseId: String? = null,
    @SerializedName("lesson_id") val lessonId: String? = null,
    @SerializedName("song_id") val songId: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("host") val host: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("campaign") val campaign: String? = null,
    @SerializedName("medium") val medium: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("notification_type") val notificationType: String? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("target_url") val targetUrl: String? = null,
    @SerializedName("action_type") val actionType: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("target_activity") val targetActivity: String? = null,
    @SerializedName("tag_title") val tagTitle: String? = null,
    @SerializedName("tag_id") val tagId: String? = null,
    @SerializedName("liveclass_id") val liveClassId: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("course_slug") val courseSlug: String? = null
)
