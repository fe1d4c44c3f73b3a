package com.sydalin.garrotec.domain.common.extensions

import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo

object PracticeUtils {

    // Keeps the first segment of each index, extended to the end time of the last one.
    fun List<SongSegmentsInfo>?.mergeSegmentsByIndex(): List<SongSegmentsInfo>? {
        if (this == null) return null
        val mergedSegments = mutableListOf<SongSegmentsInfo>()
        // groupBy keeps the order in which each index first appears; an empty list gives an empty
        // list.
        this.groupBy { segment -> segment.index }.forEach { (index, segments) ->
            val mergedSegment = segments.first()
            // Changes the first segment in place, so the caller's element is modified too.
            mergedSegment.segmentEndTime = segments.last().getmEndTime()
            mergedSegments.add(mergedSegment)
        }
        return mergedSegments
    }
}
