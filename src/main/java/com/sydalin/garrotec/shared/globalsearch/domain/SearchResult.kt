/*
 * Holds one search hit for display; its snippet may be null.
 */
package com.sydalin.garrotec.shared.globalsearch.domain

data class SearchResult(
    val uid: String,
    val title: String,
    val thumbnailUrl: String,
    val snippet: String?
    )
