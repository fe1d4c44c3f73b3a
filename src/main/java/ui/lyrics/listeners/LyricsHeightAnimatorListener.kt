/*
 * Expands the lyrics view one frame at a time. Each update sets the height from the animator's
 * fraction and requests layout, then applies the same fraction as the alpha of the fading views.
 */
package ui.lyrics.listeners

import android.animation.ValueAnimator
import com.sydalin.garrotec.ui.common.views.LyricsView

/**
 * Grows the [LyricsView] height from [startHeight] by [heightOffset] and fades
 * in its content as the animation runs.
 */
class LyricsHeightAnimatorListener(
    val lyricsView: LyricsView,
    val startHeight: Int,
    val heightOffset: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val params = lyricsView.layoutParams
        // For example, start 200, offset 300 and fraction 0.5 give 350, truncated by toInt; null
        // params skip this step, but layout is still requested.
        params?.height = startHeight + (heightOffset.toFloat() * animator.animatedFraction).toInt()
        lyricsView.requestLayout()

        val binding = lyricsView.binding
        binding.clMenuOnPause.alpha = animator.animatedFraction
        // Only the one of ivSing and lavListen that matches listening fades in.
        if (!lyricsView.listening) binding.ivSing.alpha = animator.animatedFraction
        else binding.lavListen.alpha = animator.animatedFraction
        binding.lyricsWheelView?.alpha = animator.animatedFraction
    }
}
