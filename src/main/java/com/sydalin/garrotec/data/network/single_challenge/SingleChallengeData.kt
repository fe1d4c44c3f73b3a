/*
 * Single-challenge payload: attempts left, lesson and course identity, and seconds until the next
 * challenge.
 */
package com.sydalin.garrotec.data.network.single_challenge

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, giving Gson a no-arg constructor, so absent keys stay 0 or null.
 */
class SingleChallengeData(
    @SerializedName("attempts_left") val attemptsLeft: Int = 0,
    @SerializedName("attempts_left_text") val attemptsLeftText: String? = null,
    @SerializedName("lesson_title") val lessonTitle: String? = null,
    @SerializedName("course_title") val courseTitle: String? = null,
    @SerializedName("lesson_id") val lessonId: String? = null,
    @SerializedName("module_id") val moduleId: String? = null,
    @SerializedName("time_remaining_sec_for_next_challenge") val timeRemainingSecForNextChallenge: Long = 0L,
)
