/*
 * Immutable all-time count of joy days; nullable, yet defaults to zero rather than null.
 */
package com.sydalin.garrotec.ui.features.galvelor.state

data class GalveLorAllTimeState(
    val allTimeJoyDays: Int? = 0
)
