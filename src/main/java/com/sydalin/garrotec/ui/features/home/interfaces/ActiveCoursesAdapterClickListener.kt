/*
 * Callback contract an active-course list uses to report course selection and progress taps to its
 * host.
 */
package com.sydalin.garrotec.ui.features.home.interfaces

import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo

interface ActiveCoursesAdapterClickListener {
    fun onActiveCourseSelected(coursePojo: CoursePojo?, hasActionBtnBeenInvoked: Boolean)
    fun onActiveCourseProgressClick(coursePojo: CoursePojo?, itemPosition: Int)
}
