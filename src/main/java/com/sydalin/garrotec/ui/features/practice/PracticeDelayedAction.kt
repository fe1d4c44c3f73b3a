/*
 * Deferred UI step that is posted to a view or handler, with actionKind choosing what it does.
 * Kinds 0–7 cast target to PracticeFragment, and every other kind casts it to
 * PracticeActivityFeedbackPopup. A kind posted with the wrong target type throws
 * ClassCastException when the step runs, not when it is posted.
 */
package com.sydalin.garrotec.ui.features.practice

import android.view.View
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.common.views.ViewsUtil
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView

class PracticeDelayedAction(private val target: Any, private val actionKind: Int) : Runnable {
    override fun run() {
        when (actionKind) {
            // Kind 0 ends the pre-practice reset that PracticeEventObserver posts through
            // feedbackView.post. It repeats the non-download steps of its PopulatePracticeFragment
            // branch.
            0 -> {
                (target as PracticeFragment).apply {
                    binding.feedbackView.feedbackType = FeedbackView.FeedbackType.PRE_PRACTICE
                    showPremiumCountdownRibbon()
                    practiceViewModel.isLoading.value = false
                }
            }
            1 -> {
                (target as PracticeFragment).apply {
                    ViewsUtil.fadeOutAnimation(binding.turnIndicatorLayout)
                }
            }
            // Kinds 2, 3 and 5 all reset loop progress to zero. PracticeEventObserver posts kind 3
            // 500 ms after a pause.
            2 -> {
                (target as PracticeFragment).apply {
                    updateLoopProgress(0f)
                }
            }
            3 -> {
                (target as PracticeFragment).apply {
                    updateLoopProgress(0f)
                }
            }
            4 -> {
                (target as PracticeFragment).apply {
                    binding.tooltipLayout.visibility = View.GONE
                    // The false argument is passed for this delayed hide; its meaning is defined
                    // in AnalyticsUtils.
                    AnalyticsUtils.logTooltipDismissed(false)
                }
            }
            5 -> {
                (target as PracticeFragment).apply {
                    updateLoopProgress(0f)
                }
            }
            6 -> {
                (target as PracticeFragment).apply {
                    binding.hintLayout.visibility = View.INVISIBLE
                }
            }
            7 -> {
                (target as PracticeFragment).apply {
                    binding.messageLayout.visibility = View.INVISIBLE
                }
            }
            else -> {
                // Reached by any kind outside 0–7, including negative values, so it cannot be used
                // with a fragment target.
                val popup = target as PracticeActivityFeedbackPopup
                popup.apply {
                    updateProgress()
                }
            }
        }
    }
}
