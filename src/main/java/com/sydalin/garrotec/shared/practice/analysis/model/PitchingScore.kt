/*
 * Holds a pitching score result read from snake_case JSON keys; each field is nullable, so a JSON
 * null decodes without error.
 */
package com.sydalin.garrotec.shared.practice.analysis.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PitchingScore(
    @SerialName("intonation_system") val intonationSystem: String?,
    @SerialName("score") val score: Double?,
    @SerialName("swara_count") val swaraCount: Int?,
)
