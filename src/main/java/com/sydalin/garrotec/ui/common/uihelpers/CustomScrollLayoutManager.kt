package com.sydalin.garrotec.ui.common.uihelpers

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * The layout is not reversed unless a caller asks for it (the screens all pass false).
 */
class CustomScrollLayoutManager @JvmOverloads internal constructor(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int,
    ) {
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                // Scroll time per pixel is 25 ms divided by screen dpi. At 420 dpi that is about
                // 0.06 ms per pixel, so a 1000 px scroll takes about 60 ms.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    /** While locked, the list does not scroll vertically (the chat holds it while a message lands). */
    private var scrollLocked = false

    fun setScrollLocked(locked: Boolean) {
        scrollLocked = locked
    }

    override fun canScrollVertically(): Boolean = !scrollLocked && super.canScrollVertically()

    // Auto-measurement is turned off for this layout manager
    override fun isAutoMeasureEnabled(): Boolean {
        return false
    }

    companion object {
        private const val MILLISECONDS_PER_INCH = 25f
    }
}
