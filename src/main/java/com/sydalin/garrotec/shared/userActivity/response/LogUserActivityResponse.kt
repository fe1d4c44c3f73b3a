/*
 * Decodes the reply to an activity log; a missing message or message_code key falls back to null
 * or 0.
 */
package com.sydalin.garrotec.shared.userActivity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogUserActivityResponse(
    @SerialName("message")
    var message: String? = null,
    @SerialName("message_code")
    var messageCode:Int=0
)
