/*
 * Serializable model of a user's self-paced courses that maps the keys recent, saved and purchased
 * onto three course lists.
 */
package com.sydalin.garrotec.shared.userProgress.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelfPacedUserCourses(
    @SerialName("recent")
    val activeCourses: List<ActiveCourse>,

    @SerialName("saved")
    val savedCourses: List<SavedCourse>,

    @SerialName("purchased")
    val purchasedCourses: List<PurchasedCourse>

)
