package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.TotalPracticeTime

/**
 * Copies the practice totals unchanged into the domain model.
 */
fun TotalPracticeTimeData.toDomain(): TotalPracticeTime {
    return TotalPracticeTime(
        totalWeeks = this.totalWeeks,
        totalSessions = this.totalSessions,
        totalHours = this.totalHours,
    )
}
