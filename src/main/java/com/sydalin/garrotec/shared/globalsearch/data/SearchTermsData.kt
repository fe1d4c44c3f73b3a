/*
 * Decodes the query_suggestions JSON array of suggested search strings into searchTerms.
 */
package com.sydalin.garrotec.shared.globalsearch.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchTermsData(
    @SerialName("query_suggestions")
    val searchTerms: List<String>
)
