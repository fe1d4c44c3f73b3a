/*
 * Holds one entry of the recent-songs list; a mapper copies each value into RecentSongModel
 * unchanged, so JSON key names live only in these annotations.
 */
package com.sydalin.garrotec.data.network.courses.byoc_songs

import com.google.gson.annotations.SerializedName

/**
 * All fields but hasCourseTypeVariant may be null when their key is absent.
 */
data class RecentByocSong(
    @SerializedName("course_id") val courseId: String?,
    @SerializedName("lesson_id") val lessonId: String?,
    @SerializedName("best_score") val bestScore: Double?,
    @SerializedName("last_updated") val lastUpdated: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("is_processing") val isProcessing: Boolean?,
    @SerializedName("is_failed") val isFailed: Boolean?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("overlay_url") val overlayUrl: String?,
    @SerializedName("is_active") val isActive: Boolean?,
    @SerializedName("has_course_type_variant") val hasCourseTypeVariant: Boolean
)
