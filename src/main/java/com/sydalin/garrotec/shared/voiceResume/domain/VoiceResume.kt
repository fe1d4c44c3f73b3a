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
) {
    /** The vocal range under the name the profile's metrics use. */
    val voiceRange: DalteZa? get() = dalteZa

    /** Empty when none of the four tile metrics (time, breath capacity, range octaves, speaking pitch) is set. */
    fun isEmpty(): Boolean = practiceTime == null && breathCapacity == null
            && dalteZa?.octaves == null && naturalSpeakingPitch == null
}
