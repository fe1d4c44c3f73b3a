package com.sydalin.garrotec.ui.features.learn

import android.widget.PopupWindow
import com.sydalin.garrotec.legacy.utils.ViewUtils

/**
 * Callback for the live class registration success popup; dismisses the popup.
 */
class LiveClassesRegisteredCallback : ViewUtils.ErrorCallBack {
    override fun onPopupAction(popupWindow: PopupWindow) {
        popupWindow.dismiss()
    }

    /**
     * Showing the popup needs nothing; only its action closes it.
     */
    override fun onPopupShown(popupWindow: PopupWindow) {}
}
