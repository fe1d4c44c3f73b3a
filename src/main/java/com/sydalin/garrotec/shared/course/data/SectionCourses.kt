/*
 * Pairs one section with a mutable ArrayList of courses.
 */
package com.sydalin.garrotec.shared.course.data

import com.sydalin.garrotec.shared.course.domain.Section

data class SectionCourses(
    val section: Section,
    val courses: ArrayList<Course>
)
