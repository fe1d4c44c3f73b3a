/*
 * Maps decoded course hits to domain SearchResult values, one per element, keeping list order.
 */
package com.sydalin.garrotec.shared.globalsearch.data

import com.sydalin.garrotec.shared.globalsearch.domain.SearchResult

fun List<CoursesResultData>.toSearchResults(): List<SearchResult> {
    return this.map { it.toSearchResult() }
}

/**
 * Arguments are passed by position, so they must follow SearchResult's parameter order.
 */
fun CoursesResultData.toSearchResult(): SearchResult =
    SearchResult(uid, title, thumbnailUrl, snippet)
