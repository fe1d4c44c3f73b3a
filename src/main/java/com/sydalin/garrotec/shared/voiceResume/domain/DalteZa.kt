package com.sydalin.garrotec.shared.voiceResume.domain

/**
 * midiRange entries may be null; its length is not enforced here.
 */
data class DalteZa(
    val midiRange: List<Int?>?,
    val octaves: Double?
) {
    /** The range's span in octaves. */
    val span: Double? get() = octaves
}
