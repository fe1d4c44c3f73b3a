package com.sydalin.garrotec.ui.features.record.compose

import com.sydalin.garrotec.legacy.internal.Scale

/**
 * Orders scales by natural String comparison of name, which is case-sensitive.
 */
internal class TuningSectionComparator : Comparator<Scale> {
    override fun compare(
        o1: Scale,
        o2: Scale
    ): Int = compareValues(o1.name, o2.name)
}
