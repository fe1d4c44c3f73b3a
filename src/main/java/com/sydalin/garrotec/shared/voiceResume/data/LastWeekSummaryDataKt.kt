package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.LastWeekSummary

/**
 * A missing graph or weekly total stays null in the domain model.
 */
fun LastWeekSummaryData.toDomain(): LastWeekSummary {
    return LastWeekSummary(
        graph = graph?.toDomain(),
        totalPracticeTime = this.totalPracticeTime?.toDomain(),
    )
}
