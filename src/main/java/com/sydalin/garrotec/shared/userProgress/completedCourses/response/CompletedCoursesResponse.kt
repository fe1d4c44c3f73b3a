/*
 * Holds a decoded completed-courses reply: a course list that may be null, a message, and a
 * numeric code read from the message_code key.
 */
package com.sydalin.garrotec.shared.userProgress.completedCourses.response

import com.sydalin.garrotec.shared.userProgress.completedCourses.data.CompletedCourse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompletedCoursesResponse(
    @SerialName("data")
    val data: List<CompletedCourse>?,
    val message: String,
    @SerialName("message_code")
    val messageCode: Int
)
