package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.DalteZa
import com.sydalin.garrotec.shared.voiceResume.domain.VoiceResume

/**
 * Mapper: VoiceResumeData (DTO) -> VoiceResume (domain)
 */
fun VoiceResumeData.toVoiceResume(): VoiceResume {
    // Fields pass through unchanged and nulls stay null, so a missing vocal_range yields a null
    // dalteZa, not an empty DalteZa.
    return VoiceResume(
        breathCapacity = breathCapacity,
        breathControl = breathControl,
        naturalSpeakingPitch = naturalSpeakingPitch,
        pitchAccuracy = pitchAccuracy,
        dalteZa = dalteZa?.let { DalteZa(it.midiRange, it.octaves) },
        voiceAgility = voiceAgility,
        practiceTime = practiceTime
    )
}
