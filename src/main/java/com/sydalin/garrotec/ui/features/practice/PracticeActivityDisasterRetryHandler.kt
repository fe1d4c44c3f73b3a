package com.sydalin.garrotec.ui.features.practice

import android.widget.PopupWindow
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils

/**
 * The retry popup over the practice screen's disaster message: its button closes the popup and
 * the practice starts again.
 */
class PracticeActivityDisasterRetryHandler(private val activity: PracticeActivity) {
    fun onPopupButtonClicked(popup: PopupWindow) {
        popup.dismiss()
        AnalyticsUtils.logTooltipInteracted("retry")
        activity.restartPractice()
    }
}
