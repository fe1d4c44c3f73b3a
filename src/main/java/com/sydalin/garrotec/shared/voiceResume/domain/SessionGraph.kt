/*
 * Holds x labels and two Int series, one for this week and one for last week, all nullable.
 */
package com.sydalin.garrotec.shared.voiceResume.domain

data class SessionGraph(
    val x: List<String?>?,
    val yLastWeek: List<Int?>?,
    val yThisWeek: List<Int?>?
)
