/*
 * Shows a clap count in a bottom layout that slides up, stays three seconds and slides out. It
 * then animates the main claps counter from its displayed value to currentCount plus clapCount.
 * Each call launches its own main-thread coroutine, so overlapping calls run side by side. The
 * public binding field holds the most recent call's binding, and the counter's start value is read
 * through it.
 */
package com.sydalin.garrotec.ui.features.obnora.legacyviews

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.ui.obnora.ClapsCounterAnimatorListener
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.ClapsCounterLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Legacy view-based implementation of claps counter display.
 */
object ClapsCounterLegacyViews {
    var binding: ClapsCounterLayoutBinding? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Updates the claps counter with animation
     */
    fun updateClapsCounter(
        binding: ClapsCounterLayoutBinding,
        currentCount: Int,
        clapCount: Int
    ) {
        scope.launch{
            val rootLayout = binding.rootLayout
            val bottomLayout = binding.bottomLayout

            // The counter start value is later read through this field, so with overlapping calls
            // it may hold another call's binding by the time it is read.
            this@ClapsCounterLegacyViews.binding = binding
            // Animate the bottom layout
            binding.bottomCountText.text = clapCount.toString()
            bottomLayout.visibility = View.VISIBLE
            // Slide up animation for bottom layout
            val slideUpBottomAnimation = AnimationUtils.loadAnimation(
                rootLayout.context,
                R.anim.slide_up_claps
            )

            slideUpBottomAnimation.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            bottomLayout.startAnimation(slideUpBottomAnimation)
            // The bottom layout stays up for 3000 ms before its exit animation starts.
            delay(3000)

            val slideDownBottomExitAnimation = AnimationUtils.loadAnimation(rootLayout.context, R.anim.slide_up_exit_bonus_multiplier)
            slideDownBottomExitAnimation.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // Set to INVISIBLE rather than GONE, so the bottom layout keeps its space once
                    // hidden.
                    binding.bottomLayout.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            bottomLayout.startAnimation(slideDownBottomExitAnimation)

            // increment the counter and update the count

            val newCount = currentCount + clapCount

            // animate the counter change
            val currentClapsCount = this@ClapsCounterLegacyViews.binding?.clapsCountText?.text?.toString() ?: "0"
            // Starts from the displayed text rather than currentCount, and that text must parse as
            // an Int. For example, text "12" with currentCount 10 and clapCount 5 animates from 12
            // to 15 over 1000 ms. The values go to ClapsCounterAnimatorListener; this code never
            // writes clapsCountText itself.
            val clapAnimator = ValueAnimator.ofInt(currentClapsCount.toInt(), newCount)
            clapAnimator.duration = 1000
            clapAnimator.addUpdateListener(ClapsCounterAnimatorListener())
            clapAnimator.start()
        }
    }
}
