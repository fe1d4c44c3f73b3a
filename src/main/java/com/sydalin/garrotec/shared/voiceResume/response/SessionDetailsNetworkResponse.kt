/*
 * Maps a JSON reply whose data object may be null, alongside a required message and message_code.
 */
package com.sydalin.garrotec.shared.voiceResume.response

import com.sydalin.garrotec.shared.voiceResume.data.SessionSummaryData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so each key must appear in the JSON; only data may be null.
 */
@Serializable
data class SessionDetailsNetworkResponse(
    @SerialName("data")
    val sessionSummaryData: SessionSummaryData?,
    val message: String,
    @SerialName("message_code")
    val messageCode: Int
)
