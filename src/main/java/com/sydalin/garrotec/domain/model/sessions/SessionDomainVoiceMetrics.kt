/*
 * Holds a session's voice scores as nullable strings; each except pitchAccuracy has a matching
 * units string.
 */
package com.sydalin.garrotec.domain.model.sessions

data class SessionDomainVoiceMetrics(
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
