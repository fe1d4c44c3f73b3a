/*
 * Dismisses the given practice settings dialog as soon as its bottom sheet reaches the hidden
 * state, and ignores slide progress.
 */
package com.sydalin.garrotec.legacy.dialogs

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DialogBottomSheetCallback(private val dialog: PracticeSettingsDialog) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(view: View, i: Int) {
        if (i == BottomSheetBehavior.STATE_HIDDEN)
            dialog.dismiss()
    }

    override fun onSlide(view: View, v: Float) {}
}
