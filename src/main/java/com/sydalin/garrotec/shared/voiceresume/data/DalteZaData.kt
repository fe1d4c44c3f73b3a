/*
 * Deserializes a vocal range record and converts it into the domain DalteZa.
 */
package com.sydalin.garrotec.shared.voiceresume.data

import com.sydalin.garrotec.shared.voiceresume.domain.DalteZa
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DalteZaData(
    @SerialName("midi_range") val midiRange: List<Int>?,
    val octaves: Double?,
)

/**
 * Passes both nullable fields positionally, so their order must match DalteZa's constructor.
 */
fun DalteZaData.toDalteZa() = DalteZa(midiRange, octaves)
