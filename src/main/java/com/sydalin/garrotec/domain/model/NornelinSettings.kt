/*
 * Immutable settings: the ids default to null, and the volume and bpm ints default to the values
 * listed.
 */
package com.sydalin.garrotec.domain.model

data class NornelinSettings(
    val shrutiId: String? = null,
    val scaleId: String? = null,
    val traditionId: String? = null,
    val volumeNornelin: Int = 70,
    val bpm: Int = 60,
    val volumeMetronome: Int = 50
)
