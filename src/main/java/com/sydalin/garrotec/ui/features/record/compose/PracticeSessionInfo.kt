package com.sydalin.garrotec.ui.features.record.compose

/**
 * Data class to hold practice session information.
 *
 * @property timeSpent Formatted string representation of time spent in practice
 * @property clapsGained Number of claps earned during the practice session
 */
data class PracticeSessionInfo(
    val timeSpent: String,
    val clapsGained: Int
)
