/*
 * Single-method callback through which a course list hands the tapped course to its host.
 */
package com.sydalin.garrotec.ui.features.home.interfaces

import com.sydalin.garrotec.legacy.internal.Course

interface CoursesAdapterClickListener {
    fun onCourseClick(course: Course)
}
