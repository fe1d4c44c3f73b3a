/*
 * Decides after a practice step whether to launch the Google Play in-app review flow, and hands
 * control back through CheckInAppReview.onFinished. Other code must set the shared fields
 * reviewManager, reviewInfo and showInAppReviewFlow before launchInAppReview is called. The review
 * starts only when the step's view type shows a high enough score, the practice type is not
 * byoc_song, and both an activity and reviewInfo are present. When the flow is launched,
 * onFinished waits for the task's completion listener, and a preference flag records that a review
 * was requested.
 */
package com.sydalin.garrotec.utils

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.userjourney.UserJourneyExerciseModel
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import timber.log.Timber

object InAppReviewUtils {
    var reviewManager: ReviewManager? = null
    /**
     * Stays null until it is filled elsewhere, and while it is null no review is launched.
     */
    var reviewInfo: ReviewInfo? = null
    var showInAppReviewFlow : Boolean = false
    var shouldUseTimeIntervalChecker: Boolean = false


    interface CheckInAppReview {
        fun onFinished()
    }

    fun launchInAppReview(
        review: CheckInAppReview,
        practiseSessionDetails: PractiseSessionDetails,
        model: UserJourneyStepTransitionModel?,
        activity: Activity?
    ){
        Timber.d("SHOW_IN_APP_REVIEW_DIALOG :=> showInAppReviewFlow")
        if (model != null) {
            // Example: scored_star_in_a_lesson with previousStarsEarned 3 and one song segment
            // gives true, while the same step with two segments gives false. Any view type not
            // listed gives false.
            val scoredAtLeastTwoStars = if(model.viewType == "scored_two_stars_in_all_lesson" ||
                    model.viewType == "scored_three_stars_in_all_lesson"){
                true
            } else if(model.viewType == "scored_one_star_in_all_lesson"){
                // For these view types viewData must hold a UserJourneyExerciseModel. Any other
                // type throws ClassCastException here, before the try block, so the exception
                // reaches the caller.
                val voiceExercise = model.viewData as UserJourneyExerciseModel
                voiceExercise.previousStarsEarned==3
            } else if(model.viewType == "scored_star_in_a_lesson"){
                val voiceExercise = model.viewData as UserJourneyExerciseModel
                (voiceExercise.previousStarsEarned==3) && (model.songSegmentsInfoList.size == 1)
            } else false
            Timber.d("SHOW_IN_APP_REVIEW_DIALOG :=> scoredAtLeastTwoStars: %s", scoredAtLeastTwoStars)
            Timber.d("SHOW_IN_APP_REVIEW_DIALOG :=> showInAppReviewFlow: %s", showInAppReviewFlow)
            try {
                if (practiseSessionDetails.practiceType != "byoc_song" && showInAppReviewFlow && scoredAtLeastTwoStars) {
                    Timber.d("SHOW_IN_APP_REVIEW_DIALOG :=> InAppReview Popup shown")

                    // If either value is null, nothing is shown and the caller continues
                    // immediately.
                    if (activity != null && reviewInfo!=null) {

                        Timber.d("SHOW_IN_APP_REVIEW_DIALOG :=> InAppReview Popup shown exactly")
                        // reviewManager is asserted non-null, so it must be set along with
                        // reviewInfo. A NullPointerException here is caught below and only logged.
                        val flow : Task<Void> = reviewManager!!.launchReviewFlow(activity,reviewInfo!!)

                        flow.addOnCompleteListener {
                            // The flow has finished. The API does not indicate whether the user
                            // reviewed or not, or even whether the review dialog was shown. Thus, no
                            // matter the result, we continue our app flow.
                            review.onFinished()
                        }

                        // The flag is written as soon as the flow is requested, before it
                        // completes, and sharedPreferences must already be initialised.
                        GarrotecApplication.sharedPreferences!!.edit().putBoolean("set_review_post_update",true).apply()

                    } else {
                        val errorParam = "inAppReviewInfo: $reviewInfo, activity: ${activity?.packageName}"
                        Timber.e("IN_APP_REVIEW_NOT_SHOWN :=> $errorParam")
                        review.onFinished()
                    }
                } else {
                    val errorParam = "scoredAtLeastTwoStars: $scoredAtLeastTwoStars, " +
                            "practiceType: ${practiseSessionDetails.practiceType}" +
                            ", showInAppReviewFlow: $showInAppReviewFlow"
                    Timber.e("IN_APP_REVIEW_NOT_SHOWN :=> $errorParam")
                    review.onFinished()
                }
            } catch (e: Exception) {
                val errorParam = e.message
                Timber.e("IN_APP_REVIEW_NOT_SHOWN :=> error_message: $errorParam")
            }

        } else {
            // Without a step model there is nothing to judge, so the caller continues at once.
            review.onFinished()
        }
    }
}
