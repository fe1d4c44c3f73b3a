/*
 * Holds one practice session as nullable strings, a nullable Long timestamp and nullable voice
 * metrics; only isPremium can never be null.
 */
package com.sydalin.garrotec.shared.voiceResume.domain

data class Session(
    val audioFileUrl: String?,
    val duration: String?,
    val isPremium: Boolean,
    val overAllScore: String?,
    val thumbnailUrl: String?,
    val timeOfPractice: String?,
    val title: String?,
    val sessionDate: String?,
    val epochTimeStamp: Long?,
    val sessionId:String?,
    val voiceMetrics: SessionVoiceMetrics?
)
