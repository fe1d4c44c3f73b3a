package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.LastWeekSummary

/**
 * Missing latest session or weekly total stays null in the domain model.
 */
fun LastWeekSummaryData.toDomain(): LastWeekSummary {
    return LastWeekSummary(
        lastSession = latestSession?.toDomain(),
        totalLastWeek = this.totalLastWeek?.toDomain(),
    )
}
