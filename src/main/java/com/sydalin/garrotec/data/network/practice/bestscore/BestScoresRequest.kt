/*
 * Gson body for fetching a user's best practice result for a lesson. The user and module ids may
 * be null, and platform defaults to "android".
 */
package com.sydalin.garrotec.data.network.practice.bestscore

import com.google.gson.annotations.SerializedName

data class BestScoresRequest (
    @SerializedName("user_id")
    val userId: String?,

    @SerializedName("lesson_id")
    val lessonId: String,

    @SerializedName("module_id")
    val moduleId: String?,

    @SerializedName("platform")
    private val platform: String = "android"
)
