/*
 * Holds the voice measurements returned for a user, under the same seven JSON keys that
 * LogSongSummaryRequest sends. Every setter is private, so values arrive only through Gson's
 * reflective field writes. equals, hashCode and toString are written by hand to act like a data
 * class. Any field that is added or removed must be changed in all three.
 */
package com.sydalin.garrotec.data.network.voice_resume

import com.google.gson.annotations.SerializedName

class VoiceResumeData {
    @SerializedName("breath_capacity")
    var breathCapacity: Double? = null
        private set

    @SerializedName("breath_control")
    var breathControl: Double? = null
        private set

    @SerializedName("natural_speaking_pitch")
    var naturalSpeakingPitch: String? = null
        private set

    @SerializedName("pitch_accuracy")
    var pitchAccuracy: Double? = null
        private set

    @SerializedName("vocal_range")
    var dalteZa: DalteZa? = null
        private set

    @SerializedName("voice_agility")
    var voiceAgility: Double? = null
        private set

    @SerializedName("duration")
    var practiceTime: Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final by default, so only VoiceResumeData instances get past this
        // check. The seven fields are then compared pairwise.
        if (other !is VoiceResumeData) return false
        return breathCapacity == other.breathCapacity &&
                breathControl == other.breathControl &&
                naturalSpeakingPitch == other.naturalSpeakingPitch &&
                pitchAccuracy == other.pitchAccuracy &&
                dalteZa == other.dalteZa &&
                voiceAgility == other.voiceAgility &&
                practiceTime == other.practiceTime
    }

    override fun hashCode(): Int {
        // Starts from breathCapacity's hash, or 0 when it is null, then folds in each field in
        // declaration order as 31 * result + hash. For example, if only practiceTime = 5 is set,
        // every step gives 0 until the last one, so the result is 5.
        var result = breathCapacity?.hashCode() ?: 0
        result = 31 * result + (breathControl?.hashCode() ?: 0)
        result = 31 * result + (naturalSpeakingPitch?.hashCode() ?: 0)
        result = 31 * result + (pitchAccuracy?.hashCode() ?: 0)
        result = 31 * result + (dalteZa?.hashCode() ?: 0)
        result = 31 * result + (voiceAgility?.hashCode() ?: 0)
        result = 31 * result + (practiceTime?.hashCode() ?: 0)
        return result
    }

    /**
     * The vocal range prints under the property name dalteZa, not its JSON key vocal_range.
     */
    override fun toString(): String {
        return "VoiceResumeData(breathCapacity=$breathCapacity, breathControl=$breathControl, " +
                "naturalSpeakingPitch=$naturalSpeakingPitch, pitchAccuracy=$pitchAccuracy, " +
                "dalteZa=$dalteZa, voiceAgility=$voiceAgility, practiceTime=$practiceTime)"
    }
}
