/*
 * Decodes the reply that carries SearchTermsData under data, beside message_code and message.
 */
package com.sydalin.garrotec.shared.search.response

import com.sydalin.garrotec.shared.search.data.SearchTermsData

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property keeps the name globalSearchNetworkData used by the sibling responses.
 */
@Serializable
data class SearchTermsResponse(
    @SerialName("message_code")
    val messageCode: Int,
    @SerialName("message")
    val message: String,
    @SerialName("data")
    val globalSearchNetworkData: SearchTermsData?
)
