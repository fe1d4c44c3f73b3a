/*
 * Carries the popular search terms read from the popular_terms JSON key.
 */
package com.sydalin.garrotec.shared.search.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PopularSearchTermsData(
    @SerialName("popular_terms")
    val popularSearchTerms: List<String>
)
