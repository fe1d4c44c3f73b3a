/*
 * Serializable payload that logs one lesson's results, pairing a required lesson type with
 * optional pitch, breath, agility and range measurements.
 */
package com.sydalin.garrotec.shared.voiceResume.request

import com.sydalin.garrotec.shared.voiceResume.data.DalteZaData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only lessonType must be supplied; every metric is nullable and defaults to null, so callers set
 * just what was measured, while dalteZa is encoded as vocal_range and practiceTime as duration,
 * defaulting to 0.
 */
@Serializable
data class LogSongSummaryRequest(
    @SerialName("lesson_type")
    val lessonType: String,
    
    @SerialName("lesson_id")
    val lessonId: String? = null,
    
    @SerialName("natural_speaking_pitch")
    val naturalSpeakingPitch: String? = null,
    
    @SerialName("breath_capacity")
    val breathCapacity: Double? = null,
    
    @SerialName("breath_control")
    val breathControl: Double? = null,
    
    @SerialName("pitch_accuracy")
    val pitchAccuracy: Double? = null,
    
    @SerialName("user_id")
    val userId: String? = null,
    
    @SerialName("vocal_range")
    val dalteZa: DalteZaData? = null,
    
    @SerialName("voice_agility")
    val voiceAgility: Double? = null,
    
    @SerialName("duration")
    val practiceTime: Int = 0
)
