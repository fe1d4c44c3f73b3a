/*
 * Pairs a session graph with a total practice time, and either may be null.
 */
package com.sydalin.garrotec.shared.voiceResume.domain

data class LastWeekSummary(
    val graph: SessionGraph?,
    val totalPracticeTime: TotalPracticeTime?,
)
