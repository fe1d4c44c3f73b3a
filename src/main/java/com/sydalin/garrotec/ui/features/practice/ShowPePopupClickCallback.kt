/*
 * Handles the practise button on the transition popup by launching the in-app review flow, which
 * calls OnClickPractiseCallback when it finishes.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.userjourney.UserJourneyExerciseModel
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.utils.InAppReviewUtils
import timber.log.Timber

class ShowPePopupClickCallback(
    val utils: PracticeTransitionUtils,
    val sessionDetails: PractiseSessionDetails,
    val stepModel: UserJourneyStepTransitionModel,
    val activity: PracticeActivity,
    val feedbackCallback: PracticeActivityTransitionCallback,
) {
    fun onPractiseClicked(model: UserJourneyExerciseModel?) {
        Timber.d("onClick: TransitionPopup:onClickPractise")
        // The model may be null; OnClickPractiseCallback then resolves the next lesson or returns
        // home instead of opening a given exercise.
        InAppReviewUtils.launchInAppReview(
            OnClickPractiseCallback(model, utils, activity, feedbackCallback),
            sessionDetails,
            stepModel,
            activity
        )
    }
}
