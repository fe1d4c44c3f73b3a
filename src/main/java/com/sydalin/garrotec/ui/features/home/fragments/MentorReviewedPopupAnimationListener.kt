/*
 * Animation listener for the home fragment's expanded popup that gives the popup a rounded-corner
 * background once the animation ends.
 */
package com.sydalin.garrotec.ui.features.home.fragments

import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication

class MentorReviewedPopupAnimationListener(private val fragment: HomeFragment) : Animation.AnimationListener{
    /**
     * Only the end callback does anything; the start and repeat callbacks are empty.
     */
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        // Takes the drawable from the application context, not the fragment's context.
        fragment.view?.findViewById<ConstraintLayout>(R.id.mentorReviewedPopupExpanded)!!.background = ContextCompat.getDrawable(GarrotecApplication.appContext,R.drawable.round_corner_normal_popup)
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
