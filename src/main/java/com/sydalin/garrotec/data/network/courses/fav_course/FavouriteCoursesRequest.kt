package com.sydalin.garrotec.data.network.courses.fav_course

import com.google.gson.annotations.SerializedName

/**
 * Request for one page of favourites. Default Gson settings leave a null lastRequestTimestamp out
 * of the JSON.
 */
class FavouriteCoursesRequest (
    @SerializedName("user_id") private val userId: String,
    @SerializedName("app_version") private var appVersion: Int = 614,
    @SerializedName("platform") private val platform: String = "android",
    @SerializedName("last_request_timestamp") private val lastRequestTimestamp: String? = null,
    @SerializedName("page_number") private val pageNumber: Int,
    // The favourites of this content type: the courses (songs are among the practices).
    @SerializedName("content_type") private val contentType: String = "course",
)
