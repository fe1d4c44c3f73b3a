/*
 * Keeps the pitch scroller in step with a running integer animation. On each frame it pauses the
 * animator, clears the scroller's pitch buffers and sets its position to the animated value minus
 * baseValue. For example, a value of 1500 with baseValue 500 gives position 1000 and passes 500 as
 * the second argument; any exception is printed and not rethrown.
 */
package com.sydalin.garrotec.ui.features.practice

import android.animation.ValueAnimator

class PitchScrollAnimatorListener(
    private val animator: ValueAnimator,
    private val fragment: PracticeFragment,
    private val baseValue: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        animator.pause()
        try {
            fragment.binding.pitchScrollerView.resetPitchBuffers()
            fragment.binding.pitchScrollerView?.let {
                it.updatePlaybackPosition(
                    (animation.animatedValue as Int) - baseValue,
                    baseValue.toLong()
                )
            }
            animator.resume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
