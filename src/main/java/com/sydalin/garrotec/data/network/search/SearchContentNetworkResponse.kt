/*
 * Gson-mapped search reply that splits results into six lists, one per JSON key, all sharing one
 * result entity shape.
 */
package com.sydalin.garrotec.data.network.search

import com.google.gson.annotations.SerializedName

data class SearchContentNetworkResponse(
    @SerializedName("tags")
    var topics: List<SearchResultNetworkEntity>,

    @SerializedName("courses")
    var courses: List<SearchResultNetworkEntity>,

    @SerializedName("modules")
    var modules: List<SearchResultNetworkEntity>,

    @SerializedName("lessons")
    var lessons: List<SearchResultNetworkEntity>,

    @SerializedName("mentor_lessons")
    var mentorLessons: List<SearchResultNetworkEntity>,

    @SerializedName("byoc_songs")
    var byocSongs: List<SearchResultNetworkEntity>
)
