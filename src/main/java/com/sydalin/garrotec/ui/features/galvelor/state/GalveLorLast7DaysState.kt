/*
 * Immutable per-day entry pairing a caption with a flag, defaulting to empty text and false.
 */
package com.sydalin.garrotec.ui.features.galvelor.state

data class GalveLorLast7DaysState(
    val dayCaption: String = "",
    val bIsGalveLor: Boolean = false
)
