/*
 * One search hit's identifier, title, thumbnail link and optional snippet text.
 */
package com.sydalin.garrotec.shared.search.domain

data class SearchResult(
    val uid: String,
    val title: String,
    val thumbnailUrl: String,
    val snippet: String?
)
