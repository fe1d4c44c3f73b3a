/*
 * Holds per-session voice scores as raw strings, each paired with its own units string and decoded
 * from snake_case JSON keys. The dalteZa and dalteZaUnits properties are read from the vocal_range
 * and vocal_range_units keys, and any value may be null.
 */
package com.sydalin.garrotec.shared.voiceResume.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionVoiceMetricsData(

    @SerialName("pitch_accuracy")
    val pitchAccuracy: String?,

    @SerialName("breath_capacity")
    val breathCapacity: String?,

    @SerialName("breath_capacity_units")
    val breathCapacityUnits: String?,

    @SerialName("breath_control")
    val breathControl: String?,

    @SerialName("breath_control_units")
    val breathControlUnits: String?,

    @SerialName("vocal_agility")
    val vocalAgility: String?,

    @SerialName("vocal_agility_units")
    val vocalAgilityUnits: String?,

    @SerialName("vocal_range")
    val dalteZa: String?,

    @SerialName("vocal_range_units")
    val dalteZaUnits: String?
)
