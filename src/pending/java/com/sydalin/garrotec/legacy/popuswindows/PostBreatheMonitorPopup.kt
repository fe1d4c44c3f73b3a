package com.sydalin.garrotec.legacy.popuswindows

import android.widget.PopupWindow

import com.sydalin.garrotec.ui.features.breath_monitor.BestScoreListener

/**
 * The caller sets the size. The listener is optional and starts as null.
 */
class PostBreatheMonitorPopup(width: Int, height: Int) : PopupWindow(width, height) {
    @JvmField
    var bestScoreListener: BestScoreListener? = null

    companion object {

        const val DEFAULT_VALUE = 0
    }


}
