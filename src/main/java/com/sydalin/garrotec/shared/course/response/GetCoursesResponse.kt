/*
 * Carries decoded course entries and their section groups from a JSON payload.
 */
package com.sydalin.garrotec.shared.course.response

import com.sydalin.garrotec.shared.course.data.GetRecommendedContentData.Courses
import com.sydalin.garrotec.shared.course.data.GetRecommendedContentData.Sections
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * primaryTags reads and writes the JSON key sections rather than its own name.
 */
@Serializable
data class GetCoursesResponse(
    val courses: List<Courses>,
    @SerialName("sections")
    val primaryTags: List<Sections>
)
