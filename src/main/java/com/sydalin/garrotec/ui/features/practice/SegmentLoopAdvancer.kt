/*
 * Advances looping after a segment: an index equal to the list size ends looping, and a positive
 * index either jumps to a segment or moves to the next song segment. The entry before the index is
 * then removed, and index 0 does nothing.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.domain.model.practice.LoopInfo

class SegmentLoopAdvancer(
    private val segmentIndex: Int,
    private val segmentsToLoop: ArrayList<LoopInfo>,
    private val activity: PracticeActivity,
    private val expectedIndex: Int
) : Runnable {
    override fun run() {
        if (segmentIndex == segmentsToLoop.size) {
            activity.onLoopingComplete()
        } else if (segmentIndex > 0) {
            // E.g. expectedIndex 4 and repeatCount 5 step to the next segment, with the previous
            // index clamped at 0; any other repeatCount jumps to the segment it names.
            if (segmentsToLoop[segmentIndex].repeatCount != expectedIndex + 1) {
                activity.moveToSegment(segmentsToLoop[segmentIndex].repeatCount, true)
            } else {
                activity.currentSegmentIndex++
                activity.previousSegmentIndex = activity.currentSegmentIndex - 1
                if (activity.previousSegmentIndex < 0) {
                    activity.previousSegmentIndex = 0
                }
                activity.currentSegmentType = activity.songSegments[activity.currentSegmentIndex]!!.getmType()
            }
        }
        if (segmentIndex > 0) {
            segmentsToLoop.removeAt(segmentIndex - 1)
        }
    }
}
