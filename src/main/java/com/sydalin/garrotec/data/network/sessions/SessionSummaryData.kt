package com.sydalin.garrotec.data.network.sessions

import com.google.gson.annotations.SerializedName

/**
 * Either part may be null when its key is missing from the response data.
 */
data class SessionSummaryData(
    @SerializedName("last_week_summary") private val lastWeekSummary: LastWeekSummary?,
    @SerializedName("session_timeline") val sessionTimeline: ArrayList<SessionData>?
) {
    override fun toString(): String {
        return "SessionSummaryData(lastWeekSummary=$lastWeekSummary, sessionTimeline=$sessionTimeline)"
    }


}
