/*
 * Carries one decoded analysis outcome, with nested analysis parameters and a swara list; every
 * field is nullable, so a JSON null decodes to null rather than failing.
 */
package com.sydalin.garrotec.shared.practice.analysis.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnalysisResult(
    @SerialName("intonation_system") val intonationSystem: String?,
    @SerialName("tonic_hz") val tonicHz: Double?,
    @SerialName("shruti_label") val shrutiLabel: String?,
    @SerialName("analysis_parameters") val analysisParameters: AnalysisParameters?,
    @SerialName("swaras") val swaras: List<SwaraData>?,
    @SerialName("error") val error: String?
)
