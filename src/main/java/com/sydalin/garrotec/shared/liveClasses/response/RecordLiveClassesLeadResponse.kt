/*
 * Models the reply to recording a live classes lead, with no data payload.
 */
package com.sydalin.garrotec.shared.liveClasses.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Here message is nullable, and message_code maps to messageCode.
 */
@Serializable
data class RecordLiveClassesLeadResponse(
    val message: String?,
    @SerialName("message_code")
    val messageCode: Int
)
