/*
 * Maps a domain DalteZa to a new DalteZaData, passing both fields unchanged, nulls included.
 */
package com.sydalin.garrotec.shared.voiceresume.domain

import com.sydalin.garrotec.shared.voiceresume.data.DalteZaData

fun DalteZa.toDalteZaData(): DalteZaData {
    return DalteZaData(
        midiRange = this.midiRange,
        octaves = this.octaves
    )
}
