/*
 * Decodes the server's reply to a course search, with the course payload under data.
 */
package com.sydalin.garrotec.shared.search.response

import com.sydalin.garrotec.shared.search.data.GlobalSearchCoursesData

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A JSON null in data decodes without error, so check it before use.
 */
@Serializable
data class GlobalSearchCoursesResponse(
    @SerialName("message_code")
    val messageCode: Int,
    @SerialName("message")
    val message: String,
    @SerialName("data")
    val globalSearchNetworkData: GlobalSearchCoursesData?
)
