/*
 * Serializable request body that carries the user id under the JSON key user_id.
 */
package com.sydalin.garrotec.shared.firebase.auth.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckUserExistsRequest(
    @SerialName("user_id")
    val userId: String
)
