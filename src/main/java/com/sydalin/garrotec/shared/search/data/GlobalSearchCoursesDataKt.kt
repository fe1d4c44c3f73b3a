/*
 * Converts decoded course hits into domain SearchResult objects.
 */
@file:JvmName("GlobalSearchCoursesDataKt")

package com.sydalin.garrotec.shared.search.data

import com.sydalin.garrotec.shared.search.domain.SearchResult

/**
 * Keeps the input order, and an empty list yields an empty ArrayList.
 */
internal fun List<CoursesResultData>.toSearchResults(): ArrayList<SearchResult> =
    map { SearchResult(it.uid, it.title, it.thumbnailUrl, it.snippet) }.toCollection(ArrayList())
