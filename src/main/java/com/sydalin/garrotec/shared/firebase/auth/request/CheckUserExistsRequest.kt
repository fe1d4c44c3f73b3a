/*
 * Request body for check-user-exists; the user id is sent as JSON key user_id.
 */
package com.sydalin.garrotec.shared.firebase.auth.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckUserExistsRequest(
    @SerialName("user_id") val userId: String
)
