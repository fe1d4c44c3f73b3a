/*
 * Models the JSON reply: a numeric message code, a message text and an optional data payload.
 */
package com.sydalin.garrotec.shared.galveLor.response

import com.sydalin.garrotec.shared.galveLor.data.GalveLorData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * galveLorData is nullable, so a reply may decode with null data.
 */
@Serializable
data class GalveLorNetworkResponse(
    @SerialName("message_code")
    val messageCode: Int,
    @SerialName("message")
    val message: String,
    @SerialName("data")
    val galveLorData: GalveLorData?
)
