package com.sydalin.garrotec.shared.obnoRa.domain.clapscounter

/**
 * State for the BonusClapsCounter component.
 */
data class BonusClapsCounterState(
    /** Bonus claps being added in current animation */
    val bonusClapsToAdd: Int = 0,
    /** Total bonus earned this session */
    val totalBonusEarnedInThisSession: Int = 0,
    /** Whether to show the bonus claps counter */
    val showBonusClaps: Boolean = false,
    /** Current bonus multiplier */
    val bonusMultiplier: Int = 0
)
