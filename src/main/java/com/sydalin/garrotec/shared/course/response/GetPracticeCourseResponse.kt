/*
 * Envelope that pairs nullable course listing data with a message and an integer code read from
 * message_code.
 */
package com.sydalin.garrotec.shared.course.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPracticeCourseResponse(
    val data: GetCoursesResponse?,
    val message: String,
    @SerialName("message_code")
    val messageCode: Int
)
