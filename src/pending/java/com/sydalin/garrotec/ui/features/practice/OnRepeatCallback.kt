package com.sydalin.garrotec.ui.features.practice

import android.os.Handler
import android.os.Looper
import background.DispatchRunnable
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.utils.InAppReviewUtils

class OnRepeatCallback(
    val utils: PracticeTransitionUtils,
    val model: UserJourneyStepTransitionModel,
    val activity: PracticeActivity
) : InAppReviewUtils.CheckInAppReview {
    /**
     * Posted to the main looper so the repeat runnable runs on the UI thread after the review flow
     * ends.
     */
    override fun onFinished() {
        Handler(Looper.getMainLooper()).post(
            DispatchRunnable(
                utils,
                model,
                activity,
                6
            )
        )
    }
}
