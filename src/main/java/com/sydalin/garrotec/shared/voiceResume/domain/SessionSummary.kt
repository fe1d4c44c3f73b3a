package com.sydalin.garrotec.shared.voiceResume.domain

/**
 * sessionTimeline keeps the sessions in server order; a null entry stands where the server sent
 * none.
 */
data class SessionSummary(
    val lastWeekSummary: LastWeekSummary?,
    val sessionTimeline: List<Session?>?
)
