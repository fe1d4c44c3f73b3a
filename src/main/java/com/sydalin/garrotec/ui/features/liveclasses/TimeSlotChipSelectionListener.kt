/*
 * Records a time-slot chip tap: the position is stored in the shared index state, then the slot
 * string at that position is sent to the view model.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

import timber.log.Timber

class TimeSlotChipSelectionListener(
    private val selectedIndex: Ref.ObjectRef<MutableState<Int>>,
    private val sheet: RecordLiveClassesLeadBottomSheet,
    private val timeSlots: List<String>
) : ChipGroupSelectionListener {
    override fun onChipSelected(position: Int) {
        selectedIndex.element.value = position
        // A position outside the bounds of timeSlots throws.
        sheet.browseViewModel.updateTimeSlot(timeSlots[selectedIndex.element.value])
        Timber.d("timeslot Chip Group Selected:${position}")
    }
}
