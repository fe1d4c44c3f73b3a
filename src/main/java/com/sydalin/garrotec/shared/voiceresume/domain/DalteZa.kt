/*
 * Holds a nullable list of MIDI values and a nullable octave count.
 */
package com.sydalin.garrotec.shared.voiceresume.domain

data class DalteZa(
    val midiRange: List<Int>?,
    val octaves: Double?
)
