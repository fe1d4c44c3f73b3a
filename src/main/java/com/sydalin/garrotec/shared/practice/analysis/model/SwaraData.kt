/*
 * Describes one swara measurement read from snake_case JSON: its target interval and pitch, the
 * detected peak, and how far that peak deviates from the target.
 */
package com.sydalin.garrotec.shared.practice.analysis.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings kotlinx.serialization requires every
 * key to be present, even though each key may hold null.
 */
@Serializable
data class SwaraData(
    @SerialName("label") val label: String?,
    @SerialName("target_interval_cents") val targetIntervalCents: Double?,
    @SerialName("target_pitch_hz") val targetPitchHz: Double?,
    @SerialName("detected_peak_cents") val detectedPeakCents: Double?,
    @SerialName("detected_peak_hz") val detectedPeakHz: Double?,
    @SerialName("deviation_cents") val deviationCents: Double?,
    @SerialName("deviation_percent") val deviationPercent: Double?,
    @SerialName("deviation_remark") val deviationRemark: String?,
    @SerialName("amplitude") val amplitude: Double?,
)
