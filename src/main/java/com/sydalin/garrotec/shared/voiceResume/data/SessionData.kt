/*
 * JSON model for one practice session; SerialName maps the snake_case keys to Kotlin property
 * names.
 */
package com.sydalin.garrotec.shared.voiceResume.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionData(
    @SerialName("audio_file_url")
    val audioFileUrl: String?,
    val duration: String?,
    @SerialName("is_premium")
    val isPremium: Boolean,
    @SerialName("overall_score")
    val overAllScore: String?,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String?,
    @SerialName("time_of_practice")
    val timeOfPractice: String?,
    val title: String?,
    @SerialName("date")
    val sessionDate: String?,
    @SerialName("epoch_timestamp")
    val epochTimeStamp: Long?,
    @SerialName("session_id")
    val sessionId: String?,
    @SerialName("voice_metrics")
    val voiceMetrics: SessionVoiceMetricsData?
)
