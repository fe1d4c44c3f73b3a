package com.sydalin.garrotec.ui.features.practice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.model.practice.LoopInfo
import com.sydalin.garrotec.legacy.activities.user.DalteZaActivity
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hosts a practice session: it listens for playback, loop, encode, decode, permission and points
 * callbacks, and moves through song segments as playback time advances.
 */
@AndroidEntryPoint
class PracticeActivity : Hilt_PracticeActivity(),
    ICountdownView,
    AudioTrackWrapper.OnCompletionListener,
    AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener,
    DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener,
    RequestPermissionCallback,
    ProcessPermissionsGranted, IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    /**
     * These live on the companion, so every instance shares one recorder. Writes stay inside this
     * class, and reads of audioRecorder are meant to hold recorderLock.
     */
    companion object {
        val recorderLock: Any = Any()
        var audioRecorder: AudioRecorderWithDSP? = null
            private set
        var minBufferSize: Int = 0
            private set
        var maxBufferSize: Int = 0
            private set
    }

    private var isLoadingData = false
    private var bestScore = 0.0
    private var pendingPause = false
    private var loopCompleted = false
    private var isReady = false
    private var isPartDailyBite = false
    private var isFromWarmUp = false
    private var jsonContent: String? = null
    private var fileExtension: String? = null
    private var lessonParams: List<PractiseLessonParams>? = null
    private var finishing = false
    private var hasNornelin = false
    private var filterMode: String? = null
    private var audioTrackWrapper: AudioTrackWrapper? = null
    private var loopInfoList: List<LoopInfo>? = null
    var isPsdsSaved = false
        private set
    var hasSubscription = false
        private set
    private var dailyBiteContent: String? = null
    private var mimeType: String? = null
    private var isPlaybackReady = false
    private var practiceFragment: PracticeFragment? = null
    private var segmentIndex = 0
    private var stepDetails: StepDetails? = null
    private var courseContent: String? = null
    private var courseReady = false
    private var isPermissionPending = false
    private var playbackMode: Utils.PLAYBACK_MODE? = null
    private var pendingRunnable: Runnable? = null
    private var course: Course? = null
    private var pitchTolerance = 0f
    private var hideScheduled = false
    private var encodeTask: WaitForEncodeTask? = null
    private var lessonType: String? = null
    private var backPressedEnabled = true
    private var isPractiseComplete = false
    private val lock: Any = Any()
    private val playbackLock: Any = Any()
    private lateinit var timer: Timer
    private lateinit var hideOverlayTask: Runnable
    private var asynActionForSingAlongJob: CompletableJob = Job()

    /**
     * Called on each playback tick. markNotesTime is in milliseconds, e.g. playbackTime 1500 plus
     * startTime 200 gives 1700.
     */
    fun triggerSingAlongSong(playbackTime: Int, startTime: Long) {
        val markNotesTime = (playbackTime + startTime).toInt()
        //reset of job
        val cancellationException = kotlinx.coroutines.CancellationException("asynActionForSingAlongJob cancelled for resetting")
        // A cancelled Job cannot be reused, so a fresh one replaces it. Only the latest tick's
        // work survives; an older pass still queued is cancelled first.
        asynActionForSingAlongJob.cancel(cancellationException)
        asynActionForSingAlongJob = Job()

        // The job is part of the coroutine context, so the cancel above stops this block. It runs
        // off the main thread, so UI work below is posted to the main looper.
        viewModel.viewModelScope.launch(Dispatchers.IO + asynActionForSingAlongJob) {
            try {
                // Shares lock with stopPlayback and onBackPressed, so segment index changes never
                // interleave with those playback checks.
                synchronized(lock) {
                    if (mCurrSegmentIndexInSong < noteList.size) {
                        val currentSegment = noteList[mCurrSegmentIndexInSong]
                        // The started flag makes the start branch run once per segment. Later
                        // ticks fall through to the end checks.
                        if (!currentSegment!!.hasSegmentStarted() && markNotesTime >= currentSegment.getmStartTime()) {
                            currentSegment.setHasSegmentStarted(true)
                            // Every entry with the same index as the current segment is flagged
                            // for scoring, not just the current entry.
                            val list2 =
                                noteList
                                    .filter { it!!.getIndex() == noteList[mCurrSegmentIndexInSong]!!.getIndex() }
                            for (seg in list2) {
                                seg!!.setScoringPending(true)
                            }
                            if (!isMinusTrackMode() || isMetronomeMissing()) {
                                if (isDeviceCapable()) {
                                    audioRecorder?.markSegmentStart(mCurrSegmentIndexInSong)
                                    // Converts the recorder's elapsed milliseconds to seconds,
                                    // e.g. 2500 ms gives 2.5. It falls back to 0 when there is no
                                    // recorder.
                                    segmentStartOffset = (audioRecorder?.elapsedTimeMs()?.div(1000f)) ?: 0f
                                    onSegmentStarted(
                                        mCurrSegmentIndexInSong,
                                        mTeacherStartSegsInAudio[mCurrSegmentIndexInSong][0],
                                        mTeacherEndSegsInAudio[mCurrSegmentIndexInSong][0]
                                    )
                                } else {
                                    // Without a capable device, the playback clock stands in for
                                    // the recorder clock.
                                    segmentStartOffset = playbackTime / 1000f
                                }
                            }
                        } else if (
                            markNotesTime.toFloat() >= loopList[mCurrSegmentIndexInSong][0] * 1000 ||
                            markNotesTime.toFloat() >= currentSegment.getmEndTime()
                        ) {
                            Timber.d("<------------------------------------------------->")
                            Timber.d("enter moveToSegmentInProgress: $isLoopFinished")
                            Timber.d("enter moveToSegmentInProgress: $isMidiReady")
                            Timber.d("enter moveToSegmentInProgress: $markNotesTime")
                            Timber.d("enter moveToSegmentInProgress: ${currentSegment.getmStartTime()}")
                            Timber.d("enter moveToSegmentInProgress: ${currentSegment.getmEndTime()}")
                            Timber.d("<------------------------------------------------->")

                            // End handling applies only to type 1 segments, and only while MIDI is
                            // not ready.
                            if ((currentSegment.getmType() == 1) && !isMidiReady) {
                                Handler(Looper.getMainLooper()).post {
                                    practiceFragment?.showSegmentHighlight(false)
                                }
                                if (playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
                                    Timber.d("Current time in playback: $playbackTime")
                                    courseReady = true

                                    if (isMinusTrackMode()) {
                                        Timber.d("moveToSegmentInProgress set: handlePseudoSingAfterLesson called: $isMidiReady")
                                        relayPlaybackOffset(playbackTime, mCurrSegmentIndexInSong)
                                    } else {
                                        if (isDeviceCapable()) {
                                            audioRecorder?.markSegmentEnd(
                                                mCurrSegmentIndexInSong
                                            )
                                            pitchTolerance = (audioRecorder?.elapsedTimeMs()?.div(1000f)) ?: 0f
                                        } else {
                                            pitchTolerance = playbackTime / 1000f
                                            Timber.d("Current time in playback: $playbackTime")
                                        }

                                        updatePitchValues(
                                            mCurrSegmentIndexInSong,
                                            practiseScore,
                                            scorePercent
                                        )

                                        // After the last repeat the loop is completed. The second
                                        // argument is 1 only for the final segment in noteList.
                                        if (loopIndex == repeatCount) {
                                            Timber.d("Pseudo ${isMetronomeMissing()}")
                                            Timber.d("Looping $mCurrSegmentIndexInSong")
                                            val isLastSegment = mCurrSegmentIndexInSong == noteList.size - 1

                                            loopCount = loopCount + 1

                                            completeLoop(mCurrSegmentIndexInSong, if (isLastSegment) 1 else 0)
                                        } else if (!isSessionActive && loopInfoList != null) {
                                            if (!isSegmentOnHold) {
                                                mCurrSegmentIndexInSong = mCurrSegmentIndexInSong + 1
                                            }
                                        } else {
                                            mCurrSegmentIndexInSong = mCurrSegmentIndexInSong + 1
                                        }

                                        // This check is separate from the branch above, so
                                        // loopCount can change here whichever way that branch
                                        // went.
                                        if (loopIndex == loopLimit) {
                                            loopCount = loopCount + 1
                                        }
                                    }
                                } else {
                                    Timber.d("moveToSegmentInProgrees else block")
                                    if (loopIndex == repeatCount) {
                                        completeLoop(mCurrSegmentIndexInSong, 1)
                                    } else {
                                        mCurrSegmentIndexInSong = mCurrSegmentIndexInSong + 1
                                    }

                                    // The audio session resets only once the final loop has run
                                    // past the last segment.
                                    if ((loopIndex == finalLoopIndex) && (mCurrSegmentIndexInSong >= noteList.size)) {
                                        resetAudioSession()
                                    }

                                    noteList[mCurrSegmentIndexInSong]?.setHasSegmentStarted(false)
                                    courseReady = false
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateUiOnMainThread() {
        runOnUiThread { updateUi() }
    }

    fun hidePlaceholder(force: Boolean) {
        // Does nothing once the activity is finishing.
        if (!finishing) {
            initVisualizationThreads()
            // Drops any earlier pending start so at most one startPlaybackTasks is queued on the
            // placeholder.
            pendingRunnable?.let { findViewById<FrameLayout>(R.id.flPlaceholder).removeCallbacks(it) }
            hideScheduled = false
            val r = Runnable { startPlaybackTasks() }
            pendingRunnable = r
            // Forced hides wait 1000 ms. Otherwise playback tasks start at once on the calling
            // thread.
            if (force) {
                hideScheduled = true
                findViewById<FrameLayout>(R.id.flPlaceholder).postDelayed(r, 1000L)
            } else {
                r.run()
            }
        }
    }

    fun handleTriggerAction(isStartup: Boolean) {
        // The check and set of isReady share playbackLock, so only the first caller proceeds until
        // isReady is cleared.
        synchronized(playbackLock) {
            if (isReady) {
                Timber.d("The action for trigger has already been taken ...")
                return
            }
            isReady = true
        }

        GarrotecApplication.markPracticeEnded()
        // The recorder is static and shared, so the score is read under recorderLock.
        synchronized(recorderLock) {
            audioRecorder?.let {
                bestScore = (it.currentScore())
            }
        }

        // Listening mode or a startup trigger retries playback on the UI thread. Otherwise loop
        // info is cleared, and encoding runs only for m4a output.
        if ((playbackMode == Utils.PLAYBACK_MODE.LISTENING) || isStartup) {
            runOnUiThread { retryPlayback() }
        } else {
            loopInfoList = null
            if ((encodeTask != null) && (mimeType == "audio/m4a")) {
                try {
                    encodeTask?.execute()
                } catch (e: Exception) {
                    // An execute failure is only logged, so the trigger still counts as handled.
                    Timber.d("mWaitForEncodeTask execute exception: " + e.message)
                }
            }
        }
    }

    fun showVolumeSettingsAt() {
        val btn = findViewById<View>(com.sydalin.garrotec.R.id.action_volume_settings)
        val loc = IntArray(2)
        btn.getLocationOnScreen(loc)
        showVolumeAdjuster(loc[0], loc[1])
    }

    fun stopPlayback() {
        loopCompleted = true
        pendingPause = false

        synchronized(lock) {
            audioTrackWrapper?.let { trackWrapper ->
                if (1 == trackWrapper.playState()) {
                    lessonType?.let { type ->
                        playbackMode?.let { mode ->
                            practiceFragment?.updatePlaybackControls(false, type, mode)
                        }
                    }
                }
            }
        }
    }

    fun requestTonicOptions(programName: String) {
        loadTonicOptions(programName) { list, e -> onTonicOptionsLoaded(list, e) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result from the vocal range screen. The lesson reloads only if the shruti actually
        // changed; otherwise practice is paused.
        if (requestCode == 14) {
            if (DalteZaActivity.newShruti != DalteZaActivity.oldShruti) {
                Timber.d("The updated shruti is: ${GarrotecApplication.currentShruti()}")
                isLoadingData = true
                prepareLesson(true)
            } else {
                pausePractiseFromClick()
                val bundle = Bundle()
                bundle.putString("type", "not_updated")
                Timber.d("The user did not updated the shruti")
            }
        } else if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            practiceFragment?.enablePsds(true)
            practiceFragment?.showPsdsLock(false)
            isPsdsSaved = false
            hasSubscription = true
            GarrotecApplication.psdsUploadStarted = false
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        practiceFragment?.handleBackPressed()

        // The fragment is told about the back press even while a permission request blocks the
        // rest.
        if (isPermissionPending) return
        // Read before the locked block, so changes made inside it do not affect the branch below.
        val enable = backPressedEnabled
        synchronized(lock) {
            audioTrackWrapper?.let { trackWrapper ->
                if (3 == trackWrapper.playState()) {
                    pausePlayback()
                    filterMode?.let {
                        if (it == PracticeFragment::class.java.simpleName) {
                            hideOverlayTask.run()
                            pausePractice()
                        }
                    }
                }
            }
        }

        if (enable) {
            requestStart()
        } else {
            if (Utils.PLAYBACK_MODE.PRACTISING == playbackMode) {
                cancelSharedTimer()
                Timber.d("PSD_LOG :=> 1")
                savePsdsOnClose()
                GarrotecApplication.practicePercentage =
                    Math.floor((audioRecorder?.currentScore() ?: 0.0) * 100).toInt()
                AnalyticsUtils.logPracticeExit(
                    GarrotecApplication.practicePercentage,
                    "terminated",
                    "${GarrotecApplication.currentLessonId}"
                )
            }
            handleThrottledStop()
        }
    }
}
