/*
 * Holds the optional tuning values reported with an analysis, read from and written to snake_case
 * JSON keys.
 */
package com.sydalin.garrotec.shared.practice.analysis.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnalysisParameters(
    @SerialName("peak_prominence") val peakProminence: Double?,
    @SerialName("min_stable_duration_ms") val minStableDurationMs: Int?
)
