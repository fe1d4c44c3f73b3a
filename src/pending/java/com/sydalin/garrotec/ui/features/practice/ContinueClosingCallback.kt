package com.sydalin.garrotec.ui.features.practice

import android.os.Handler
import android.os.Looper
import com.sydalin.garrotec.utils.InAppReviewUtils
import dispatch.IndexedRunnable

class ContinueClosingCallback(
    val utils: PracticeTransitionUtils,
    val activity: PracticeActivity
) : InAppReviewUtils.CheckInAppReview {
    override fun onFinished() {
        // Posts to the main looper so the runnable runs on the UI thread, whichever thread ends
        // the review flow.
        Handler(Looper.getMainLooper()).post(
            IndexedRunnable(
                29,
                utils,
                activity
            )
        )
    }
}
