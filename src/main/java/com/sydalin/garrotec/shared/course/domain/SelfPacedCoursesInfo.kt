/*
 * Groups the full course list, the featured courses and the sections used as primary tags.
 */
package com.sydalin.garrotec.shared.course.domain

import com.sydalin.garrotec.shared.course.data.Course

data class SelfPacedCoursesInfo(
   val courses: List<Course>,
   val featured: List<Course>,
   val primaryTags: List<Section>
)
