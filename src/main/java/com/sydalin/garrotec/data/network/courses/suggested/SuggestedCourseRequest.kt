/*
 * Body of the suggested-courses request: Gson writes each property under its snake_case key, and
 * app version and platform fall back to fixed defaults.
 */
package com.sydalin.garrotec.data.network.courses.suggested

import com.google.gson.annotations.SerializedName

data class SuggestedCourseRequest(

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("tradition_id")
    val traditionId: String,

    @SerializedName("updated_timestamp")
    val updatedTimeStamp: String?,

    @SerializedName("app_version")
    var appVersion: Int = 614,

    @SerializedName("platform")
    val platform: String = "android",
)
