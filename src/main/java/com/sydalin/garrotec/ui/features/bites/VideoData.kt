/*
 * Holds one video's details as parsed from JSON by Gson, each property taking its value from the
 * key named in its SerializedName annotation, and is Serializable so it can be passed whole
 * between components. Like, save and timestamp fields are mutable so they can be changed in place
 * on an existing instance.
 */
package com.sydalin.garrotec.ui.features.bites

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Being a data class, equals and hashCode include the mutable like, save and timestamp fields, so
 * changing them changes how an instance compares and hashes.
 */
data class VideoData(
    @SerializedName("video_id")
    val videoId: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("og_thumbnail_url")
    val ogThumbnailUrl: String?,
    @SerializedName("preview_thumbnail_url")
    val previewThumbnailUrl: String?,
    @SerializedName("video_url")
    val videoUrl: String?,
    @SerializedName("preview_video_url")
    val previewVideoUrl: String?,
    @SerializedName("artist_name")
    val artistName: String?,
    @SerializedName("artist_profile_pic_url")
    val artistProfilePicUrl: String?,
    @SerializedName("is_practisable")
    val isPractisable: Boolean = false,
    @SerializedName("lesson_id")
    val lessonId: String?,
    @SerializedName("artist_id")
    val artistId: String?,
    @SerializedName("like_text")
    var likeText: String?,
    @SerializedName("like_count")
    var likeCount: Int = 0,
    @SerializedName("is_liked_by_user")
    var isLikedByUser: Boolean = false,
    @SerializedName("video_preview_url")
    val videoPreviewUrl: String?,
    @SerializedName("is_saved_by_user")
    var isSavedByUser: Boolean = false,
    @SerializedName("created_timestamp")
    var createdTimestamp: Long? = 0L,
    @SerializedName("category")
    val category: String? = null
) : Serializable {

    /**
     * Lists every constructor property in declaration order, with only videoId wrapped in quotes.
     */
    override fun toString(): String {
        return "VideoData(videoId='$videoId', title=$title, description=$description, " +
            "ogThumbnailUrl=$ogThumbnailUrl, previewThumbnailUrl=$previewThumbnailUrl, videoUrl=$videoUrl, " +
            "previewVideoUrl=$previewVideoUrl, artistName=$artistName, artistProfilePicUrl=$artistProfilePicUrl, " +
            "isPractisable=$isPractisable, lessonId=$lessonId, artistId=$artistId, likeText=$likeText, " +
            "likeCount=$likeCount, isLikedByUser=$isLikedByUser, videoPreviewUrl=$videoPreviewUrl, " +
            "isSavedByUser=$isSavedByUser, createdTimestamp=$createdTimestamp, category=$category)"
    }
}
