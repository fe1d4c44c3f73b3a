/*
 * Handles the warning popup's two callbacks for SmartNornelinHomeActivity: when shown, it swaps in
 * the retry warning icon; when dismissed, it closes the popup, logs a "retry" tooltip interaction
 * and reloads through loadNornelinAndProceed.
 */
package com.sydalin.garrotec.ui.features.record

import android.widget.ImageView
import android.widget.PopupWindow
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils

internal class DisasterManagementPopupCallback(private val activity: SmartNornelinHomeActivity) : ViewUtils.EmailUsPopupToastWarningCallBack {
    override fun onPopupDismissed(popupWindow: PopupWindow) {
        popupWindow.dismiss()
        AnalyticsUtils.logTooltipInteracted("retry")
        activity.loadNornelinAndProceed()
    }

    override fun onPopupShown(popupWindow: PopupWindow, ivRetry: ImageView) {
        ivRetry.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_retry_warning))
    }
}
