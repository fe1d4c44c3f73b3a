/*
 * Builds the request body for fetching a lesson's share link; Gson reads the private constructor
 * fields by reflection, so they are still serialized without getters.
 */
package com.sydalin.garrotec.data.network.mypractices

import com.google.gson.annotations.SerializedName

class ByocGetShareLinkRequest(
    @SerializedName("user_id") private val userId: String,
    @SerializedName("lesson_id") private val lessonId: String,
    @SerializedName("lesson_name") private val lessonName: String,
    @SerializedName("has_course_type_variant") private val hasCourseTypeVariant: Boolean = false,
    @SerializedName("platform") private val platform: String = "android"

)
