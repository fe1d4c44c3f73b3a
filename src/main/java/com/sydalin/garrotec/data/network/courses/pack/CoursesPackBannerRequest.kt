/*
 * Gson request body for a course pack banner, made for one user and locale, with an optional pack
 * id and a default app version and platform.
 */
package com.sydalin.garrotec.data.network.courses.pack

import com.google.gson.annotations.SerializedName

data class CoursesPackBannerRequest (
    @SerializedName("user_id") private val userId: String,
    @SerializedName("locale") private val locale: String,
    @SerializedName("course_pack_id") private val coursePackId: String?,
    @SerializedName("app_version") private var appVersion: Int = 614,
    @SerializedName("platform") private val platform: String = "android",
)
