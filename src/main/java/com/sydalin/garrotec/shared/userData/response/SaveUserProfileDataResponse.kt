/*
 * Models the reply to saving profile data: a message plus a numeric code read from "message_code".
 */
package com.sydalin.garrotec.shared.userData.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SaveUserProfileDataResponse (
    var message: String,
    @SerialName("message_code")
    var messageCode: Int
)
