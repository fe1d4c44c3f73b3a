/*
 * Serializable model mapping the query_suggestions key to a list of strings.
 */
package com.sydalin.garrotec.shared.search.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchTermsData(
    @SerialName("query_suggestions")
    val searchTerms: List<String>
)
