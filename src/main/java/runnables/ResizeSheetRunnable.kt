package runnables

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Posted by PracticeSettingsDialog once its content is laid out: the sheet that holds [view] peeks
 * at the full content height. Mode 2 (the dialog starting) also opens the sheet fully; mode 1 (after
 * a button action) keeps the sheet's state and only follows the new height.
 */
class ResizeSheetRunnable(private val view: View, private val mode: Int) : Runnable {
    override fun run() {
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.peekHeight = view.height
        if (mode == 2) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
