/*
 * Shows each frame's animated value as the feedback popup's score text, so the score changes while
 * the animator runs.
 */
package com.sydalin.garrotec.ui.features.practice

import android.animation.ValueAnimator

class FeedbackAnimatorUpdateListener(private val popup: PracticeActivityFeedbackPopup) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        popup.binding.scoreText?.text = valueAnimator.animatedValue.toString()
    }
}
