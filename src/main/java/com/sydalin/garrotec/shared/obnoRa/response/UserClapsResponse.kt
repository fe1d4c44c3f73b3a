/*
 * Decodes a claps reply in which the count arrives as a nullable string under "claps".
 */
package com.sydalin.garrotec.shared.obnoRa.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserClapsResponse(
    @SerialName("claps")
    val clapsCount:String?,
    val message:String,
    @SerialName("message_code")
    val messageCode:Int
)
