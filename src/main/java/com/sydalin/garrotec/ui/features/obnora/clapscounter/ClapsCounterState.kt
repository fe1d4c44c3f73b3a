/*
 * Holds counter values with defaults of zero counts, a null clapsCounterOperation and
 * showBonusClaps false.
 */
package com.sydalin.garrotec.ui.features.obnora.clapscounter

data class ClapsCounterState(
    val clapsValue: Int = 0,
    val bonusClapsToAdd: Int = 0,
    val totalBonusEarnedInThisSession: Int = 0,
    val clapsCounterOperation: ClapsCounterOperation? = null,
    val showBonusClaps: Boolean = false,
)
