package com.sydalin.garrotec.ui.common.views

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

object ViewsUtil {
    /**
     * Fades out the given view
     */
    @JvmStatic
    fun fadeOutAnimation(layout: View) {

        // Alpha fade out
        val anim = AlphaAnimation(1.0f, 0.0f)
        anim.interpolator = AccelerateInterpolator()

        // Add delay and duration for animations
        anim.startOffset = 600
        // Fading starts after 600 ms and lasts 600 ms, about 1.2 s in all.
        anim.duration = 600

        // Listener hides the view when the animation ends
        anim.setAnimationListener(object : Animation.AnimationListener {
            // The alpha change is not kept after the animation ends, so hiding the view stops it
            // from reappearing.
            override fun onAnimationEnd(animation: Animation) {
                layout.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        layout.startAnimation(anim)
    }
}
