/*
 * Hides the result confetti animation when the animator it is attached to ends; start, cancel and
 * repeat do nothing.
 */
package com.sydalin.garrotec.ui.features.onboarding

import android.animation.Animator
import android.view.View

internal class ShowVoiceResumeAnimatorListener(val activity: HelloGarrotecActivity) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        // no-op
    }

    override fun onAnimationEnd(animator: Animator) {
        activity.dataBinding.helloGarrotecResultconfettiAnimation.visibility = View.GONE
    }

    override fun onAnimationCancel(animator: Animator) {
        // no-op
    }

    override fun onAnimationRepeat(animator: Animator) {
        // no-op
    }
}
