/*
 * Holds a decoded cache reply; data may be null, and messageCode is read from the message_code
 * key.
 */
package com.sydalin.garrotec.shared.databaseManager.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CacheDatabaseResponse (
    val data: List<String>?,

    val message: String,

    @SerialName("message_code")
    val messageCode: Int
)
