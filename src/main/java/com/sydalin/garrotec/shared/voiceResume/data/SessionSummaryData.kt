/*
 * Holds the decoded weekly summary and the session timeline, where the list itself and each of its
 * entries may be null.
 */
package com.sydalin.garrotec.shared.voiceResume.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionSummaryData(

    @SerialName("last_week_summary")
    val lastWeekSummary: LastWeekSummaryData?,

    @SerialName("session_timeline")
    val sessionTimeline: List<SessionData?>?
)
