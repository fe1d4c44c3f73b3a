package com.sydalin.garrotec.shared.voiceResume.domain

/**
 * Most metrics are Doubles here, unlike the strings in SessionVoiceMetrics.
 */
data class VoiceResume(
    val breathCapacity: Double?,
    val breathControl: Double?,
    val naturalSpeakingPitch: String?,
    val pitchAccuracy: Double?,
    val dalteZa: DalteZa?,
    val voiceAgility: Double?,
    val practiceTime: String?
)
