package com.sydalin.garrotec.ui.common.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.animation.AnimationUpdateDispatcher

/**
 * The ripple that answers a tap on the practice screen: a translucent circle at the tap point
 * whose radius grows from startRadius to endRadius. The practice fragment sets the tap point and
 * side; a tap on the other half of the screen starts the ripple again (redraw).
 */
class TapRippleCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var touchX = 0f
    var touchY = 0f

    /** The tap was on the left half of the screen (mid-width counts as left). */
    var isLeftSide = true

    var startRadius = 0f
    var endRadius = 48 * resources.displayMetrics.density
    var currentRadius = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        alpha = 0x55
    }

    private var animator: ValueAnimator? = null

    /** Grows the circle again from startRadius; each frame sets currentRadius and redraws. */
    fun redraw() {
        animator?.cancel()
        currentRadius = startRadius
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            addUpdateListener(AnimationUpdateDispatcher(this@TapRippleCircleView, 6))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentRadius > 0f) {
            canvas.drawCircle(touchX, touchY, currentRadius, paint)
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
