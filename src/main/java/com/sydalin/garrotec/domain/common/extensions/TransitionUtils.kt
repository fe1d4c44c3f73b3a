package com.sydalin.garrotec.domain.common.extensions

import android.app.Activity
import android.content.Context
import com.sydalin.garrotec.R

object TransitionUtils {
    
    /**
     * Apply a fast fade-in transition with the default fade-out.
     */
    fun fastFadeIn(activity: Activity?) {
        // A null activity makes this a no-op. It takes effect only right after startActivity or
        // finish.
        activity?.overridePendingTransition(
            R.anim.fast_fade_in,
            android.R.anim.fade_out
        )
    }
    
    /**
     * Apply slide transitions (slide in from right, no animation out)
     */
    fun slideFromRight(activity: Activity?) {
        // Only the incoming screen animates; the outgoing one uses no_anim.
        activity?.overridePendingTransition(
            R.anim.slide_from_right,
            R.anim.no_anim
        )
    }
    
    /**
     * Convenience method that checks if context is Activity and applies slide transition
     */
    fun slideFromRightIfActivity(context: Context?) {
        (context as? Activity)?.let { slideFromRight(it) }
    }

    /**
     * The name the screens call after starting the next one: the slide from the right.
     */
    fun applyOpenTransition(context: Context?) = slideFromRightIfActivity(context)
}
