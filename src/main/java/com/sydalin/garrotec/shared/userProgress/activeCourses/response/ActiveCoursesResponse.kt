/*
 * Shape of the active-courses reply decoded by kotlinx.serialization; data may be null, and the
 * payload's message_code fills messageCode.
 */
package com.sydalin.garrotec.shared.userProgress.activeCourses.response

import com.sydalin.garrotec.shared.userProgress.activeCourses.data.ActiveCourse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveCoursesResponse(
    val data: List<ActiveCourse>?,
    val message: String,
    @SerialName("message_code")
    val messageCode: Int
)
