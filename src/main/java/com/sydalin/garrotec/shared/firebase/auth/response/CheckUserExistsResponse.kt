/*
 * Decoded reply of check-user-exists: a nullable Boolean under data, plus a message text and an
 * integer message_code.
 */
package com.sydalin.garrotec.shared.firebase.auth.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckUserExistsResponse(
    @SerialName("data") val data: Boolean?,
    @SerialName("message") val message: String,
    @SerialName("message_code") val messageCode: Int
)
