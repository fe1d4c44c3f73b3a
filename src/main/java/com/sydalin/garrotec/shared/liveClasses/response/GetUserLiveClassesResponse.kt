/*
 * Models the JSON reply that carries one UserLiveClassesData object, decoded with
 * kotlinx.serialization.
 */
package com.sydalin.garrotec.shared.liveClasses.response

import com.sydalin.garrotec.shared.liveClasses.data.UserLiveClassesData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Here data holds a single nullable object, not a list, and message_code maps to messageCode.
 */
@Serializable
data class GetUserLiveClassesResponse(
    @SerialName("data")
    val userLiveClassesData: UserLiveClassesData?,
    val message: String,
    @SerialName("message_code")
    val messageCode: Int
)
