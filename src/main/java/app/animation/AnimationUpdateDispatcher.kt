/*
 * Routes each ValueAnimator frame to one of several animated targets, and the kind given at
 * construction picks the branch. The target is held as Any and cast inside its branch, so kind and
 * target type must agree or the first frame throws ClassCastException. Some branches push the
 * animator's current value or fraction into the target. Others only invalidate the target so it
 * redraws on that frame.
 */
package app.animation

import android.animation.ValueAnimator
import android.graphics.Color

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.internal.FadeThroughDrawable
import com.sydalin.garrotec.ui.common.views.SmartNornelinPitchView
import com.sydalin.garrotec.ui.common.views.TapRippleCircleView
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView
import com.sydalin.ui.rollingcanvas.ui.RealTimePitchView

import timber.log.Timber

/**
 * One instance serves one target for its whole life, because target and kind are fixed vals.
 */
class AnimationUpdateDispatcher(val target: Any, val kind: Int) : Any(),
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueanimator: ValueAnimator) {

        // Aliased because each branch declares its own typed local named target, which shadows the
        // property.
        val self = target
        // Kinds 0, 1 and 3 to 7 are matched explicitly. Any other value falls through to the
        // FeedbackView branch. (Kind 2 was LottieDrawable's own progress listener, which the Lottie
        // library registers itself.)
        when (kind) {
            0 -> run {
                val target: ClippableRoundedCornerLayout = self as ClippableRoundedCornerLayout
                // The clip bounds stay at the layout's current edges, so only the corner radius
                // animates; animatedValue must be a Float.
                target.updateClipBoundsAndCornerRadius(
                    target.left.toFloat(),
                    target.top.toFloat(),
                    target.right.toFloat(),
                    target.bottom.toFloat(),
                    valueanimator.animatedValue as Float
                )
            }

            1 -> run {
                val target: DrawerLayout = self as DrawerLayout
                // The scrim keeps the constant's RGB while its alpha is interpolated from the
                // constant's own alpha down to 0 as animatedFraction goes from 0 to 1, so at
                // fraction 0.5 the alpha is about half the starting alpha.
                target.setScrimColor(
                    ColorUtils.setAlphaComponent(
                        -1728053248,
                        AnimationUtils.lerp(
                            Color.alpha(-1728053248),
                            0,
                            valueanimator.animatedFraction
                        )
                    )
                )
            }

            3 -> run {
                val target: DrawerArrowDrawable = self as DrawerArrowDrawable
                // Requires a float animator; an Int or other boxed value fails the cast.
                target.setProgress(valueanimator.animatedValue as Float)
            }

            4 -> run {
                val target: FadeThroughDrawable = self as FadeThroughDrawable
                // Same Float requirement as the drawer arrow branch.
                target.setProgress(valueanimator.animatedValue as Float)
            }

            5 -> run {
                val target: SmartNornelinPitchView = self as SmartNornelinPitchView
                target.invalidate()
            }

            6 -> run {
                val target: TapRippleCircleView = self as TapRippleCircleView
                // Linear interpolation that expects the animator to run 0 to 1; with startRadius
                // 10, endRadius 50 and value 0.25 the radius becomes 0.25 * 40 + 10 = 20.
                target.currentRadius =
                    (valueanimator.animatedValue as Float) * (target.endRadius - target.startRadius) + target.startRadius
                target.invalidate()
            }

            7 -> {
                // The pitch view only redraws on each frame.
                (self as RealTimePitchView).invalidate()
            }

            else -> {
                val target: FeedbackView = self as FeedbackView
                // Logs the value on every frame.
                Timber.d("ValueAnimator 2 Value: " + valueanimator.animatedValue)
                // When valueText is null the frame is skipped without error.
                target.binding.valueText?.let { textView ->
                    textView.text = valueanimator.animatedValue.toString()
                }
            }
        }
    }
}
