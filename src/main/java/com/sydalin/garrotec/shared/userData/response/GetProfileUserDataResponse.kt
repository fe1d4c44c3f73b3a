/*
 * Models the reply to a profile-data request, carrying optional user data with a status message.
 */
package com.sydalin.garrotec.shared.userData.response

import com.sydalin.garrotec.shared.userData.data.UserData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key "data" fills userData, which may be null; "message_code" fills messageCode.
 */
@Serializable
data class GetProfileUserDataResponse(
    @SerialName("data")
    val userData: UserData?,
    val message: String,
    @SerialName("message_code")
    val messageCode: Int,
)
