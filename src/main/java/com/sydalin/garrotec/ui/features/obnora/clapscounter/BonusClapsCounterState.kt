package com.sydalin.garrotec.ui.features.obnora.clapscounter

/**
 * Immutable bonus claps values; every field defaults to zero or false.
 */
data class BonusClapsCounterState(
    val bonusClapsToAdd: Int = 0,
    val totalBonusEarnedInThisSession: Int = 0,
    val showBonusClaps: Boolean = false,
    val bonusMultiplier: Int = 0
)
