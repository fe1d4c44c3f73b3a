package com.sydalin.garrotec.shared.userProgress.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO for course data when listing user's saved courses
 */
@Serializable
data class SavedCourse(
    @SerialName("course_id") val courseId: String,
    @SerialName("title") val title: String,
    @SerialName("thumbnail_url") val thumbnailUrl: String,
)
