/*
 * Envelope for self-paced course data, shaped like the practice response: nullable data, a
 * message, and an integer read from message_code.
 */
package com.sydalin.garrotec.shared.course.response

import com.sydalin.garrotec.shared.course.data.SelfPacedCoursesData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetSelfPacedCoursesResponse(
    val data: SelfPacedCoursesData?,
    val message: String,
    @SerialName("message_code")
    val messageCode: Int
)
