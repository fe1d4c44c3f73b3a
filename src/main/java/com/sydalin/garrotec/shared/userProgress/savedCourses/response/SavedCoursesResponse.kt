/*
 * Serializable response holding a message code, a message and the saved courses list; each field
 * is null when absent from the input.
 */
package com.sydalin.garrotec.shared.userProgress.savedCourses.response

import com.sydalin.garrotec.shared.userProgress.savedCourses.data.SavedCourse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SavedCoursesResponse(
    @SerialName("message_code")
    var messageCode: Int? = null,
    var message: String? = null,
    var data: List<SavedCourse>? = null
) {
}
