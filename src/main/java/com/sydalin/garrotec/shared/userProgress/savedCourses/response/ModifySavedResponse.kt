/*
 * Response body whose message and message code stay null when the JSON omits them.
 */
package com.sydalin.garrotec.shared.userProgress.savedCourses.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModifySavedResponse(
    @SerialName("message") var message: String? = null,
    @SerialName("message_code") var messageCode: Int? = null,
)
