package com.sydalin.garrotec.ui.features.practice.feedback

import android.view.View
import com.sydalin.garrotec.ui.common.views.SegmentsAnimationView
import kotlinx.android.synthetic.main.layout_practice_feedback.view.*

/**
 * Ends the first stage of the after-practice animation: hides the improved-segments count and shows
 * the practice menu and the segment list once the bars settle.
 */
class AnimateFeedbackAfterPracticeCallback(private val view: FeedbackView) : SegmentsAnimationView.OnAnimationListener {
    override fun onFinished() {
        view.layoutImprovedSegments?.visibility = View.GONE
        view.segmentsAnimationView.setEndAnimationListener(object : SegmentsAnimationView.OnAnimationListener {
            override fun onFinished() {
                view.bPracticeMenuRight.alpha = 1f
                view.bPracticeMenuLeft.alpha = 1f
                view.elvSegmentsToImprove.alpha = 1f
            }
        })
    }
}
