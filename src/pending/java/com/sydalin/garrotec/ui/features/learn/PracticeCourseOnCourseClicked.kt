/*
 * Forwards a clicked course to the fragment's static startCourse helper, so the composable screen
 * never touches the fragment directly.
 */
package com.sydalin.garrotec.ui.features.learn

import com.sydalin.garrotec.shared.course.data.Course

class PracticeCourseOnCourseClicked(
    private val fragment: PracticeCourseFragment
) : Function1<Course, Unit> {
    override fun invoke(p1: Course) {
        PracticeCourseFragment.startCourse(fragment, p1)
    }
}
