package com.sydalin.garrotec.ui.features.record

import android.widget.PopupWindow
import com.sydalin.garrotec.legacy.utils.ViewUtils

internal class AppropriateMessageErrorCallback(private val activity: SmartNornelinHomeActivity) : ViewUtils.ErrorCallBack {
    /**
     * The popup action starts practice first and dismisses the popup afterwards.
     */
    override fun onPopupAction(popupWindow: PopupWindow) {
        activity.loadNornelinAndProceed()
        popupWindow.dismiss()
    }

    /**
     * The popup is left open until the user takes its action.
     */
    override fun onPopupShown(popupWindow: PopupWindow) {
    }
}
