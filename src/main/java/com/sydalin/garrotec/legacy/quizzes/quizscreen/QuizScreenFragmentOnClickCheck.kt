package com.sydalin.garrotec.legacy.quizzes.quizscreen

import android.widget.ImageView
import android.widget.PopupWindow
import com.sydalin.garrotec.legacy.utils.ViewUtils

/**
 * Keeps the fragment's reference to the open warning popup current.
 */
class QuizScreenFragmentOnClickCheck(val fragment: QuizScreenFragment) : ViewUtils.WarningCallBack() {

    override fun onPopupShown(popup: PopupWindow, warningIcon: ImageView) {
        // Stored so the fragment can reach the open popup.
        fragment.warningPopup = popup
    }

    override fun onPopupAction(popup: PopupWindow) {
        popup.dismiss()
        // Cleared after dismissal so no dismissed popup is held.
        fragment.warningPopup = null
    }
}
