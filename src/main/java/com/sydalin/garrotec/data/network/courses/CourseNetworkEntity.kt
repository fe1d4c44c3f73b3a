/*
 * Holds one course as Gson reads it from JSON; tags, timestamp and category may be absent, so they
 * arrive as null.
 */
package com.sydalin.garrotec.data.network.courses

import com.google.gson.annotations.SerializedName

data class CourseNetworkEntity(
    @SerializedName("tags") val tags: String?,
    @SerializedName("title") val title: String,
    @SerializedName("artists") val artists: String,
    @SerializedName("uid") val courseId: String,
    @SerializedName("updated_timestamp") val timeStamp: String?,
    @SerializedName("category") val category: String?,
)
