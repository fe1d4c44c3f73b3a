/*
 * Decodes the reply listing popular search terms: status code, message and a nullable data
 * payload.
 */
package com.sydalin.garrotec.shared.search.response

import com.sydalin.garrotec.shared.search.data.PopularSearchTermsData

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the data type differs from the other search responses.
 */
@Serializable
data class PopularSearchTermsResponse(
    @SerialName("message_code")
    val messageCode: Int,
    @SerialName("message")
    val message: String,
    @SerialName("data")
    val globalSearchNetworkData: PopularSearchTermsData?
)
