/*
 * Maps voice metrics data to the domain model, passing each metric and its units field through
 * unchanged, including dalteZa.
 */
package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.SessionVoiceMetrics

fun SessionVoiceMetricsData.toDomain(): SessionVoiceMetrics {
    return SessionVoiceMetrics(
        pitchAccuracy = pitchAccuracy,
        breathCapacity = breathCapacity,
        breathCapacityUnits = breathCapacityUnits,
        breathControl = breathControl,
        breathControlUnits = breathControlUnits,
        vocalAgility = vocalAgility,
        vocalAgilityUnits = vocalAgilityUnits,
        dalteZa = dalteZa,
        dalteZaUnits = dalteZaUnits
    )
}
