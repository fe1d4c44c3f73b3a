/*
 * Holds, for four time windows from 24 hours to lifetime, a flag and an optional ObnoRaItem row.
 */
package com.sydalin.garrotec.shared.obnoRa.domain

/**
 * Flags and Data rows are independent, so a true flag may have null data.
 */
data class ClapsBoardCurrentUserPositionState (
    val positionOutOf100InLast24Hrs: Boolean = false,
    val positionOutOf100InLast7Days: Boolean = false,
    val positionOutOf100InLast30Days: Boolean = false,
    val positionOutOf100InLifeTime: Boolean = false,
    val positionOutOf100InLast24HrsData: ObnoRaItem? = null,
    val positionOutOf100InLast7DaysData: ObnoRaItem? = null,
    val positionOutOf100InLast30DaysData: ObnoRaItem? = null,
    val positionOutOf100InLifeTimeData: ObnoRaItem? = null,
)
