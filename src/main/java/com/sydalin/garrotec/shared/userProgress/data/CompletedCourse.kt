/*
 * A completed-course entry deserialized from JSON; its id comes from the key uid, not course_id.
 */
package com.sydalin.garrotec.shared.userProgress.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompletedCourse(
    @SerialName("uid") val courseId: String,
    @SerialName("title") val title: String,
    @SerialName("thumbnail_url") val thumbnailUrl: String,
)
