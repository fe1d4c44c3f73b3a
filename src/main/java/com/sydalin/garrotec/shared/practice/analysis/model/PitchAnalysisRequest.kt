/*
 * Bundles a pitch track with its tuning context for serialization; no field is nullable, times and
 * frequencies keep their own names, and the other four use snake_case keys.
 */
package com.sydalin.garrotec.shared.practice.analysis.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PitchAnalysisRequest(
    val times: List<Double>,
    val frequencies: List<Double>,
    @SerialName("tonic_hz") val tonicHz: Double,
    @SerialName("scale_note_names") val scaleNoteNames: List<String>,
    @SerialName("note_label_tradition") val noteLabelTradition: String,
    @SerialName("note_label_tradition_id") val noteLabelTraditionId: String
)
