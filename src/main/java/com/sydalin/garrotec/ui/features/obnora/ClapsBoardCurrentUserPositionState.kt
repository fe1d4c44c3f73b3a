/*
 * Holds, for each of four periods (last 24 hours, 7 days, 30 days and lifetime), a position flag
 * and an optional ObnoRaItem, defaulting to false and null.
 */
package com.sydalin.garrotec.ui.features.obnora

import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem

data class ClapsBoardCurrentUserPositionState(
    val positionOutOf100InLast24Hrs: Boolean = false,
    val positionOutOf100InLast7Days: Boolean = false,
    val positionOutOf100InLast30Days: Boolean = false,
    val positionOutOf100InLifeTime: Boolean = false,
    val positionOutOf100InLast24HrsData:ObnoRaItem? = null,
    val positionOutOf100InLast7DaysData:ObnoRaItem? =null,
    val positionOutOf100InLast30DaysData:ObnoRaItem? = null,
    val positionOutOf100InLifeTimeData:ObnoRaItem? = null,
)
