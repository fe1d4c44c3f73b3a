/*
 * Holds the claps count as display text, defaulting to "0".
 */
package com.sydalin.garrotec.ui.features.obnora

import androidx.compose.runtime.Stable

@Stable
data class ClapsCountState(
    val clapsCount:String = "0"
)
