package com.sydalin.garrotec.ui.features.learn

import android.widget.PopupWindow
import com.sydalin.garrotec.legacy.utils.ViewUtils

/**
 * Callback for the live class registration success popup; dismisses the popup.
 */
class LiveClassesRegisteredCallback : ViewUtils.ErrorCallBack {
    override fun onDismissRequested(popupWindow: PopupWindow?) {
        popupWindow?.dismiss()
    }

    /**
     * Cancelling leaves the popup open; only a dismiss request closes it.
     */
    override fun onCancelled(popupWindow: PopupWindow?) {}
}
