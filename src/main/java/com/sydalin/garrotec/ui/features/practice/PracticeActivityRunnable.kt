/*
 * Runs segment work for PracticeActivity: case 0 jumps to the segment numbered by progress while
 * flagging a move in progress, and any other case passes progress to the practice fragment as a
 * float.
 */
package com.sydalin.garrotec.ui.features.practice

import timber.log.Timber

class PracticeActivityRunnable(
    private val activity: PracticeActivity,

    private val progress: Int,
    private val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                try {
                    activity.moveToSegmentInProgress = 1
                    Timber.d("moveToSegmentInProgress set: pauseAndRepeatFragment")
                    activity.moveToSegment(progress, true)
                } catch (e: Exception) {
                    // On failure the in-progress flag is reset to 0, and if a title is set the
                    // current segment's score button is made visible again.
                    e.printStackTrace()
                    val segmentTitle = activity.segmentTitle
                    if (segmentTitle != null) {
                        val practiceFragment = activity.practiceFragment
                        practiceFragment?.setScoreButtonVisibility(segmentTitle, true)
                    }
                    Timber.d("inside exception")
                    activity.moveToSegmentInProgress = 0
                }
            }
            else -> {
                activity.practiceFragment?.setProgress(progress.toFloat())
            }
        }
    }
}
