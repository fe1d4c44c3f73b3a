/*
 * Holds a fixed, ordered list of three category strings.
 */
package com.sydalin.garrotec.shared.global

object Constants {
    val categories: List<String> = listOf("RAyk8MHg1T", "pop_rock", "voice_training")
}
