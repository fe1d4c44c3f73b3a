package com.sydalin.garrotec.data.network.sessions

import com.google.gson.annotations.SerializedName

data class SessionData(
    @SerializedName("audio_file_url") val audioFileUrl: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("is_premium") val isPremium: Boolean,
    @SerializedName("overall_score") val overallScore: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("time_of_practice") private val timeOfPractice: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("date") private val sessionDate: String?,
    @SerializedName("epoch_timestamp") val epochTimestamp: Long?,
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("voice_metrics") val voiceMetrics: SessionVoiceMetrics?
) {
    override fun toString(): String {
        return "SessionData(audioFileUrl=$audioFileUrl, duration=$duration, isPremium=$isPremium, " +
                "overAllScore=$overallScore, thumbnailUrl=$thumbnailUrl, timeOfPractice=$timeOfPractice, " +
                "title=$title, sessionDate=$sessionDate, epochTimeStamp=$epochTimestamp, sessionId=$sessionId, " +
                "voiceMetrics=$voiceMetrics)"
    }
}
