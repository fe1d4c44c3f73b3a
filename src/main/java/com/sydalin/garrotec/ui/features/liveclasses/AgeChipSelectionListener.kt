/*
 * Records an age chip tap: the position goes into the shared index state, then the age at that
 * index is sent to the sheet's view model.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

import timber.log.Timber

class AgeChipSelectionListener(
    private val selectedIndex: Ref.ObjectRef<MutableState<Int>>,
    private val sheet: RecordLiveClassesLeadBottomSheet,
    private val ages: List<String>
) : ChipGroupSelectionListener {
    override fun onChipSelected(position: Int) {
        selectedIndex.element.value = position
        // A position outside the bounds of ages throws.
        sheet.browseViewModel.updateAge(ages[selectedIndex.element.value])
        Timber.d("age Chip Group Selected:${position}")
    }
}
