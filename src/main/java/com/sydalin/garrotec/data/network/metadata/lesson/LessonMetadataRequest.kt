/*
 * Gson body for a lesson metadata request, carrying lesson, module and user ids and a
 * custom-content flag. platform defaults to "android" but a caller can override it, while
 * app_version is fixed.
 */
package com.sydalin.garrotec.data.network.metadata.lesson

import com.google.gson.annotations.SerializedName

class LessonMetadataRequest(
    @SerializedName("lesson_id")
    private val lessonId: String,
    @SerializedName("module_id")
    private val moduleId: String,
    @SerializedName("user_id")
    private val userId: String,
    @SerializedName("is_custom_content")
    private val isCustomContent: Boolean,
    @SerializedName("platform")
    private val platform: String = "android"

) {
    @SerializedName("app_version")
    private var appVersion = 1234
}
