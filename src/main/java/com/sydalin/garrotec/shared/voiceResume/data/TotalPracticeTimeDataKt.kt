package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.TotalPracticeTime

/**
 * Copies the practice total and its trend unchanged into the domain model.
 */
fun TotalPracticeTimeData.toDomain(): TotalPracticeTime {
    return TotalPracticeTime(
        duration = this.duration,
        trendChange = this.trendChange,
        trendDirection = this.trendDirection,
    )
}
