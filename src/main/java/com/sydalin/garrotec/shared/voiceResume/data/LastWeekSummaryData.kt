/*
 * JSON model that pairs a weekly session graph with the total practice time; either part may be
 * null.
 */
package com.sydalin.garrotec.shared.voiceResume.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LastWeekSummaryData(
    val graph: SessionGraphData?,
    @SerialName("total_practice_time")
    val totalPracticeTime: TotalPracticeTimeData?
)
