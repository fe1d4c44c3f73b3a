/*
 * When invoked as a function, moves the PracticeFragment's tap ripple view to the given touch
 * point. A tap at or left of half the screen width counts as the left side; with a width of 1080,
 * that means x ≤ 540. The view redraws only when the side changes, and nothing happens if the
 * fragment has no view or no such child.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.common.views.TapRippleCircleView

class RippleTouchUpdater(
    private val fragment: PracticeFragment,
    private val touchX: Float,
    private val touchY: Float
) : () -> Unit {
    override fun invoke() {
        val ripple: TapRippleCircleView? = fragment.view?.findViewById(R.id.tapRippleView)
        ripple?.apply {
            this.touchX = this@RippleTouchUpdater.touchX
            this.touchY = this@RippleTouchUpdater.touchY

            val isLeftTap = this@RippleTouchUpdater.touchX <= resources.displayMetrics.widthPixels / 2
            if (this.isLeftSide != isLeftTap) {
                this.isLeftSide = isLeftTap
                redraw()
            }
        }
    }
}
