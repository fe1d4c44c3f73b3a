/*
 * Gson model of the data block in a favourites page response: page position, an end-of-list flag,
 * a timestamp and the favourite course entries, with every field nullable.
 */
package com.sydalin.garrotec.data.network.courses.fav_course

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FavouriteCoursesData (
    @SerializedName("page_number") @Expose val pageNumber: Int?,
    @SerializedName("end_of_page") @Expose val endOfPage: Boolean?,
    @SerializedName("latest_entry_timestamp") @Expose private val latestEntryTimestamp: String?,
    @SerializedName("fav_courses") @Expose val favCourses: List<FavouriteCoursesNetworkEntity?>?
)
