/*
 * A warning popup callback that stores the shown popup in the global
 * GarrotecApplication.popupWindow field and dismisses it when its action is tapped.
 */
package com.sydalin.garrotec.ui.features.vocal_range_detector

import android.widget.ImageView
import android.widget.PopupWindow
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.ViewUtils

class ShrutiStageWarningCallback : ViewUtils.WarningCallBack(){

    override fun onPopupAction(popupWindow: PopupWindow) {
        popupWindow.dismiss()
    }

    override fun onPopupShown(popupWindow: PopupWindow, popupActionView: ImageView) {
        GarrotecApplication.popupWindow = popupWindow
    }

}
