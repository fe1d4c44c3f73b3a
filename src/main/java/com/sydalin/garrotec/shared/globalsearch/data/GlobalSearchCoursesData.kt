/*
 * Wraps the courses array of a course search JSON response.
 */
package com.sydalin.garrotec.shared.globalsearch.data

import kotlinx.serialization.Serializable

@Serializable
data class GlobalSearchCoursesData(
    val courses: List<CoursesResultData>
)
