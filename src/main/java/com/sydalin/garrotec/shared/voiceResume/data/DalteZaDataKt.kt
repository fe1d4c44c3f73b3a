package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.DalteZa

/**
 * Copies the MIDI range and octave count unchanged into the domain model.
 */
fun DalteZaData.toDomain(): DalteZa {
    return DalteZa(
        midiRange = this.midiRange,
        octaves = this.octaves,
    )
}
