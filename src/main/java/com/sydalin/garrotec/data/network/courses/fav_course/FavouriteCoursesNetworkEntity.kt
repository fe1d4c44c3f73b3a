/*
 * Gson model of one favourite course entry from the server, which
 * FavouriteCoursesNetworkEntityMapper turns into a Course. Every field but teachersCatalog is
 * nullable, so any of them can be missing from the JSON.
 */
package com.sydalin.garrotec.data.network.courses.fav_course

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FavouriteCoursesNetworkEntity(
    @SerializedName("title") @Expose val title: String?,
    @SerializedName("course_id") @Expose val courseId: String?,
    @SerializedName("last_updated") @Expose val lastUpdated: String?,
    @SerializedName("artists") @Expose val artists: String?,
    @SerializedName("is_active") @Expose val isActive: Boolean?,
    @SerializedName("thumbnail_url") @Expose val thumbnailUrl: String?,
    @SerializedName("overlay_url") @Expose val overlayUrl: String?,
    @SerializedName("teachers_catalog") @Expose val teachersCatalog: Boolean = false,
)
