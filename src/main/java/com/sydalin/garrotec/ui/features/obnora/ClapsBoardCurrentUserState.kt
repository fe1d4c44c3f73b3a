/*
 * Pairs a no-claps-earned flag with an optional ObnoRaItem for each of the four periods (last 24
 * hours, 7 days, 30 days and lifetime), defaulting to false and null.
 */
package com.sydalin.garrotec.ui.features.obnora

import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem

data class ClapsBoardCurrentUserState(
    val noClapsEarnedInLast24Hrs: Boolean = false,
    val noClapsEarnedInLast7Days: Boolean = false,
    val noClapsEarnedInLast30Days: Boolean = false,
    val noClapsEarnedInLifeTime: Boolean = false,
    val noClapsEarnedInLast24HrsData:ObnoRaItem? = null,
    val noClapsEarnedInLast7DaysData:ObnoRaItem? =null,
    val noClapsEarnedInLast30DaysData:ObnoRaItem? = null,
    val noClapsEarnedInLifeTimeData:ObnoRaItem? = null,
)
