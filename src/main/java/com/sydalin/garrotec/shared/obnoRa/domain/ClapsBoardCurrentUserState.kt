/*
 * Pairs each of four time windows with a flag and an optional ObnoRaItem; a default instance has
 * every flag false and every row null.
 */
package com.sydalin.garrotec.shared.obnoRa.domain

data class ClapsBoardCurrentUserState (
    val noClapsEarnedInLast24Hrs: Boolean = false,
    val noClapsEarnedInLast7Days: Boolean = false,
    val noClapsEarnedInLast30Days: Boolean = false,
    val noClapsEarnedInLifeTime: Boolean = false,
    val noClapsEarnedInLast24HrsData: ObnoRaItem? = null,
    val noClapsEarnedInLast7DaysData: ObnoRaItem? = null,
    val noClapsEarnedInLast30DaysData: ObnoRaItem? = null,
    val noClapsEarnedInLifeTimeData: ObnoRaItem? = null

)
