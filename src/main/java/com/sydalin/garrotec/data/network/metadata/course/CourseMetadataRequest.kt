/*
 * Gson body for a course metadata request, sending course and user ids plus a fixed platform
 * "android" and a fixed app_version.
 */
package com.sydalin.garrotec.data.network.metadata.course

import com.google.gson.annotations.SerializedName

class CourseMetadataRequest(
    @SerializedName("course_id")
    private val courseId: String,
    @SerializedName("user_id")
    private val userId: String

    ) {
    @SerializedName("platform")
    private val platform = "android"

    @SerializedName("app_version")
    private var appVersion = 1234

}
