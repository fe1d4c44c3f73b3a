/*
 * Decoded home-courses reply: a page of lessons, the category list with uid and label, and the
 * page number with an end-of-page flag.
 */
package com.sydalin.garrotec.data.network.courses.suggested.search

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.data.network.courses.CourseNetworkEntity

data class SearchCourseResponse(

    @SerializedName("lessons")
    var lessons: List<CourseNetworkEntity>,

    @SerializedName("categories")
    var categories: List<Category>,

    @SerializedName("page_number")
    var pageNumber: Int,

    @SerializedName("end_of_page")
    var endOfPage: Boolean,
) {
    /**
     * Nested so that its plain name stays scoped to this response.
     */
    data class Category(
        @SerializedName("uid")
        var uid: String,
        @SerializedName("label")
        var label: String,
    )
}
