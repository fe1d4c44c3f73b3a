/*
 * Holds a user's three course lists, read from the JSON keys recent, saved and completed; recent
 * becomes activeCourses.
 */
package com.sydalin.garrotec.shared.userProgress.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PracticeUserCourses(
    @SerialName("recent") val activeCourses: List<ActiveCourse>,
    @SerialName("saved") val savedCourses: List<SavedCourse>,
    @SerialName("completed") val completedCourses: List<CompletedCourse>,
)
