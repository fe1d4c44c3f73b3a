/*
 * Handles taps in the feedback popup: case 0 toggles playback of the shared PracticeActivity media
 * player, and any other case hides the hint view.
 */
package com.sydalin.garrotec.ui.features.practice

import android.view.View

class FeedbackPopupClickListener(
    private val popup: PracticeActivityFeedbackPopup,
    private val caseId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                try {
                    if (PracticeActivity.mediaPlayer.isPlaying) {
                        popup.resetPlayButton()
                    } else {
                        popup.startPlayback()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // 8 is View.GONE, so the hint also gives up its layout space.
                popup.binding.hintView?.visibility = 8
            }
        }
    }
}
