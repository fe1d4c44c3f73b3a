package com.sydalin.garrotec.shared.voiceResume.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data Transfer Object for vocal range within voice resume API response
 */
@Serializable
data class DalteZaData(
    @SerialName("midi_range") val midiRange: List<Int>?,
    val octaves: Double?
)
