/*
 * Lets callers react only to an animation's end: AnimationEndListener stubs start, cancel and
 * repeat, leaving onAnimationEnd to subclasses.
 */
package com.sydalin.garrotec.ui.common.uihelpers

import android.animation.Animator

object AnimatorListeners {
    abstract class AnimationEndListener : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }
}
