/*
 * Domain grouping of a user's active, saved and completed practice courses.
 */
package com.sydalin.garrotec.shared.userProgress.domain

data class PracticeUserCourses(
    val activeCourses: ArrayList<ActiveCourse>,
    val savedCourses: ArrayList<SavedCourse>,
    val completedCourses: ArrayList<*>
)
