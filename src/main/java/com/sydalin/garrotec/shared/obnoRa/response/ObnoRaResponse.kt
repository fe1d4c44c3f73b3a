/*
 * Decodes a server reply holding a numeric status code, a message text and an optional list
 * payload read from the JSON "data" key.
 */
package com.sydalin.garrotec.shared.obnoRa.response

import com.sydalin.garrotec.shared.obnoRa.data.ObnoRaListData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ObnoRaResponse (
    @SerialName("message_code")
    val messageCode: Int,
    val message: String,
    @SerialName("data")
    val obnoRaList: ObnoRaListData?
)
