/*
 * Flattens a best-scores reply into SongSegmentsInfo entries: one for each scored segment, in
 * order, then a closing entry that holds the overall lesson score. Null data gives an empty list.
 */
package com.sydalin.garrotec.data.network.practice.bestscore

import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo

class BestScoresNetworkMapper {
    fun toSongSegmentsInfo(entity: BestScoresResponse): ArrayList<SongSegmentsInfo> {
        val songSegmentInfo: ArrayList<SongSegmentsInfo> = arrayListOf()

        var songLength = 0.0F
        entity.data?.bestLessonData?.segmentInfos?.forEach{
            // The song length comes from the segment whose id equals the count minus one. For
            // example, ids 0 to 4 in a list of five give segment 4's end. If no id matches, the
            // length stays 0.
            if (it.segmentId == entity.data?.bestLessonData?.segmentInfos?.size?.minus(1))
                songLength = it.segmentEnd
            // A null maxScore becomes -1 and is skipped, as is a score of exactly -1.
            if ((it.maxScore?: -1f) > -1){
                songSegmentInfo.add(
                    SongSegmentsInfo().apply {
                        setIndex(it.segmentId)
                        setmStartTime(it.segmentStart)
                        this.segmentEndTime = it.segmentEnd
                        this.segmentScore = it.maxScore?: -1f
                    }
                )
            }
        }

        // adding last object for overall score
        entity.data?.bestLessonData?.bestLessonScore?.let { bestLessonScore ->
            songSegmentInfo.add(
                SongSegmentsInfo().apply {
                    // Integer.MAX_VALUE marks the overall-score entry. It is added only when
                    // bestLessonScore is non-null, and it has no start time set.
                    setIndex(Integer.MAX_VALUE)
                    this.segmentEndTime = songLength
                    this.segmentScore = bestLessonScore
                }
            )
        }
        return songSegmentInfo
    }
}
