/*
 * Holds one practice session's details as nullable strings, a premium flag and nested voice
 * metrics.
 */
package com.sydalin.garrotec.domain.model.sessions

data class SessionDomainModel(
    val audioFileUrl: String?,
    val duration: String?,
    private val isPremium: Boolean,
    val overAllScore: String?,
    val thumbnailUrl: String?,
    val timeOfPractice: String?,
    val title: String?,
    val sessionDate: String?,
    private val sessionId: String?,
    val voiceMetrics: SessionDomainVoiceMetrics?
)
