/*
 * Hands a user course chosen on the screen to the fragment's openCourse method.
 */
package com.sydalin.garrotec.ui.features.learn

import com.sydalin.garrotec.shared.userProgress.data.UserCourse

class PracticeCourseOnCourseSelected(
    private val fragment: PracticeCourseFragment
) : Function1<UserCourse, Unit> {
    override fun invoke(p1: UserCourse) {
        fragment.openCourse(p1)
    }
}
