/*
 * Runs after the in-app review step when the user chooses to continue practising. With an exercise
 * model, it stores the model and its title in application-wide state and opens a screen chosen by
 * the lesson type: a video screen, a quiz, or the practice onboarding screen for practice
 * exercises and every other type. It then closes the practice activity. Without a model, it either
 * asks the course repository to resolve the next lesson, with PracticeNextLessonCallback handling
 * the answer, or returns to the home screen in a fresh task.
 */
package com.sydalin.garrotec.ui.features.practice

import android.content.Intent
import android.content.res.Configuration
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty
import com.sydalin.garrotec.legacy.userjourney.UserJourneyExerciseModel
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import com.sydalin.garrotec.utils.InAppReviewUtils
import timber.log.Timber

class OnClickPractiseCallback(
    val model: UserJourneyExerciseModel?,
    utils: PracticeTransitionUtils,
    val activity: PracticeActivity,
    val feedbackCallback: PracticeActivityTransitionCallback,
) :
    InAppReviewUtils.CheckInAppReview {
    override fun onFinished() {
        if (model != null) {
            Timber.d("Nextlesson object :%s", model.toString())
            GarrotecApplication.userJourneyExerciseModel = model
            AnalyticsUtils.pendingEventName = model.title

            // lessonType is matched as exact strings. Any other value takes the else branch, which
            // builds the same onboarding intent as "practice_exercise".
            when (model.lessonType) {
                "video" -> {
                    Utils.getVideoIntent(activity,
                        GarrotecApplication.userNameText, model.moduleId, model.lessonId,
                        0, PracticeActivity.launchSource, PracticeActivity.launchSourceDetail)
                        .also {
                            activity.finish()
                            activity.startActivity(it)
                            // Applied right after the launch so the fade replaces the default
                            // animation for this transition.
                            PracticeTransitionUtils.applyFadeTransition(activity)
                        }
                }
                "quiz" -> {
                    Intent(activity, QuizActivty::class.java).apply {
                        // CLEAR_TOP closes activities above an existing quiz instance in the task;
                        // without SINGLE_TOP, that instance is itself recreated.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        putExtra("QuizModuleActivity_ARG_LESSON_ID", model.lessonId)
                        // Orientation goes out as "land" or "port"; null resources or
                        // configuration count as portrait.
                        putExtra(
                            "QuizActivity.ARG_QUIZ_ORIENTATION",
                            if (activity.resources?.configuration?.orientation ==
                                Configuration.ORIENTATION_LANDSCAPE
                            )
                                "land"
                            else
                                "port"
                        )
                    }.also {
                        activity.startActivity(it)
                        PracticeTransitionUtils.applyFadeTransition(activity)
                    }
                }
                "practice_exercise" -> {
                    Intent(activity, PracticeOnBoardingActivity::class.java).apply {
                        // SINGLE_TOP lets an onboarding screen already on top receive this intent
                        // in onNewIntent instead of being recreated.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                        putExtra("EvaluationActivityRect.LESSON_ID", model.lessonId)
                        putExtra("lessoon_name", model.title)
                        putExtra("stars_earned", model.starsEarned)
                        putExtra("lesson_type", model.type)
                        putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        putExtra("EvaluationActivityRect.ARG_COURSE_ID", GarrotecApplication.userNameText)
                        putExtra("EvaluationActivityRect.ARG_MODULE_ID", model.moduleId)
                    }.also {
                        activity.startActivity(it)
                        PracticeTransitionUtils.applyFadeTransition(activity)
                    }
                }
                else -> {
                    Intent(activity, PracticeOnBoardingActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                        putExtra("EvaluationActivityRect.LESSON_ID", model.lessonId)
                        putExtra("lessoon_name", model.title)
                        putExtra("lesson_type", model.type)
                        putExtra("stars_earned", model.starsEarned)
                        putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                        putExtra("EvaluationActivityRect.ARG_COURSE_ID", GarrotecApplication.userNameText)
                        putExtra("EvaluationActivityRect.ARG_MODULE_ID", model.moduleId)
                        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

                    }.also {
                        activity.startActivity(it)
                        PracticeTransitionUtils.applyFadeTransition(activity)
                    }
                }
            }

            // Reached after every lesson-type branch, so the practice activity closes whichever
            // screen was opened.
            activity.finish()
        } else {
            // The repository path runs when the two application text values differ or no popup is
            // showing. The user goes home only when the values are equal while a popup shows.
            if (GarrotecApplication.emptyTextPrimary != GarrotecApplication.emptyTextSecondary || !GarrotecApplication.isPopupShowing) {
                Timber.d("onClickNextLesson")
                // The activity is taken from feedbackCallback rather than from activity. The
                // answer goes to PracticeNextLessonCallback, which picks the navigation step.
                feedbackCallback.activity.courseDataRepository!!.resolveNextLesson(
                    feedbackCallback.activity.lessonArgs().courseId,
                    feedbackCallback.activity.currentModuleId,
                    feedbackCallback.activity.lessonArgs().lessonId,
                    PracticeNextLessonCallback(feedbackCallback.activity)
                )
            } else {
                val intent = Intent(feedbackCallback.activity.applicationContext, SmartNornelinHomeActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the current task, so the home activity
                // becomes its only screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                feedbackCallback.activity.startActivity(intent)
                feedbackCallback.activity.finish()
            }
        }
    }
}
