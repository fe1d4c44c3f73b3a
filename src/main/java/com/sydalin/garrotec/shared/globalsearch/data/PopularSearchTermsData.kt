/*
 * Decodes the popular_terms JSON array of search term strings into popularSearchTerms.
 */
package com.sydalin.garrotec.shared.globalsearch.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PopularSearchTermsData(
    @SerialName("popular_terms")
    val popularSearchTerms: List<String>
)
