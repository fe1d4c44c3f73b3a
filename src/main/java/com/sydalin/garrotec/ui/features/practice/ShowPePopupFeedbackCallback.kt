/*
 * Reacts to a loop request from the feedback view: resets segment scores, marks the feedback popup
 * dismissed and closes it, then passes the chosen list on.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView

class ShowPePopupFeedbackCallback(
    val utils: PracticeTransitionUtils,
    val model: UserJourneyStepTransitionModel,
    val callback: PracticeActivityLoopSelectionCallback
) :
    FeedbackView.LoopingCallback {
    override fun onLoop(list: List<Int>) {
        PracticeTransitionUtils.resetSegmentScores(utils, model)

        utils.popupDismissed = true
        // Any failure while dismissing, a null popup included, is printed and ignored, so the loop
        // list still reaches the callback.
        try {
            utils.feedbackPopup!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        callback.onFeedbackResult(list)
    }
}
