/*
 * Serializable response wrapper pairing optional SelfPacedUserCourses data with a message and a
 * numeric code.
 */
package com.sydalin.garrotec.shared.userProgress.response

import com.sydalin.garrotec.shared.userProgress.data.SelfPacedUserCourses
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data field is nullable, while message and message_code must be present for decoding to
 * succeed.
 */
@Serializable
data class SelfPacedUserCoursesResponse(
    val data: SelfPacedUserCourses?,
    val message: String,
    @SerialName("message_code")
    val messageCode: Int
)
