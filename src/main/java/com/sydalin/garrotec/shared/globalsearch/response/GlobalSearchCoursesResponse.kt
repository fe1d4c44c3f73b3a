/*
 * Wraps a course search reply, with a numeric code and a message around the payload.
 */
package com.sydalin.garrotec.shared.globalsearch.response

import com.sydalin.garrotec.shared.globalsearch.data.GlobalSearchCoursesData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data field is nullable, so check it before reading the payload.
 */
@Serializable
data class GlobalSearchCoursesResponse (
    @SerialName("message_code") val messageCode: Int,
    @SerialName("message") val message: String,
    @SerialName("data") val globalSearchNetworkData: GlobalSearchCoursesData?
)
