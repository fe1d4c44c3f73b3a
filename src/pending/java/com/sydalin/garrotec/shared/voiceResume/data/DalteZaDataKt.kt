package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.DalteZa

/**
 * Copies the note bounds unchanged into the domain model.
 */
fun DalteZaData.toDomain(): DalteZa {
    return DalteZa(
        minNote = this.minNote,
        maxNote = this.maxNote,
    )
}
