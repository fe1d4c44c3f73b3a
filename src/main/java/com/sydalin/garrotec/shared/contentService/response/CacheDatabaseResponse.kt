/*
 * Serializable response with an optional string list, a message, and a code read from JSON key
 * "message_code".
 */
package com.sydalin.garrotec.shared.contentService.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CacheDatabaseResponse(
    val data : List<String>?,
    val message : String,
    @SerialName("message_code") val messageCode : Int
)
