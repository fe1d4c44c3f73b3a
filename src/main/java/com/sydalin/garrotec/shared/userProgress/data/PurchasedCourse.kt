/*
 * A purchased-course entry deserialized from JSON, with its id taken from the course_id key.
 */
package com.sydalin.garrotec.shared.userProgress.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchasedCourse(
    @SerialName("course_id") val courseId: String,
    @SerialName("title") val title: String,
    @SerialName("thumbnail_url") val thumbnailUrl: String,
)
