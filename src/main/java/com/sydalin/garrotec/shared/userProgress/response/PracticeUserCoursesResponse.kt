/*
 * Serializable response wrapper pairing optional PracticeUserCourses data with a message and a
 * numeric code.
 */
package com.sydalin.garrotec.shared.userProgress.response

import com.sydalin.garrotec.shared.userProgress.data.PracticeUserCourses
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data field is nullable, so callers must cope with a response that holds only a message and a
 * code.
 */
@Serializable
data class PracticeUserCoursesResponse(
    val data: PracticeUserCourses?,
    val message: String,
    @SerialName("message_code")
    val messageCode: Int
)
