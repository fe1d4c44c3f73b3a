package com.sydalin.garrotec.ui.common.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.sydalin.garrotec.R

/**
 * A circle that grows from the last tap point, drawn over the practice screen when the user taps
 * its left or right half.
 */
class TapRippleCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var touchX = 0f
    var touchY = 0f
    var isLeftSide = false
    var startRadius = 0f
    var endRadius = 48f * resources.displayMetrics.density
    var currentRadius = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.white_ripple)
        alpha = 96
    }

    /** Grows the circle from startRadius to endRadius at the tap point. */
    fun redraw() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener { animator ->
                currentRadius = (animator.animatedValue as Float) * (endRadius - startRadius) + startRadius
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentRadius > 0f) {
            canvas.drawCircle(touchX, touchY, currentRadius, paint)
        }
    }
}
