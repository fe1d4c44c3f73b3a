/*
 * Domain model holding a user's active, saved and purchased self-paced course lists.
 */
package com.sydalin.garrotec.shared.userProgress.domain

data class SelfPacedUserCourses(
    val activeCourses: ArrayList<ActiveCourse>,
    val savedCourses: ArrayList<SavedCourse>,
    val purchasedCourses: ArrayList<PurchasedCourse>
)
