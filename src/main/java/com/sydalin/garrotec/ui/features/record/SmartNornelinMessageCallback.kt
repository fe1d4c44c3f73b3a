package com.sydalin.garrotec.ui.features.record

import android.widget.PopupWindow
import com.sydalin.garrotec.legacy.utils.ViewUtils

class SmartNornelinMessageCallback(private val activity: SmartNornelinHomeActivity) :
    ViewUtils.ErrorCallBack {
    /**
     * Nornelin starts or resumes before the popup closes.
     */
    override fun onPopupAction(window: PopupWindow) {
        activity.startNornelinAndMetronome()
        window.dismiss()
    }

    /**
     * The popup is left open until the user takes its action.
     */
    override fun onPopupShown(window: PopupWindow) {
    }

}
