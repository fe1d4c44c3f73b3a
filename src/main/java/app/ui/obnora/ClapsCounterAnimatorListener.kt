/*
 * Writes each animation frame's animated value as text into the claps counter view of a shared
 * binding.
 */
package app.ui.obnora

import android.animation.ValueAnimator
import com.sydalin.garrotec.ui.features.obnora.legacyviews.ClapsCounterLegacyViews

class ClapsCounterAnimatorListener : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Skipped while the binding is null.
        ClapsCounterLegacyViews.binding?.clapsCountText?.setText(animation.animatedValue.toString())
    }

}
