/*
 * Passes a segment index and time range to the shared recorder; skipped when no recorder exists.
 */
package com.sydalin.garrotec.ui.features.practice

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.precomputeSegment(scopedSegmentIndex: Int, startTime: Float, endTime: Float) {

    PracticeActivity.mAudioRecorder?.precomputeSegment(scopedSegmentIndex, startTime, endTime)
}
