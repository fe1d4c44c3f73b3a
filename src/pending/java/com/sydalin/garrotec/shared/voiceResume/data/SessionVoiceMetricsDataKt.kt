package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.SessionVoiceMetrics

/**
 * Copies every voice metric unchanged, with no scaling or rounding.
 */
fun SessionVoiceMetricsData.toDomain(): SessionVoiceMetrics {
    return SessionVoiceMetrics(
        stability = stability,
        vibrato = vibrato,
        loudness = loudness,
        brightness = brightness,
        voiceCoverage = voiceCoverage,
        minVoiceCoverage = minVoiceCoverage,
        maxVoiceCoverage = maxVoiceCoverage,
        similarity = similarity,
        variety = variety
    )
}
