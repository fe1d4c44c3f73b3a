/*
 * Decodes a voice resume response with kotlinx.serialization; every field is nullable, and
 * vocal_range decodes as a nested DalteZaData object.
 */
package com.sydalin.garrotec.shared.voiceresume.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoiceResumeData(
    @SerialName("breath_capacity")
    val breathCapacity: Double?,
    @SerialName("breath_control")
    val breathControl: Double?,
    @SerialName("natural_speaking_pitch")
    val naturalSpeakingPitch: String?,
    @SerialName("pitch_accuracy")
    val pitchAccuracy: Double?,
    @SerialName("vocal_range")
    val dalteZa: DalteZaData?,
    @SerialName("voice_agility")
    val voiceAgility: Double?,
    @SerialName("duration")
    val practiceTime: String?
)
