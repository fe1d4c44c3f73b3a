package com.sydalin.garrotec.shared.voiceresume.data

import com.sydalin.garrotec.shared.voiceresume.domain.VoiceResume

/**
 * Copies each field unchanged. Only dalteZa is converted, and a null range stays null.
 */
fun VoiceResumeData.toVoiceResume(): VoiceResume {
    return VoiceResume(
        breathCapacity = this.breathCapacity,
        breathControl = this.breathControl,
        naturalSpeakingPitch = this.naturalSpeakingPitch,
        pitchAccuracy = this.pitchAccuracy,
        dalteZa = this.dalteZa?.toDalteZa(),
        voiceAgility = this.voiceAgility,
        practiceTime = this.practiceTime
    )
}
