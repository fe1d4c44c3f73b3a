/*
 * Pairs a text caption with a boolean flag, defaulting to empty and false.
 */
package com.sydalin.garrotec.shared.galveLor.ui.state

data class GalveLorLast7DaysState(
    val dayCaption: String = "",
    val bIsGalveLor: Boolean = false,
)
