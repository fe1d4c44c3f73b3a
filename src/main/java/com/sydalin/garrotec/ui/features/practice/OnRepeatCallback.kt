/*
 * Restarts the current practice once the in-app review ends, doing all the work on the main
 * thread.
 */
package com.sydalin.garrotec.ui.features.practice

import android.os.Handler
import android.os.Looper
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.utils.InAppReviewUtils
import timber.log.Timber

class OnRepeatCallback(
    val utils: PracticeTransitionUtils,
    val model: UserJourneyStepTransitionModel,
    val activity: PracticeActivity
) : InAppReviewUtils.CheckInAppReview {
    override fun onFinished() {
        // The restart flag is set and the feedback popup dismissed before scores are reset and
        // restartPractice runs. feedbackPopup must be non-null here.
        Handler(Looper.getMainLooper()).post {
            PracticeActivity.restartClicked = true
            Timber.d("PRACTICE_SCREEN_STATE :=> onClickRestart")
            utils.feedbackPopup!!.dismiss()
            PracticeTransitionUtils.resetSegmentScores(utils, model)
            Timber.d("PRACTICE_SCREEN_STATE :=> post updateSegmentsInfo")
            activity.restartPractice()
        }
    }
}
