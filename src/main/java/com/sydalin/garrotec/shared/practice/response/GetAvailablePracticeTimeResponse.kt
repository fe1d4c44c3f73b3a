/*
 * Holds the server's answer to the practice-time check and maps snake_case JSON keys to camelCase
 * properties.
 */
package com.sydalin.garrotec.shared.practice.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires all four fields, since none has a default.
 */
@Serializable
data class GetAvailablePracticeTimeResponse(
    var message: String,
    @SerialName("message_code")
    var messageCode: Int,
    @SerialName("available_time")
    var availableTime: Double,
    @SerialName("allow_practice")
    var allowPractice:Boolean
)
