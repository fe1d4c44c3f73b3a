/*
 * When the animator ends, posts a DelayedTaskRunnable built with 0 to the AppExecutors network
 * executor; the start, repeat and cancel callbacks do nothing, and no state is kept.
 */
package com.sydalin.garrotec.legacy.quizzes.quizscreen

import android.animation.Animator
import com.sydalin.garrotec.AppExecutors
import quizscreen.DelayedTaskRunnable

class CorrectChoiceAnimationListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        AppExecutors.getInstance().networkExecutor.execute(
            DelayedTaskRunnable(
                0
            )
        )
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}

}
