/*
 * Holds a practice duration with a trend change and a trend direction, all as nullable strings.
 */
package com.sydalin.garrotec.shared.voiceResume.domain

data class TotalPracticeTime(
    val duration: String?,
    val trendChange: String?,
    val trendDirection: String?
)
