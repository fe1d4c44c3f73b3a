package com.sydalin.garrotec.legacy.popuswindows

import android.widget.PopupWindow


/**
 * The caller sets the size. The listener is optional and starts as null.
 */
class PostBreatheMonitorPopup(width: Int, height: Int) : PopupWindow(width, height) {
    /**
     * Told when the user takes the popup's main action on a new best score.
     */
    interface BestScoreListener {
        fun onBestScoreAction()
    }

    @JvmField
    var bestScoreListener: BestScoreListener? = null

    companion object {

        const val DEFAULT_VALUE = 0
    }


}
