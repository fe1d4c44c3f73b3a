/*
 * Warning popup callback that does nothing when the popup appears and closes the popup when its
 * action fires.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import android.widget.ImageView
import android.widget.PopupWindow
import com.sydalin.garrotec.legacy.utils.ViewUtils

class WarningDismissCallback : ViewUtils.WarningCallBack() {
    override fun onPopupShown(
        popupWindow: PopupWindow,
        warningActionIcon: ImageView,
    ) {
    }

    override fun onPopupAction(popupWindow: PopupWindow) {

        popupWindow.dismiss()
    }
}
