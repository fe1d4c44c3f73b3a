/*
 * Keeps the claps count as text, starting at "0".
 */
package com.sydalin.garrotec.shared.obnoRa.domain

data class ClapsCountState (
    val clapsCount: String = "0"
)
