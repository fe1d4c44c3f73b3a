/*
 * Runs the end-of-recording step for a freestyle session. It reads the pitch samples on the IO
 * dispatcher, builds a pitch analysis request, and submits it. It then shows the final summary on
 * the main dispatcher, logs analytics, and saves the session. Failures while reading or analysing
 * become errorMessage instead of being thrown, so the summary still runs with whatever score,
 * swaras and message were gathered.
 */
package com.sydalin.garrotec.ui.features.record

import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.Constants as LegacyConstants
import com.sydalin.garrotec.shared.firebase.analytics.PracticeAnalytics
import com.sydalin.garrotec.shared.global.Constants
import com.sydalin.garrotec.shared.practice.analysis.model.PitchAnalysisRequest
import com.sydalin.garrotec.shared.practice.analysis.model.SwaraData

import com.sydalin.garrotec.shared.voiceResume.domain.DalteZa
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class ProceedToFinalSummaryCoroutine(
    private val dataPath: String,
    private val activity: SmartNornelinHomeActivity,
    private val flagRef: Ref.BooleanRef,
    private val sessionId: Int,
    private val durationSeconds: Int,
) {
    suspend operator fun invoke() {
        // The branches below fill these in; a non-null errorMessage at the end is what marks the
        // analysis as failed for the summary.
        var score: Double? = null
        var swaras: Any? = null
        var errorMessage: String? = null

        try {
            // A null result means the file could not be read, which leads to the
            // not-enough-information message.
            val pitchData: Pair<List<Double>, List<Double>>? =
                withContext(Dispatchers.IO) { activity.readPitchData(dataPath) }
            if (pitchData != null) {
                val pitchTimes = pitchData.first
                val pitchValues = pitchData.second
                val targetId = activity.targetTraditionId
                // Traditions in this list use a fixed 440 Hz reference and the standard note names
                val usesFixedTonic = Constants.categories.contains(targetId)
                // For example, a target in Constants.categories gets 440.0. Any other target takes
                // teacherShruti's frequency, which may be null and is rejected below before a
                // request is built.
                val tonicHz = if (usesFixedTonic) 440.0 else activity.teacherShruti?.freqHz
                val noteNames = LegacyConstants.noteNames
                // Fixed-tonic targets take every noteNames value in index order, turning a missing
                // value into an empty string. Others use the scale symbols, or an empty list when
                // there is no scale info.
                val scaleNoteNames = if (usesFixedTonic) {
                    (0 until noteNames.size()).map { noteNames.valueAt(it) ?: "" }
                } else {
                    activity.scaleInfo?.symbols?.toList() ?: emptyList()
                }
                // A null pendingTargetId is treated as Western, and any unmatched name also falls
                // back to "western".
                val noteLabelTradition = when (activity.pendingTargetId ?: "Western") {
                    "Carnatic" -> "carnatic"
                    "Hindustani" -> "hindustani"
                    "Western Classical" -> "western"
                    else -> "western"
                }
                val userId = activity.userAuth?.uid
                // The user check comes first, so when both the user and the tonic are missing,
                // only the login message is reported.
                if (userId == null) {
                    errorMessage = activity.getString(R.string.error_user_not_logged_in)
                } else if (tonicHz == null) {
                    errorMessage = activity.getString(R.string.error_missing_tonic)
                }
                if (errorMessage == null) {
                    val noteLabelTraditionId = activity.targetTraditionId ?: ""
                    // The !! cannot fail here, because errorMessage is null only when tonicHz was
                    // non-null.
                    val request = PitchAnalysisRequest(
                        pitchTimes, pitchValues, tonicHz!!, scaleNoteNames, noteLabelTradition, noteLabelTraditionId
                    )
                    Timber.d(
                        "Pitch Analysis API Request: scaleNoteNames =" + scaleNoteNames +
                            " || noteLabelTradition= " + noteLabelTradition +
                            " || noteLabelTraditionId = " + noteLabelTraditionId
                    )
                    Timber.d("Calling Pitch Analysis API for user " + userId)
                    val service = activity.pitchAnalysisService
                    // runCatching turns a failed submit into a failed result that is handled
                    // below, so it does not reach the outer catch.
                    val result = runCatching { service.submitSessionData(request) }
                    result.onSuccess { response ->
                        val pitchingScore = response.pitchingScore
                        val analysisResult = response.analysisResult
                        Timber.d(
                            "Pitch Analysis API Success: pitchingScore =" + pitchingScore +
                                " || analysisResult= " + analysisResult + " "
                        )
                        score = pitchingScore?.score
                        swaras = analysisResult?.swaras
                        // A successful response can still carry an error, taken from the top level
                        // first and then from the analysis result; score and swaras are kept even
                        // then.
                        val apiError: String? = response.error ?: analysisResult?.error
                        if (apiError != null) {
                            Timber.w("API returned an error message: " + apiError)
                            errorMessage = apiError
                        }
                    }
                    result.exceptionOrNull()?.let { error ->
                        Timber.e(error, "Pitch Analysis API Failed")
                        // When the exception has no message, the generic request-failed text is
                        // used.
                        errorMessage = error.localizedMessage
                            ?: activity.getString(R.string.error_api_request_failed)
                    }
                } else {
                    Timber.e("API call skipped due to missing data: " + errorMessage)
                }
            } else {
                Timber.e("Failed to read pitch data from " + dataPath + " for API call")
                errorMessage = activity.getString(R.string.sorry_we_don_t_have_enough_information_to_assess_your_practice)
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception during pitch analysis API call prep/execution")
            errorMessage = activity.getString(R.string.error_unexpected_api)
            // Only this unexpected-exception path resets the UI and session state; the handled
            // errors above leave them as they are.
            activity.reinitializeXmlUi()
            activity.resetPracticeSessionState()
        }

        // FinalSummaryTask works with the activity's UI, so it runs on the main dispatcher once
        // the analysis outcome is settled.
        withContext(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            FinalSummaryTask(
                activity, errorMessage, flagRef.element, sessionId, score,
                swaras as List<SwaraData>?,
                durationSeconds,
            ).run()
        }

        // A missing noteRange is sent as [0, 0].
        val rangeLow = activity.noteRange?.first ?: 0
        val rangeHigh = activity.noteRange?.second ?: 0
        val dalteZa = DalteZa(
            listOf(rangeLow, rangeHigh),
            activity.lastVolume?.toDouble(),
        )
        // Analytics gets 0 when there is no range value, while DalteZa gets null.
        val lastPitch = (activity.lastVolume ?: 0f).toFloat()
        PracticeAnalytics.logFreeStyleRecordStop(
            flagRef.element, lastPitch, sessionId, activity.currentPitch, durationSeconds,
        )
        val practiceViewModel = activity.practiceViewModel
        // The session is saved whatever the analysis outcome, with the same sessionId given to the
        // summary and to analytics.
        practiceViewModel.savePracticeSession("freestyle", "", null, activity.currentPitch.toDouble(), dalteZa, sessionId)
        activity.meTabViewModel.voiceResume
    }
}
