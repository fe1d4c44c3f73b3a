package ui.lyrics.listeners

import android.animation.ValueAnimator
import android.view.View
import com.sydalin.garrotec.ui.common.views.segment.SingleSegmentScoreBar

/**
 * Animator listener for segment views: kind 0 sets the animated score on each
 * score bar, any other kind copies the first view's translation and scale to
 * the rest.
 */
class SegmentsAnimatorListener(
    val kind: Int,
    val segmentViews: Array<View>
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                for (cur in segmentViews) {
                    // Views that are not score bars are skipped. The animator must yield Int
                    // values, or the cast throws.
                    val bar = cur as? SingleSegmentScoreBar ?: continue
                    bar.progress = animator.animatedValue as Int
                }
            }
            else -> {
                // The first view drives the others. An empty array throws here.
                val currentTY = segmentViews[0].translationY
                val currentSX = segmentViews[0].scaleX
                val currentSY = segmentViews[0].scaleY
                // Starting at 1 leaves the driving view untouched.
                for (i in 1 until segmentViews.size) {
                    segmentViews[i].translationY = currentTY
                    segmentViews[i].scaleX = currentSX
                    segmentViews[i].scaleY = currentSY
                }
            }
        }
    }
}
