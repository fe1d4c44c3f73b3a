/*
 * Gson target for the data part of the search reply: course hits, popular terms and query
 * suggestions, each list nullable.
 */
package com.sydalin.garrotec.data.network.globalsearch

import com.google.gson.annotations.SerializedName

data class GlobalSearchNetworkResponse(
    @SerializedName("courses")
    var courses: List<CoursesResultNetworkEntity>?,

    @SerializedName("popular_terms")
    var popularSearchTerms: List<String>?,

    @SerializedName("query_suggestions")
    var searchTerms: List<String>?
)
