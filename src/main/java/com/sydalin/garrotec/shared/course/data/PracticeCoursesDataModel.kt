/*
 * Holds a list of practice courses together with a list of sections.
 */
package com.sydalin.garrotec.shared.course.data

import com.sydalin.garrotec.shared.course.domain.Section

data class PracticeCoursesDataModel(
    val practiceCourses: List<Course>,
    val sections: List<Section>
)
