package com.sydalin.garrotec.ui.features.practice

import android.os.Handler
import android.os.Looper
import com.sydalin.garrotec.utils.InAppReviewUtils

class ContinueClosingCallback(
    val utils: PracticeTransitionUtils,
    val activity: PracticeActivity
) : InAppReviewUtils.CheckInAppReview {
    override fun onFinished() {
        // Posts to the main looper so the screen closes on the UI thread, whichever thread ends
        // the review flow.
        Handler(Looper.getMainLooper()).post {
            activity.finish()
        }
    }
}
