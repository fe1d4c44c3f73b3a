package com.sydalin.garrotec.ui.features.practice.feedback

import com.sydalin.garrotec.ui.common.views.SegmentsAnimationView
import kotlinx.android.synthetic.main.layout_practice_feedback.view.*

/**
 * Shows the learn, listen and perform buttons and the segment list once the lesson-start
 * animation of the segments ends.
 */
class AnimateAtLessonStartCallback(private val view: FeedbackView) : SegmentsAnimationView.OnAnimationListener {
    override fun onFinished() {
        view.bLearn.alpha = 1f
        view.bListen.alpha = 1f
        view.bPerform.alpha = 1f
        view.elvSegmentsToImprove.alpha = 1f
    }
}
