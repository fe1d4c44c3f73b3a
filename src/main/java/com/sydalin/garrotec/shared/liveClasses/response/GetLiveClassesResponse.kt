/*
 * Models the JSON reply that lists live class sections, decoded with kotlinx.serialization.
 */
package com.sydalin.garrotec.shared.liveClasses.response

import com.sydalin.garrotec.shared.liveClasses.data.LiveClassesSectionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data key may hold null instead of a list, and message_code maps to messageCode.
 */
@Serializable
data class GetLiveClassesResponse(
    @SerialName("data")
    val lstLiveClassesData: List<LiveClassesSectionData>?,
    val message: String,
    @SerialName("message_code")
    val messageCode: Int
)
