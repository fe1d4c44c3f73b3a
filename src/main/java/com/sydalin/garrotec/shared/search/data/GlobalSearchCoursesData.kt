/*
 * Wraps the list of courses returned by a global search.
 */
package com.sydalin.garrotec.shared.search.data

import kotlinx.serialization.Serializable

@Serializable
data class GlobalSearchCoursesData(
    val courses: List<CoursesResultData>
)
