/*
 * Groups the three JSON item shapes that a recommended-content reply carries: tag entries, course
 * items and song items. Gson fills each one through its SerializedName keys. The response class
 * holds lists of these shapes, and a separate mapper turns each shape into an app model. Courses
 * and songs share most keys, but only songs carry a song id, a tag list and a variant flag.
 */
package com.sydalin.garrotec.data.network.courses.recommended

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.data.network.courses.byoc_songs.SongTag

/**
 * Serves only as a namespace for the nested shapes and holds no state of its own.
 */
class GetRecommendedContentData {

    data class PrimaryTags(
        @SerializedName("id") var uid: String,
        @SerializedName("title") var label: String,
        @SerializedName("order") var order: Int,
        @SerializedName("content_type") var contentType: String,
        )

    data class Courses(
        @SerializedName("content_id") var courseId: String,
        @SerializedName("title") var title: String,
        @SerializedName("content_type") var contentType: String,
        @SerializedName("order") var order: Int,
        @SerializedName("thumbnail_url") var thumbnailUrl: String,
        @SerializedName("primary_tag") var primaryTag: String,
        @SerializedName("similarity") var similarity: Double,
        @SerializedName("overlay_url") var overlayUrl: String?,
        @SerializedName("teachers_catalog") var teachersCatalog: Boolean,
    )

    data class Songs(
        @SerializedName("content_id") var contentId: String,
        @SerializedName("title") var title: String,
        @SerializedName("content_type") var contentType: String,
        @SerializedName("song_id") var songId: String?,
        @SerializedName("order") var order: Int,
        @SerializedName("thumbnail_url") var thumbnailUrl: String,
        @SerializedName("primary_tag") var primaryTag: String,
        @SerializedName("similarity") var similarity: Double,
        @SerializedName("overlay_url") var overlayUrl: String?,
        @SerializedName("tags") @Expose var tags: List<SongTag>,
        @SerializedName("has_course_type_variant") var hasCourseTypeVariant: Boolean,
    )

}
