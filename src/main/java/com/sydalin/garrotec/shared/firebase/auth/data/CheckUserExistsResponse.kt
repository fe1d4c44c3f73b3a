/*
 * Serializable reply to a user-exists check: data may be null, and the JSON key message_code maps
 * to messageCode.
 */
package com.sydalin.garrotec.shared.firebase.auth.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckUserExistsResponse (
    val data: Boolean?,
    val message: String,
    @SerialName("message_code")
    val messageCode: Int
)
