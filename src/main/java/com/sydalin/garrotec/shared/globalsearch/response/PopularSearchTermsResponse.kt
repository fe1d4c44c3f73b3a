/*
 * Has the same shape as the course search reply, but carries popular search terms.
 */
package com.sydalin.garrotec.shared.globalsearch.response

import com.sydalin.garrotec.shared.globalsearch.data.PopularSearchTermsData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data payload is nullable and must be checked before use.
 */
@Serializable
data class PopularSearchTermsResponse(
    @SerialName("message_code") val messageCode: Int,
    @SerialName("message") val message: String,
    @SerialName("data") val globalSearchNetworkData: PopularSearchTermsData?
)
