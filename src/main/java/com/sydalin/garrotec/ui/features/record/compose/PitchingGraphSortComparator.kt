/*
 * Orders SwaraData by ascending targetPitchHz, comparing a null pitch as if it were 0.0.
 */
package com.sydalin.garrotec.ui.features.record.compose

import com.sydalin.garrotec.shared.practice.analysis.model.SwaraData

private class PitchingGraphSortComparator : Comparator<SwaraData> {
    override fun compare(o1: SwaraData, o2 : SwaraData): Int {
        return compareValues(o1.targetPitchHz ?: 0.0, o2.targetPitchHz ?: 0.0)
    }
}
