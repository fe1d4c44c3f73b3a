package com.sydalin.garrotec.shared.voiceResume.domain

/**
 * sessionTimeline is a mutable ArrayList, so holders can change it in place.
 */
data class SessionSummary(
    val lastWeekSummary: LastWeekSummary?,
    val sessionTimeline: ArrayList<SessionTimeline>?
)
