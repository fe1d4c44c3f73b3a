/*
 * Decoded payload that reuses the nested Courses and Sections shapes for its lists.
 */
package com.sydalin.garrotec.shared.course.data

import com.sydalin.garrotec.shared.course.data.GetRecommendedContentData.Courses
import com.sydalin.garrotec.shared.course.data.GetRecommendedContentData.Sections
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * primaryTags is read from the JSON key sections, while courses and featured use their own names
 * as keys.
 */
@Serializable
data class SelfPacedCoursesData(
    val courses: List<Courses>,
    val featured: List<Courses>,
    @SerialName("sections") val primaryTags: List<Sections>
)
