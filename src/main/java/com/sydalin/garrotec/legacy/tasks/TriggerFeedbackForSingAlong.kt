/*
 * Runs one sing-along evaluation off the main thread and reports the result back on the main
 * thread. doInBackground writes the pitch contour, calls the evaluation engine to produce a
 * feedback file, reads that file back and reduces its last page of entries to one score. Each
 * failure stops the chain, sets resultCode and returns null. onPostExecute reads resultCode only
 * when no feedback came back. On success it updates the practice activity's flags and good-score
 * count, and it may stop practice.
 */
package com.sydalin.garrotec.legacy.tasks

import android.os.AsyncTask

import com.calvotor.audioiolib.dsp.EvaluationEngine
import com.sydalin.garrotec.legacy.internal.OfflineFeedback
import com.sydalin.garrotec.legacy.internal.PitchInstance
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeEvalCallback
import com.sydalin.garrotec.ui.features.practice.PracticeFeedbackFailedCallback

import timber.log.Timber

import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * The constructor values stay fixed for the task's single run. The paths and label are nullable,
 * but the evaluation call asserts the four paths and the label non-null, so a null one throws on
 * the background thread.
 */
class TriggerFeedbackForSingAlong(
    val inputPath: String?,
    val referencePath: String?,
    val pitchPath: String?,
    val feedbackPath: String?,
    val sampleRate: Int,
    val label: String?,
    val minPitch: Float,
    val maxPitch: Float,
    val sampleCount: Int,
    val loopStart: Int,
    val loopEnd: Int,
    val pitchInstance: PitchInstance?,
    val pageSize: Int
) : AsyncTask<Void, Void, OfflineFeedback?>() {

    // 0: pitch file save failed, 1: feedback generation failed, 2: no usable feedback was read
    var resultCode: Int = 0
    /**
     * Set this before execute. When it is null, onPostExecute does nothing; otherwise every state
     * change goes to the callback's activity.
     */
    var feedbackCallback: PracticeEvalCallback? = null

    override fun doInBackground(vararg voids: Void?): OfflineFeedback? {
        var feedback: OfflineFeedback? = null

        //first write the pitch file
        val writePitchSuccess = pitchInstance?.let {
            FileUtils.writePitchContour(
                loopEnd,
                pitchPath,
                it
            )
        }
        // A null pitchInstance skips the write and leaves writePitchSuccess null, so only an
        // explicit false result from the write aborts here.
        if (writePitchSuccess != null && !writePitchSuccess) {
            resultCode = 0
            return null
        }

        //this function call returns 0 on failure
        val generateFeedbackSuccess = EvaluationEngine.generateFeedbackEvaluateFlatSvars(
            inputPath!!, referencePath!!, pitchPath!!, feedbackPath!!, label!!,
            minPitch, maxPitch, sampleRate, sampleCount, loopStart
        ) != 0
        if (!generateFeedbackSuccess) {
            resultCode = 1
            return null
        }

        //Off-line processing : average the scores of the last page of feedback
        if(feedbackPath != null) {
            // These are the entries the engine just wrote. A null or empty list leaves feedback
            // null, which ends with resultCode 2.
            val listOfflineFeedback: List<OfflineFeedback>? =
                FileUtils.readOfflineFeedback(feedbackPath)
            if (listOfflineFeedback != null && listOfflineFeedback.isNotEmpty()) {
                // -1 marks that no usable score has been seen yet. The first non-negative score
                // replaces it and later ones are added, so negative scores never count.
                var runningAverage = -1.0f
                // This is the page count, used to locate the last page. With 10 entries and
                // pageSize 4, ceil(2.5) gives 3, so the page spans indices 8 to 11. Only 8 and 9
                // exist, and the bound check below skips the rest.
                val numNotesSung = ceil((listOfflineFeedback.size * 1.0f) / pageSize).roundToInt()
                val pageStartIndex = (numNotesSung - 1) * pageSize
                val pageEndIndex = pageStartIndex + pageSize
                for (indx in pageStartIndex until pageEndIndex) {
                    if (indx < listOfflineFeedback.size) {
                        if (!(listOfflineFeedback[indx].score < 0.0f)) {
                            if (runningAverage.compareTo(-1.0f) == 0)
                                runningAverage = listOfflineFeedback[indx].score
                            else
                                runningAverage += listOfflineFeedback[indx].score
                        }
                    }
                }

                // A value still below zero means every score in the page was negative, which is
                // treated as no feedback.
                if (runningAverage < 0.0f)
                    feedback = null
                else {
                    feedback = OfflineFeedback()
                    // The sum is divided by pageSize, not by the number of scores counted. Scores
                    // 0.6 and 0.8 on that last page give 1.4 / 4 = 0.35.
                    feedback?.score = runningAverage / pageSize
                }
            }
        }

        val feedbackGenerationSuccess = feedback != null
        if (!feedbackGenerationSuccess) {
            resultCode = 2
            return null
        }

        return feedback
    }

    /**
     * This runs on the main thread after doInBackground, which is why it can change the activity's
     * state and UI.
     */
    override fun onPostExecute(feedback: OfflineFeedback?) {
        super.onPostExecute(feedback)
        feedbackCallback?.apply {
            val instance = activity
            if (feedback != null) {
                feedback.vadScore = 1.0f

                instance.isFeedbackReceived = true
                instance.isEvaluationDone = true

                Timber.d("${feedback.startTime},${feedback.endTime}")
                Timber.d("Feedback generation success...")
                if (instance.isIntermediateFeedbackEnabled && !instance.isFeedbackSuppressed)
                    PracticeActivity.showFeedback(instance, feedback)
                // Only scores strictly above the threshold count toward the stop-on-completion
                // requirement.
                if (feedback.score > instance.goodScoreThreshold)
                    instance.goodScoreCount++
                Timber.d("${"Number of times with good score is: "}${instance.goodScoreCount}")

                // Stop on completion is checked first. Reaching totalLoops stops practice only
                // when that condition has not already done so.
                if (instance.goodScoreCount >= instance.requiredGoodScoreCount &&
                    instance.completedLoops >= instance.minCompletedLoops &&
                    instance.isStopOnCompletionEnabled
                ) {
                    instance.logPracticeEvent("practise_stop_on_completion")
                    instance.isStoppedOnCompletion = true
                    PracticeActivity.stopPractice(instance)
                } else if (instance.totalLoops == instance.completedLoops) {
                    Timber.d("Finished all the loops ...")
                    PracticeActivity.stopPractice(instance)
                }
            } else {
                // resultCode matters only here, after doInBackground returned null. Code 1 is the
                // only case that prompts the user.
                when (resultCode) {
                    0 -> Timber.e(
                        "onPitchFileSaveFailed with start and end index as" + instance.pitchStartIndex + " 0"
                    )
                    1 -> {
                        Timber.e("onFeedbackGenerationFailed ..")
                        ViewUtils.showEmailUsToast(
                            instance,
                            "There was a problem evaluating your practise, email us",
                            PracticeFeedbackFailedCallback(instance)
                        )
                    }
                    2 -> Timber.e("onFeedbackGenerationFailed ..")
                }
            }
        }
    }


    /**
     * Holds the same settings as the constructor, with zero or null defaults.
     */
    class Builder {
        var inputPath: String? = null
        var referencePath: String? = null
        var pitchPath: String? = null
        var feedbackPath: String? = null
        var sampleRate: Int = 0
        var label: String? = null
        var minPitch: Float = 0.0f
        var maxPitch: Float = 0.0f
        var sampleCount: Int = 0
        var loopStart: Int = 0
        var loopEnd: Int = 0
        var pitchInstance: PitchInstance? = null
        var pageSize: Int = 0

    }
}
