package app.animation

import android.animation.ValueAnimator

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout

import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.L
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.model.layer.CompositionLayer
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.internal.FadeThroughDrawable
import com.google.android.material.navigation.DrawerLayoutUtils
import com.sydalin.garrotec.ui.common.views.SmartNornelinPitchView
import com.sydalin.garrotec.ui.common.views.TapRippleCircleView
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView
import com.sydalin.ui.rollingcanvas.ui.RealTimePitchView

import timber.log.Timber

/**
 * One update listener shared by several animated targets. `kind` picks the branch, and `target`
 * must have the type that branch casts to, or the cast throws ClassCastException on the first
 * frame.
 */
class AnimationUpdateDispatcher(val target: Any, val kind: Int) : Any(),
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueanimator: ValueAnimator) {

        val self = target
        // Kinds 0 to 7 are matched explicitly. Any other value falls through to the FeedbackView
        // branch.
        when (kind) {
            0 -> run {
                val valueanimator: ValueAnimator = valueanimator
                // The animator must produce Float values, or the cast fails. The current bounds
                // are passed back unchanged, so only the last argument varies per frame.
                val target: ClippableRoundedCornerLayout = self as ClippableRoundedCornerLayout
                target.a(
                    target.left,
                    target.top,
                    target.right,
                    target.bottom,
                    valueanimator.animatedValue as Float
                )
            }

            1 -> run {
                val valueanimator: ValueAnimator = valueanimator
                val target: DrawerLayout = self as DrawerLayout
                // This uses animatedFraction rather than animatedValue, so the scrim follows the
                // interpolated progress whatever value range the animator was built with.
                target.setScrimColor(
                    ColorUtils.e(
                        -1728053248,
                        AnimationUtils.c(
                            valueanimator.animatedFraction.toFloat(),
                            DrawerLayoutUtils.a,
                            0
                        )
                    )
                )
            }

            2 -> run {
                val valueanimator: ValueAnimator = valueanimator
                val target: LottieDrawable = self as LottieDrawable
                // When S is null, L.a is compared instead. With ENABLED this only invalidates;
                // otherwise the composition layer is updated directly.
                if ((if (target.S == null) L.a else target.S) === AsyncUpdates.ENABLED) {
                    target.invalidateSelf()
                } else {
                    val compositionlayer: CompositionLayer? = target.r
                    // r can be null, and then this frame's update is skipped.
                    if (compositionlayer != null) {
                        compositionlayer.s(target.b.c())
                    }
                }
            }

            3 -> run {
                val valueanimator: ValueAnimator = valueanimator
                val target: DrawerArrowDrawable = self as DrawerArrowDrawable
                target.setProgress((valueanimator.animatedValue as Float).toFloat())
            }

            4 -> run {
                val valueanimator: ValueAnimator = valueanimator
                val target: FadeThroughDrawable = self as FadeThroughDrawable
                target.a((valueanimator.animatedValue as Float).toFloat())
            }

            5 -> run {
                // The animated value is ignored; each frame only triggers a redraw.
                val target: SmartNornelinPitchView = self as SmartNornelinPitchView
                target.invalidate()
            }

            6 -> run {
                val valueanimator: ValueAnimator = valueanimator
                val target: TapRippleCircleView = self as TapRippleCircleView
                // Linear interpolation: value 0 gives startRadius and 1 gives endRadius. For
                // example, start 10, end 50, value 0.25 gives 10 + 0.25 * 40 = 20.
                target.currentRadius =
                    (valueanimator.animatedValue as Float).toFloat() * (target.endRadius - target.startRadius) + target.startRadius
                target.invalidate()
            }

            7 -> {
                val valueAnimator = valueanimator;
                RealTimePitchView.onPitchAnimationUpdate(self as RealTimePitchView, valueAnimator);
            }

            else -> {
                val valueanimator: ValueAnimator = valueanimator
                val target: FeedbackView = self as FeedbackView
                Timber.d("ValueAnimator 2 Value: " + valueanimator.animatedValue)
                // valueText may be null, and then the value is only logged.
                target.binding.valueText?.let { textView ->
                    textView.text = valueanimator.animatedValue.toString()
                }
            }
        }
    }
}
