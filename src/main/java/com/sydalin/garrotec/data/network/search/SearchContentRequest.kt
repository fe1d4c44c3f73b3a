/*
 * Body posted for a content search, serialized by Gson under the snake_case names.
 */
package com.sydalin.garrotec.data.network.search

import com.google.gson.annotations.SerializedName

/**
 * Callers pass only user and term; the rest default.
 */
data class SearchContentRequest(
    @SerializedName("user_id")
    private val userId: String,
    @SerializedName("search_term")
    private val searchTerm: String,
    @SerializedName("search_type")
    private val searchType: String = "all",
    @SerializedName("platform")
    private val platform : String = "android",
    @SerializedName("app_version")
    private var appVersion : Int = 614
)
