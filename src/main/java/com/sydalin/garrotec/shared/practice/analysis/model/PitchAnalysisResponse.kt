/*
 * Wraps an analysis result, a pitching score and a top-level error string; each is nullable, so a
 * JSON null for any of them decodes to null.
 */
package com.sydalin.garrotec.shared.practice.analysis.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PitchAnalysisResponse(
    @SerialName("analysis_result") val analysisResult: AnalysisResult?,
    @SerialName("pitching_score") val pitchingScore: PitchingScore?,
    @SerialName("error") val error: String?
)
