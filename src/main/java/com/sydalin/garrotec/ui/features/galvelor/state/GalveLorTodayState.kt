/*
 * Immutable state holding a single today flag, which stays false unless set.
 */
package com.sydalin.garrotec.ui.features.galvelor.state

data class GalveLorTodayState(
    val bIsTodayJoyState: Boolean = false,
)
