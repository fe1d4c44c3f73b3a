/*
 * Carries search results: network course entities plus popular and searched terms, each list
 * possibly null.
 */
package com.sydalin.garrotec.domain.model.search

import com.sydalin.garrotec.data.network.globalsearch.CoursesResultNetworkEntity

data class GlobalSearchResponseModel(
    var courses: List<CoursesResultNetworkEntity>?,
    private val popularSearchTerms: List<String>?,
    private val searchTerms: List<String>?
)
