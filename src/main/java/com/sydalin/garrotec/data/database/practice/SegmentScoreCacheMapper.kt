/*
 * Copies one SongSegmentsInfo into a segment_score row keyed by its lessonModuleId and segment
 * index, storing segmentScoreOrBest as the score.
 */
package com.sydalin.garrotec.data.database.practice

import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo

class SegmentScoreCacheMapper {

    fun toEntity(info: SongSegmentsInfo): SegmentScoreCacheEntity {
        return SegmentScoreCacheEntity(
            _id = info.lessonModuleId,
            segmentIndex = info.index,
            segmentStart = info.getmStartTime(),
            segmentEnd = info.segmentEndTime,
            score = info.segmentScoreOrBest
        )
    }
}
