/*
 * Orders OfflineFeedback entries by ascending segmentIndex; equal indices compare as zero, so they
 * count as equal.
 */
package com.sydalin.garrotec.legacy.utils

import com.sydalin.garrotec.legacy.internal.OfflineFeedback

class SegmentIndexComparator: java.util.Comparator<OfflineFeedback> {
    override fun compare(o1: OfflineFeedback, o2: OfflineFeedback): Int {
        return o1.segmentIndex.compareTo(o2.segmentIndex)
    }
}
