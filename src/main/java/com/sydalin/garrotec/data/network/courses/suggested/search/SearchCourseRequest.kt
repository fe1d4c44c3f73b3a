/*
 * Body of the home-courses request, where the search term, category uid and page number are
 * optional and left null by default.
 */
package com.sydalin.garrotec.data.network.courses.suggested.search

import com.google.gson.annotations.SerializedName

/**
 * pageNumber is a var, so a caller can reuse one instance while moving through pages.
 */
data class SearchCourseRequest(

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("tradition_id")
    val traditionId: String,

    @SerializedName("search_term")
    val searchTerm: String? = null,

    @SerializedName("category_uid")
    val categoryId: String? = null,

    @SerializedName("page_number")
    var pageNumber: Int? = null,

    @SerializedName("app_version")
    var appVersion: Int = 614,

    @SerializedName("platform")
    val platform: String = "android",
)
