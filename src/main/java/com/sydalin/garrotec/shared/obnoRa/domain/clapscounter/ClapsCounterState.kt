package com.sydalin.garrotec.shared.obnoRa.domain.clapscounter

/**
 * State holder for the main ClapsCounter.
 */
data class ClapsCounterState(
    /** Current claps value */
    val clapsValue: Int = 0,
    /** Bonus claps pending to be added */
    val bonusClapsToAdd: Int = 0,
    /** Total bonus claps earned in this session */
    val totalBonusEarnedInThisSession: Int = 0,
    /** Pending counter operation, if any */
    val clapsCounterOperation: Any? = null,
    /** Whether to show bonus claps indicator */
    val showBonusClaps: Boolean = false
)
