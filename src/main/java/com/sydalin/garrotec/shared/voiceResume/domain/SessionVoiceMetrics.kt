/*
 * Holds a session's voice metrics as nullable strings; each metric except pitchAccuracy comes with
 * its own units string.
 */
package com.sydalin.garrotec.shared.voiceResume.domain

data class SessionVoiceMetrics(
    val pitchAccuracy: String?,
    val breathCapacity: String?,
    val breathCapacityUnits: String?,
    val breathControl: String?,
    val breathControlUnits: String?,
    val vocalAgility: String?,
    val vocalAgilityUnits: String?,
    val dalteZa: String?,
    val dalteZaUnits: String?
)
