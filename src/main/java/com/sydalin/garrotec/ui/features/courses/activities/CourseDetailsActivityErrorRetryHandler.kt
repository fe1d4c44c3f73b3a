package com.sydalin.garrotec.ui.features.courses.activities

/**
 * The retry popup over the course details error: retrying resumes outer, which reloads the
 * course.
 */
class CourseDetailsActivityErrorRetryHandler(@JvmField val outer: CourseDetailsActivity)
