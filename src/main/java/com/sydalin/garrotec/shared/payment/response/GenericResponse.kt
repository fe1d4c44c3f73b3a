/*
 * Serializable payload pairing a message with a numeric code, which is read from the JSON key
 * message_code.
 */
package com.sydalin.garrotec.shared.payment.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenericResponse(
    var message: String,
    @SerialName("message_code")
    var messageCode: Int,
)
