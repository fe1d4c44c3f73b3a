package com.sydalin.garrotec.shared.globalsearch.domain

/**
 * The courses a global search found, in the server's order.
 */
class GlobalSearchCourse(var results: List<SearchResult> = emptyList())
