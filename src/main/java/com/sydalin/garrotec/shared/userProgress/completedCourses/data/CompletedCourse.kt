/*
 * Serializable record of a completed course, mapping its id and thumbnail fields to snake_case
 * JSON keys.
 */
package com.sydalin.garrotec.shared.userProgress.completedCourses.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompletedCourse(
    @SerialName("uid")
    val courseId: String,
    val title: String,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String
)
