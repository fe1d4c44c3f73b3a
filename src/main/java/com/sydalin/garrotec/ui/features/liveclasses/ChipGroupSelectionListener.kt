/*
 * Callback through which a chip row reports the index of a tapped chip.
 */
package com.sydalin.garrotec.ui.features.liveclasses

interface ChipGroupSelectionListener {
    fun onChipSelected(position: Int)
}
