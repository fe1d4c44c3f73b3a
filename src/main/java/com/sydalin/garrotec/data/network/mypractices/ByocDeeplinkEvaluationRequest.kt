/*
 * Carries the details of a shared lesson link as a request body; every field may be left null
 * except platform, which defaults to "android" when not passed.
 */
package com.sydalin.garrotec.data.network.mypractices

import com.google.gson.annotations.SerializedName

class ByocDeeplinkEvaluationRequest(
    @SerializedName("shared_lesson_id") private val sharedLessonId: String? = null,
    @SerializedName("shared_lesson_name") private val sharedLessonName: String? = null,
    @SerializedName("shared_by") private val sharedBy: String? = null,
    @SerializedName("user_id") private val userId: String? = null,
    @SerializedName("platform") private val platform: String = "android"
)
