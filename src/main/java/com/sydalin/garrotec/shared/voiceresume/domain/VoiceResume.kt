package com.sydalin.garrotec.shared.voiceresume.domain

data class VoiceResume(
    val breathCapacity: Double?,
    val breathControl: Double?,
    val naturalSpeakingPitch: String?,
    val pitchAccuracy: Double?,
    val dalteZa: DalteZa?,
    val voiceAgility: Double?,
    val practiceTime: String?
) {
    companion object {
        fun empty(): VoiceResume {
            return VoiceResume(
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
        }
    }

    /**
     * Only four fields count. A resume holding just pitchAccuracy, breathControl, voiceAgility, or
     * a dalteZa without octaves still reports empty.
     */
    fun isEmpty(): Boolean {
        return practiceTime == null && breathCapacity == null
                && dalteZa?.octaves == null && naturalSpeakingPitch == null
    }
}
