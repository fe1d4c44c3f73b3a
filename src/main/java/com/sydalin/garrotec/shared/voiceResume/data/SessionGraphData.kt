/*
 * JSON model for a session chart: x labels plus integer series for this week and last week, each
 * list nullable.
 */
package com.sydalin.garrotec.shared.voiceResume.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionGraphData(
    @SerialName("x")
    val x: List<String>?,
    @SerialName("y_last_week")
    val yLastWeek: List<Int>?,
    @SerialName("y_this_week")
    val yThisWeek: List<Int>?
)
