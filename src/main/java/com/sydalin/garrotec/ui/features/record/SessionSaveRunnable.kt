/*
 * Finishes a practice session: it queues the recorded audio and a pitch contour file for upload,
 * computes durations and voice metrics, and reports the session. The result of the pitch write is
 * kept in activity.isSessionSaved, which then gates the pitch upload, the evaluation and the pitch
 * keys in the saved records. With enough pitch data, it fills a PractiseSessionDetails and a
 * PsdsData request, sends the request through saveUserPsds, and launches the metrics and final
 * summary coroutines on the activity's lifecycleScope. Otherwise it logs a stop event with zero
 * metrics and posts a NornelinTask to the UI thread.
 */
package com.sydalin.garrotec.ui.features.record

import androidx.lifecycle.lifecycleScope
import com.calvotor.audioiolib.dsp.EvaluationEngine
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.model.practice.VoiceMetrics
import com.sydalin.garrotec.legacy.aws.S3Utils
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.shared.firebase.analytics.PracticeAnalytics
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.ui.Utils
import kotlinx.coroutines.launch
import app.nornelin.NornelinTask
import timber.log.Timber
import java.io.File
import java.io.FileWriter
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

internal class SessionSaveRunnable(private val activity: SmartNornelinHomeActivity) : Runnable {
    override fun run() {
        val bucketName = activity.getString(R.string.aws_freeflow_bucket)
        val remoteFileName = activity.recordingRemotePath + ".m4a"
        val localFile = File(activity.recordingFilePath + ".m4a")
        // The audio file is queued whether or not the pitch write below succeeds.
        S3Utils.putFileToUploadQueue(localFile, bucketName, remoteFileName)

        val pitchListToSave = activity.pitchDataList
        val countForSavingLog = pitchListToSave.size
        val pitchFilePath = activity.recordingFilePath + ".pitch"
        var pitchSavedSuccess = false
        try {
            // The writer is opened in append mode, so rows go after anything already in the file;
            // use closes the writer even when a write throws.
            FileWriter(pitchFilePath, /* append= */true).use { fileWriter ->
            for (ipi in pitchListToSave) {
                // Each sample becomes one tab-separated row holding seconds to three places and Hz
                // to two. For example, mTime 1500 at 220 Hz gives 1.500, a tab, then 220.00.
                fileWriter.write(String.format(Locale.US, "%.3f\t%.2f\n", (ipi.mTime / 1000f), ipi.mFreqHz))
            }
            fileWriter.flush()
            }
            pitchSavedSuccess = true
        } catch (ex: Exception) {
            Timber.e(ex, "Unable to create the FileWriter object")
            pitchSavedSuccess = false
        }
        // The result is stored on the activity, and the pitch upload, the evaluation check and the
        // pitch file keys below all read it back from there.
        activity.isSessionSaved = pitchSavedSuccess
        Timber.d("postSaveAudio: mPitchElemsForSaving count: ${countForSavingLog}. Result of savePitchContourRec: $pitchSavedSuccess. Path: ${activity.recordingFilePath}.pitch")

        if (activity.isSessionSaved) {
            val pitchS3BucketName = activity.getString(R.string.aws_freeflow_bucket)
            val remotePitchFileName = activity.recordingRemotePath + ".pitch"
            val localPitchFile = File(activity.recordingFilePath + ".pitch")
            S3Utils.putFileToUploadQueue(localPitchFile, pitchS3BucketName, remotePitchFileName)
        }

        Timber.d("getValuesForVoiceMetrics: Starting processing for final summary.")
        activity.runOnUiThread(NornelinTask(activity, 2))
        // A fresh VoiceMetrics is set before evaluation, so any field left unset below keeps its
        // default, for example when evaluation is skipped.
        activity.voiceMetrics = VoiceMetrics()

        // An end time earlier than the start is replaced only while isRecording is true; when not
        // recording, it is left as is and the gross duration below falls back to 0.
        if (activity.recordingEndTimeInSeconds < activity.recordingStartTimeInSeconds && activity.isRecording) {
            Timber.w("getValuesForVoiceMetrics: recordingEndTimeInSeconds (" + activity.recordingEndTimeInSeconds + ") is less than recordingStartTimeInSeconds (" + activity.recordingStartTimeInSeconds + ") or was not set. " + "Setting recordingEndTimeInSeconds to current time for gross duration calculation if needed.")
            activity.recordingEndTimeInSeconds = System.currentTimeMillis()
        }

        // Practice time comes from the stopwatch, not from the start and end fields; with no
        // stopwatch it is 0 ms.
        val practiceDurationMs = if (activity.stopwatch != null) activity.stopwatch!!.getTimeIn(TimeUnit.MILLISECONDS) else 0L

        val sessionEndTimeForDuration = activity.recordingEndTimeInSeconds
        val sessionStartTimeForDuration = activity.recordingStartTimeInSeconds
        // Negative spans are clamped to 0: end 100 and start 40 give 60, while end 40 and start
        // 100 give 0. The value is only logged.
        val grossSessionDuration = if (sessionEndTimeForDuration >= sessionStartTimeForDuration) (sessionEndTimeForDuration - sessionStartTimeForDuration) else 0L

        Timber.d("getValuesForVoiceMetrics: Actual Practice Time (from stopwatch): $practiceDurationMs ms. " + "Gross session time (approx): $grossSessionDuration ms")

        val pitchDataPath = activity.recordingFilePath + ".pitch"
        // The && skips the file check when the write failed, so EvaluationEngine is only asked
        // about a contour this method wrote.
        val enoughPitchDataForEval = activity.isSessionSaved && EvaluationEngine.isThereEnoughPitchDataForEvaluation(pitchDataPath)

        if (activity.isSessionSaved && enoughPitchDataForEval) {
            Timber.d("getValuesForVoiceMetrics: Enough data. Performing local eval, PSD save, API call.")

            try {
                val longToneScoreVal = EvaluationEngine.getBreathCapacityForLesson(pitchDataPath)
                activity.currentPitch = longToneScoreVal

                // The session's (seconds, Hz) pairs, the same values the .pitch file holds; no
                // earlier histogram is blended in.
                val timePitchPairs = pitchListToSave.flatMap { listOf(it.mTime / 1000f, it.mFreqHz) }
                // The pairs are passed interleaved as seconds then Hz, together with two empty
                // strings. For example, one sample of 1500 ms at 220 Hz becomes [1.5, 220.0].
                val distribution = EvaluationEngine.getUpdatedPitchHistogramForUser(
                    timePitchPairs.toFloatArray(), "", ""
                )
                val dalteZaMidi = EvaluationEngine.getUserDalteZaMidi(distribution)
                activity.noteRange = Pair(dalteZaMidi[0], dalteZaMidi[1])

                // The difference of the two returned MIDI values is divided by 12, so 48 and 72
                // give 2.0. A rounded result of 0.1 or less is raised to 0.1.
                val dalteZaValueUnnormalized = (dalteZaMidi[1] - dalteZaMidi[0]) / 12.0f
                activity.lastVolume = if (Utils.roundOff(dalteZaValueUnnormalized) <= 0.1f) 0.1f else Utils.roundOff(dalteZaValueUnnormalized) // Normalized
                activity.voiceMetrics.breathCapacity = longToneScoreVal.toString()
                activity.voiceMetrics.dalteZa = activity.lastVolume.toString()

            } catch (e: Exception) {
                // Any evaluation failure clears every metric set in the try, so no partly filled
                // result remains; the session is still saved below.
                Timber.e(e, "Error during local voice metrics evaluation in getValuesForVoiceMetrics")
                activity.currentPitch = 0.0f
                activity.noteRange = null
                activity.lastVolume = null
                activity.voiceMetrics = VoiceMetrics()
            }

            Timber.d("savePSDSession singingDurMS: $practiceDurationMs")
            val sessionTimeStamp = System.currentTimeMillis()
            Timber.d("savePSDSession timeStamp: $sessionTimeStamp")
            val pD = PractiseSessionDetails()

            // Durations are narrowed to Int for these fields, while totalPracticeTime keeps the
            // full Long.
            pD.lessonLenMS = practiceDurationMs.toInt()
            pD.lessonId = "freeStyle"
            // userAuth must be non-null on this path; otherwise the !! throws out of run and
            // nothing below is saved.
            pD.userId = activity.userAuth!!.uid
            pD.isHeadphonesConnected = Utils.isHeadphoneConnected(activity.applicationContext)
            pD.timeStamp = sessionTimeStamp
            pD.totalPracticeTime = practiceDurationMs
            pD.score = 1.0
            pD.numLoops = 1
            pD.traditionId = activity.targetTraditionId

            // Media type, file keys and shruti id are set only when shouldSaveRecording is on, and
            // the pitch key also needs the contour write to have succeeded.
            if (activity.shouldSaveRecording) {
                pD.recMediaType = "audio/m4a"
                if (activity.isSessionSaved) {
                    pD.s3PitchFileKey = activity.recordingRemotePath + ".pitch"
                }
                pD.s3AudioFileKey = activity.recordingRemotePath + ".m4a"
                activity.teacherShruti?.let { pD.lessonShrutiId = it.id }
            }

            val psdReq = UserPsdsBodyRequest()
            val psdsData = PsdsData()
            psdsData.lessonLenMs = practiceDurationMs.toInt()
            psdsData.lessonId = "freeStyle"
            psdReq.userId = activity.userAuth!!.uid
            psdsData.isHeadphonesConnected = Utils.isHeadphoneConnected(activity.applicationContext)
            psdsData.timeStamp = sessionTimeStamp
            psdsData.totalPracticeTimeMs = practiceDurationMs
            psdsData.score = 1.0
            psdsData.traditionId = UserDataRepositoryProvider.repository.getUserData().musicGenreId

            psdsData.numLoops = 1
            psdsData.traditionId = activity.targetTraditionId
            if (activity.shouldSaveRecording) {
                psdsData.mediaType = "audio/m4a"
                if (activity.isSessionSaved) {
                    pD.s3PitchFileKey = activity.recordingRemotePath + ".pitch"
                    psdsData.s3PitchFileKey = activity.recordingRemotePath + ".pitch"
                }
                psdsData.s3AudioFileKey = activity.recordingRemotePath + ".m4a"
                activity.teacherShruti?.let { psdsData.lessonShrutiId = it.id }
            }
            psdReq.psdData = psdsData
            psdReq.psdCategory = "vocal_monitor"

            // The request is sent under the "vocal_monitor" category, and its result goes to
            // PsdsSaveCallback.
            UserPractiseDataRepositoryImpl.getInstance().saveUserPsds(
                psdReq,
                PsdsSaveCallback(activity)
            )

            // Metrics and the final summary run in separate coroutines on lifecycleScope, and both
            // are cancelled if the activity is destroyed.
            activity.lifecycleScope.launch {
                VoiceMetricsValuesTask(activity).run()
            }
            // The claps count is read here, before the summary coroutine starts.
            val sessionCounterSnapshot = activity.clapsGained
            Timber.d("proceedToFinalSummary called (after Finish confirmation)")
            val enoughDataFlag = Ref.BooleanRef()
            // Integer division truncates, so 95400 ms gives 95 seconds.
            val stopwatchTime = (practiceDurationMs / 1000).toInt()
            activity.lifecycleScope.launch {
                ProceedToFinalSummaryCoroutine(
                    pitchDataPath,
                    activity,
                    enoughDataFlag,
                    stopwatchTime,
                    sessionCounterSnapshot
                )()
            }
        } else {
            Timber.d(
                "getValuesForVoiceMetrics: Not enough pitch data for final summary. " +
                        "mPitchFileGenerated: ${activity.isSessionSaved}, " +
                        "enoughPitchDataForEval: $enoughPitchDataForEval, " +
                        "pitchFilePath: $pitchDataPath"
            )
            // The stop event reports the practice time, with breath capacity and vocal range as 0
            // and summary_shown false.
            val durationSecondsNotEnough = (practiceDurationMs / 1000).toInt()
            PracticeAnalytics.logFreeStyleRecordStop(
                summary_shown = false,
                breath_capacity = 0f,
                practice_time = durationSecondsNotEnough,
                vocal_range = 0f,
                claps_earned = activity.clapsGained
            )


            // This branch ends by posting a NornelinTask with argument 3 instead of launching the
            // summary coroutines.
            activity.runOnUiThread(NornelinTask(activity, 3))
        }
    }
}
