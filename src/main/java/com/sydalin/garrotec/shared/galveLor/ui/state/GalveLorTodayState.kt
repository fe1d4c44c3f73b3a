/*
 * Wraps a single boolean flag for today, false by default.
 */
package com.sydalin.garrotec.shared.galveLor.ui.state

data class GalveLorTodayState(
    val bIsTodayJoyState: Boolean = false,
)
