/*
 * Holds the decoded total practice time with its trend change and direction, all as nullable
 * strings.
 */
package com.sydalin.garrotec.shared.voiceResume.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TotalPracticeTimeData(

    val duration: String?,

    @SerialName("trend_change")
    val trendChange: String?,

    @SerialName("trend_direction")
    val trendDirection: String?
)
