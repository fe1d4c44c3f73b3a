/*
 * Reacts to touches on one of two views, chosen by kind. A search view may drop focus and hide the
 * keyboard, and always lets the touch continue. A segmented seek bar fires a click on each event
 * and consumes the touch only while it is disabled.
 */
package app.ui.touch

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.search.SearchView
import com.sydalin.garrotec.ui.common.views.segment.SegmentedSeekBar

class SearchOrSegmentTouchListener(private val target: FrameLayout, private val kind: Int) :
    View.OnTouchListener {

    public override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                target as SearchView
                // In any other soft input mode, focus and keyboard are left as they are.
                if (target.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                    target.clearFocusAndHideKeyboard()
                }
                // Return false to allow the touch event to be propagated to the view.
                false
            }
            else -> {
                target as SegmentedSeekBar
                // onTouch receives every event of a gesture, so this click fires on down, move and
                // up alike, not once per tap.
                view.performClick()
                // Returning true while disabled consumes the event, so the seek bar never handles
                // the touch itself.
                !target.enabled
            }
        }
    }
}
