package com.sydalin.garrotec.ui.features.practice

import android.widget.ImageView
import android.widget.PopupWindow
import com.sydalin.garrotec.legacy.utils.ViewUtils

/**
 * The "email us" toast shown when the intermediate evaluation fails: closing it closes the
 * practice screen.
 */
class PracticeFeedbackFailedCallback(private val activity: PracticeActivity) :
    ViewUtils.EmailUsPopupToastWarningCallBack {

    override fun onPopupShown(popup: PopupWindow, warningIcon: ImageView) {}

    override fun onPopupDismissed(popup: PopupWindow) {
        popup.dismiss()
        activity.finish()
    }
}
