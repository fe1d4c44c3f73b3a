/*
 * Deserialized search terms response: a numeric message code, a message, and nullable data read
 * from the JSON key "data".
 */
package com.sydalin.garrotec.shared.globalsearch.response

import com.sydalin.garrotec.shared.globalsearch.data.SearchTermsData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchTermsResponse(
    @SerialName("message_code")
    val messageCode: Int,
    val message: String,
    @SerialName("data")
    val globalSearchNetworkData: SearchTermsData?
)
