/*
 * A popup callback that dismisses the popup when its action fires and does nothing when the popup
 * is shown.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import android.widget.ImageView
import android.widget.PopupWindow
import com.sydalin.garrotec.legacy.utils.ViewUtils

class OnNameChangeDoneCallback : ViewUtils.WarningCallBack() {
    override fun onPopupAction(v: PopupWindow) {
        v.dismiss()
    }

    override fun onPopupShown(v: PopupWindow, warning: ImageView) {
        // No UI action when shown
    }
}
