package com.sydalin.garrotec.data.network.sessions

import com.google.gson.annotations.SerializedName

/**
 * The dalteZa pair is read from the vocal_range and vocal_range_units keys, so renaming the
 * properties leaves parsing unchanged but changing those keys breaks it.
 */
data class SessionVoiceMetrics(
    @SerializedName("pitch_accuracy") val pitchAccuracy: String?,
    @SerializedName("breath_capacity") val breathCapacity: String?,
    @SerializedName("breath_capacity_units") val breathCapacityUnits: String?,
    @SerializedName("breath_control") val breathControl: String?,
    @SerializedName("breath_control_units") val breathControlUnits: String?,
    @SerializedName("vocal_agility") val vocalAgility: String?,
    @SerializedName("vocal_agility_units") val vocalAgilityUnits: String?,
    @SerializedName("vocal_range") val dalteZa: String?,
    @SerializedName("vocal_range_units") val dalteZaUnits: String?
) {
    override fun toString(): String {
        return "SessionVoiceMetrics(pitchAccuracy=$pitchAccuracy, breathCapacity=$breathCapacity, " +
                "breathCapacityUnits=$breathCapacityUnits, breathControl=$breathControl, " +
                "breathControlUnits=$breathControlUnits, vocalAgility=$vocalAgility, " +
                "vocalAgilityUnits=$vocalAgilityUnits, dalteZa=$dalteZa, dalteZaUnits=$dalteZaUnits)"
    }
}
