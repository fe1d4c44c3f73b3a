/*
 * Closes the practice screen when a popup is dismissed, after first asking for an in-app review.
 * Each dismissal calls InAppReviewUtils with a no-op callback. PracticeActivity is then finished
 * with a fade transition unless transitionUtils.popupDismissed is true. The flag is reset to false
 * after every dismissal, so setting it to true keeps the activity open for just one dismissal.
 */
package com.sydalin.garrotec.ui.features.practice

import android.widget.PopupWindow
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.utils.InAppReviewUtils

class PracticeDismissListener(
    private val transitionUtils: PracticeTransitionUtils,
    private val sessionDetails: PractiseSessionDetails,
    private val transitionModel: UserJourneyStepTransitionModel,
    private val activity: PracticeActivity
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        // Launch in-app review after popup dismissal
        InAppReviewUtils.launchInAppReview(
            object : InAppReviewUtils.CheckInAppReview { override fun onFinished() {} },
            sessionDetails,
            transitionModel,
            activity
        )
        
        if (!transitionUtils.popupDismissed) {
            try {
                if (PracticeActivity::class.java == PracticeActivity::class.java) {
                    activity.finish()
                }
                PracticeTransitionUtils.applyFadeTransition(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        transitionUtils.popupDismissed = false
    }
}
