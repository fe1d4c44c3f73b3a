/*
 * Maps a JSON reply whose data key holds voice resume data or null, with a required message and
 * code.
 */
package com.sydalin.garrotec.shared.voiceResume.response

import com.sydalin.garrotec.shared.voiceResume.data.VoiceResumeData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoiceResumeResponse(
    @SerialName("data") val voiceResumeData: VoiceResumeData?,
    val message: String,
    @SerialName("message_code") val messageCode: Int
)
