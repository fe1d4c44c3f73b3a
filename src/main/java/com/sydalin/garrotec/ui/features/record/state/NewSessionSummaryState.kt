package com.sydalin.garrotec.ui.features.record.state

import com.sydalin.garrotec.shared.practice.analysis.model.SwaraData

/**
 * Immutable UI snapshot for the new-session summary screen.
 */
data class NewSessionSummaryState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val isFreeTierExhausted: Boolean = false,
    val sessionTitle: String = "",
    val sessionDuration: String = "",
    val clapsOrStarsCount: Int = 0,
    val score: Int = 0,
    val maxScore: Int = 100,
    val scoreRating: String = "",
    val apiScore: Double? = null,
    val pitchingSummaryText: String = "",
    val apiSwaras: List<SwaraData>? = null,
    val pitchingData: List<Any> = emptyList(),
    val dalteZa: String? = null,
    val breathCapacity: String? = null,
    val bestDalteZa: String? = null,
    val bestBreathCapacity: String? = null,
    val practiceTimeSeconds: Int = 0,
    val clapsEarned: Int = 0
)
