/*
 * Request body recording a single-challenge attempt for a user, lesson and challenge; starsEarned
 * may stay null, and platform and app_version take defaults.
 */
package com.sydalin.garrotec.data.network.single_challenge

import com.google.gson.annotations.SerializedName

class UpdateSingleChallengeAttemptRequest(
    @SerializedName("user_id") private val userId: String,
    @SerializedName("lesson_id") private val lessonId: String,
    @SerializedName("stars_earned") private val starsEarned: Int? = null,
    @SerializedName("challenge_id") private val challengeId: String,
    @SerializedName("app_version") private var appVersion: Int = 710,
    @SerializedName("platform") private val platform: String = "android"
)
