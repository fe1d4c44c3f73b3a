package com.sydalin.garrotec.shared.voiceResume.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data Transfer Object for Voice Resume API response
 * 
 * This represents the raw JSON structure returned by the backend API.
 * It matches the backend's snake_case naming convention using @SerialName.
 */
@Serializable
data class VoiceResumeData(
    @SerialName("breath_capacity") val breathCapacity: Double?,
    @SerialName("breath_control") val breathControl: Double?,
    @SerialName("natural_speaking_pitch") val naturalSpeakingPitch: String?,
    @SerialName("pitch_accuracy") val pitchAccuracy: Double?,
    @SerialName("vocal_range") val dalteZa: DalteZaData?,
    @SerialName("voice_agility") val voiceAgility: Double?,
    @SerialName("duration") val practiceTime: String?
)
