/*
 * Error popup callback that dismisses the popup before calling userTraditionAndProceed; showing
 * the popup needs no extra setup.
 */
package com.sydalin.garrotec.ui.features.record

import android.widget.PopupWindow
import com.sydalin.garrotec.legacy.utils.ViewUtils

internal class RetryErrorPopupCallback(private val activity: SmartNornelinHomeActivity) : ViewUtils.ErrorCallBack {
    override fun onPopupAction(popupWindow: PopupWindow) {
        popupWindow.dismiss()
        activity.userTraditionAndProceed()
    }

    override fun onPopupShown(popupWindow: PopupWindow) {}
}
