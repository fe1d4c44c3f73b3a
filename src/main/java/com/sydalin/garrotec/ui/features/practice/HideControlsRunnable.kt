package com.sydalin.garrotec.ui.features.practice

import timber.log.Timber

/**
 * Hides the practice screen's overlay controls once playback or the session has ended. The code
 * tells which step posted it, for the log.
 */
class HideControlsRunnable(private val activity: PracticeActivity, private val code: Int) : Runnable {
    override fun run() {
        Timber.d("Hiding the practice controls (%d)", code)
        if (!activity.isFinishing) {
            activity.hideOverlayControls(activity)
        }
    }
}
