/*
 * Shows the end-of-session result once saving has finished. On an error it shows the message, puts
 * the activity back on its XML layout and clears the session state. Otherwise it builds a
 * NewSessionSummaryState from the duration, average score, swara list and count, plus the
 * activity's voice metrics and practice allowance. It then replaces the activity content with the
 * Compose summary screen. The run method touches views and calls setContent, so it belongs on the
 * main thread.
 */
package com.sydalin.garrotec.ui.features.record

import android.widget.Toast
import androidx.activity.compose.setContent
import app.nornelin.SmartNornelinActions
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.practice.analysis.model.SwaraData
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.record.compose.SessionSummaryScreen
import com.sydalin.garrotec.ui.features.record.state.NewSessionSummaryState
import kotlin.math.roundToInt

class FinalSummaryTask(
    private val activity: SmartNornelinHomeActivity,
    private val errorMessage: String?,
    var isSaveSuccessful: Boolean,
    private val durationSeconds: Int,
    private val averageScore: Double?,
    private val swaraData: List<SwaraData>?,
    private val clapsOrStarsCount: Int
) {
    fun run() {
        // Stops before any UI work when the activity is going away, since dismissing dialogs,
        // toasting or calling setContent would act on a window that is being torn down.
        if (activity.isFinishing || activity.supportFragmentManager.isDestroyed) return
        with(activity) {
            // The loading overlay is dismissed in both outcomes, before either the error path or
            // the summary is shown.
            fullScreenLoading?.dismiss()
            if (errorMessage != null) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
                reinitializeXmlUi()
                resetPracticeSessionState()
            } else {
                // Qualified so the write lands on this task's own property and not on a member of
                // the activity, which with makes the nearest receiver.
                this@FinalSummaryTask.isSaveSuccessful = true
                isSummarySheetVisible = true

                // Map data to state
                val canPractice = GlobalRepository.getInstance().canPractice()
                val summary = NewSessionSummaryState(
                    isLoading = false,
                    isFreeTierExhausted = !canPractice,
                    sessionTitle = getString(R.string.nornelin_session),
                    sessionDuration = String.format("%d min %02d sec", durationSeconds / 60, durationSeconds % 60),
                    clapsOrStarsCount = clapsOrStarsCount,
                    score = averageScore?.roundToInt() ?: 0,
                    maxScore = 100,
                    scoreRating = when (averageScore?.roundToInt()) {
                        in 90..100 -> "EXCELLENT"
                        in 80..89 -> "VERY GOOD"
                        in 70..79 -> "GOOD"
                        in 60..69 -> "FAIR"
                        null -> "N/A"
                        else -> "NEEDS IMPROVEMENT"
                    },
                    apiScore = averageScore,
                    pitchingSummaryText = swaraData?.takeIf { it.isNotEmpty() }?.let { data ->
                        data.count { it.deviationRemark.equals("Good", true) || it.deviationRemark.equals("Excellent", true) }
                            .let { "$it out of ${data.size} notes on pitch" }
                    } ?: "No pitch data available.",
                    apiSwaras = swaraData ?: emptyList(),
                    pitchingData = emptyList(),
                    dalteZa = voiceMetrics.dalteZa ?: "--",
                    breathCapacity = voiceMetrics.breathCapacity ?: "--",
                    bestDalteZa = voiceMetrics.dalteZa ?: "--",
                    bestBreathCapacity = voiceMetrics.breathCapacity ?: "--",
                    practiceTimeSeconds = durationSeconds
                )

                setContent {
                    GarrotecTheme(false) {
                        SessionSummaryScreen(
                            state = summary,
                            onBackClick = { SmartNornelinActions(activity, summary)() },
                            onShotsClick = { SmartNornelinActions(activity, 7)() },
                            onReRun = { SmartNornelinActions(activity, 8)() },
                            onPracticeMore = { SmartNornelinActions(activity, 9)() }
                        )

                    }
                }
            }
        }
    }
}
