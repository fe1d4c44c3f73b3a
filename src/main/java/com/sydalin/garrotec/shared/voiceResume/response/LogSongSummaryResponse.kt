/*
 * Holds an optional message and message code; absent JSON keys fall back to null.
 */
package com.sydalin.garrotec.shared.voiceResume.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogSongSummaryResponse(
    val message: String?=null,
    @SerialName("message_code") val messageCode: Int?=null
)
