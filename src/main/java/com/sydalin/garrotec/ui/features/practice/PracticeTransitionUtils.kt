/*
 * Holds the feedback popup state that the practice callbacks share, plus static helpers they call.
 * The helpers reset scores before a retry or loop, log a lesson-start analytics event and apply
 * the fade used when moving between screens.
 */
package com.sydalin.garrotec.ui.features.practice

import android.app.Activity
import android.os.Bundle
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.internal.LessonForLogging
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel

class PracticeTransitionUtils {
    /**
     * OnRepeatCallback and ShowPePopupFeedbackCallback dismiss this popup and expect it to be set
     * when they run.
     */
    var feedbackPopup: PracticeActivityFeedbackPopup? = null
    /**
     * Set to true by ShowPePopupFeedbackCallback when the user loops a section.
     */
    var popupDismissed = false
    companion object {

        /** Keeps each scored segment's score as its best score, then clears the current score. */
        @JvmStatic
        fun resetSegmentScores(
            utils: PracticeTransitionUtils,
            model: UserJourneyStepTransitionModel
        ) {
            // A null segment list returns at once, and -1.0f marks "no score". Example: a segment
            // scored 72.5 ends with best 72.5 and score -1.0.
            for (info in model.songSegmentsInfoList ?: return) {
                if (info.segmentScore > -1.0f) {
                    info.bestSegmentScore = info.segmentScore
                }
                info.segmentScore = -1.0f
            }
        }

        /** Reports the start of a journey step's lesson to analytics. */
        @JvmStatic
        fun logLessonStart(stepDetails: StepDetails?, lesson: LessonForLogging) {
            val params = Bundle()
            params.putString("step_title", stepDetails?.title)
            params.putString("journey_id", stepDetails?.journeyId)
            params.putString("lesson_id", lesson.lessonId)
            params.putString("lesson_title", lesson.lessonTitle)
            params.putInt("lesson_position", lesson.position)
            AnalyticsUtils.logEvent(params, "lesson_started")
        }

        /**
         * Call right after startActivity or finish, since overridePendingTransition affects only
         * the transition about to run.
         */
        @JvmStatic
        fun applyFadeTransition(activity: Activity) {
            activity.overridePendingTransition(android.R.anim.fade_in, R.anim.pull_out)
        }
    }
}
