package com.sydalin.garrotec.ui.features.practice

import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.google.android.material.snackbar.Snackbar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.practice.LoopInfo
import com.sydalin.garrotec.legacy.data.UserAuthAPI
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.NextLessonData
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.log10
import timber.log.Timber

@AndroidEntryPoint
class PracticeActivity : BaseActivity(), ICountdownView,
    AudioTrackWrapper.OnCompletionListener,
    AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener, DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener, RequestPermissionCallback,
    ProcessPermissionsGranted, IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    private var shrutiKeyIndex = 0
    private var pendingPause = false
    private var savedMinPitchCents = 0f
    private var loopCompleted = false
    private var pitchScale2 = 0f
    private var practiceElapsedMs = 0L
    private var lessonIndex = 0
    private var pitchSampleCount = 0
    private var isReady = false
    private var couldNotHearShown = false
    private var isPartDailyBite = false
    private var isFromWarmUp = false
    private var dailyBiteContent: String? = null
    private var filterMode: String? = null
    private var finishing = false
    private var isActive = false
    private var isCountInEnabled = false
    private var isStereo = false
    private var isByocMode = false
    private var loopInfos: List<LoopInfo>? = null
    private var hasPitchData = false
    private var destinationPath: String? = null
    private var audioBaseName: String? = null
    private var isHeadphoneWarned = false
    private var evalMode: String? = null
    private var hasHeadphones = false
    private var loopCounter = 0
    private var practiceFragment: PracticeFragment? = null
    @Volatile private var playbackPosition = 0
    private var bufferSize = 0
    private var lastSegmentIndex = 0
    private var initialSegmentIndex = 0
    private var stepDetails: StepDetails? = null
    private var goodScoreThreshold = 0
    private var userAuthApi: UserAuthAPI? = null
    private var correctLoops = 0
    private val tag: String
    private var isAudioReady = false
    private var scoringLogic = 0
    private var playbackMode: Utils.PLAYBACK_MODE? = null
    private var loopCount = 0
    private var course: Course? = null
    @Volatile private var segmentType = 0
    private var beatCount = 0
    private var soundPool: SoundPool? = null
    private var lastSavedMillis = 0L
    private var lastPitchTimestamp = 0L
    private var isUploading = false
    private var frameIndex = 0
    private var elapsedMillis2 = 0L
    private var lessonType2: String? = null
    private var lastPosition = 0
    private val playbackLock: Any
    private val maxDisplayedLines: Int
    private val completionThreshold: Float
    private val countdownBeats: Int

    private val hideOverlayTask: Runnable

    companion object {
        private val recorderLock: Any

        private val INITIAL_STATE: Int
        private val STATE_ACTIVE: Int
        private val NO_VALUE: Int
        private val DEBOUNCE_MILLIS: Long
        private val KEY_LOOP_ENABLED: String
        private val KEY_METRONOME_VOLUME: String
        private val KEY_SAVED_NUM_LOOPS: String
        private val FRAGMENT_TAG: String

        var audioRecorder: AudioRecorderWithDSP? = null

        /**
         * Handles all clicks on the overlay controls (restart, more settings, pause, resume, exit).
         * Manages their visibility and triggers the corresponding methods.
         */
        private fun handleOverlayClick(activity: PracticeActivity, v: View?) {
            // The pending auto-hide is cancelled first so it cannot fire after this click has
            // decided visibility itself.
            activity.findViewById<View>(R.id.overlayControls).removeCallbacks(activity.hideOverlayTask)
            if (!activity.isStandardLesson()) {
                // For non-standard lessons the overlay stays up on a pause click, or on a tap on
                // the overlay itself while pause is invisible. Every other click hides it at once.
                if (v != activity.findViewById<Button>(R.id.bPause) &&
                    (v != activity.findViewById<View>(R.id.overlayControls)
                            || activity.findViewById<Button>(R.id.bPause).visibility != View.INVISIBLE)
                ) {
                    activity.hideOverlayTask.run()
                }
            } else {
                activity.hideOverlayTask.run()
            }

            if (v == activity.findViewById<Button>(R.id.bRestart)) {
                activity.restartPractise()
            } else if (v == activity.findViewById<Button>(R.id.bMoreSettings)) {
                activity.viewModel.dispatch(PracticeViewModel.ActionEvent.MenuSettingsClick)
            } else if (v == activity.findViewById<Button>(R.id.bPause)) {
                activity.handleThrottledStop()
            } else if (v == activity.findViewById<Button>(R.id.bResume)) {
                activity.viewModel.dispatch(PracticeViewModel.ActionEvent.MenuResumeClick)
            } else if (v == activity.findViewById<Button>(R.id.bExit)) {
                // Only while practising is the session closed out, saved and logged before
                // requestStart.
                if (Utils.PLAYBACK_MODE.PRACTISING == activity.playbackMode) {
                    activity.cancelSharedTimer()
                    Timber.d("PSD_LOG :=> 2")
                    activity.savePsdsOnClose()
                    GarrotecApplication.practicePercent =
                        Math.floor((audioRecorder?.getProgress() ?: 0.0) * 100).toInt()
                    AnalyticsUtils.logPracticeTerminated(
                        GarrotecApplication.practicePercent, "terminated", GarrotecApplication.currentPracticeId.toString())
                }
                activity.requestStart()
            }
        }

        private fun showCourseDataError(activity: PracticeActivity) {
            ViewUtils.showWarning(
                activity,
                activity.resources.getString(R.string.fetching_course_data_failed), 250
            )
        }

        private fun handleNextLessonResult(
            activity: PracticeActivity,
            data: NextLessonData?,
            e: Exception?
        ) {
            // data is dereferenced only when no exception came back; a null data with a null
            // exception throws NullPointerException. Jump types outside 0 to 2 do nothing.
            if (e == null) {
                when {
                    data!!.jumpType() == 0 -> {
                        Timber.d("@@ Jump to the next module is not needed.")
                        activity.handleJump(0)
                    }
                    data.jumpType() == 1 -> {
                        Timber.d("@@ Jump to the next module needed.")
                        activity.handleJump(1)
                    }
                    data.jumpType() == 2 -> {
                        Timber.d("@@ Jump to first lesson in the course needed.")
                        activity.handleJump(2)
                    }
                }
            } else {
                Timber.d("Exception in getting the next lesson details: " + e)
            }
        }

        private fun processDspFeatures(activity: PracticeActivity) {
            if (audioRecorder == null) return

            val features = audioRecorder?.readFeatures()
            var freq = features?.pitch
            val conf = features?.loudness
            val ts = features?.timestamp

            // All three null means there is nothing to process. A partial set fails the check
            // below with IllegalStateException.
            if (freq == null && conf == null && ts == null) return

            check(freq != null && conf != null && ts != null) { "Unable to read all the dsp values simultaneously" }

            audioRecorder?.updatePitch(freq, ts)

            // Cents above the base frequency: twice the base gives 1200, 1.5 times gives about
            // 702, and anything below the base is negative.
            val pitchCents: Float
            // Singing detection state machine
            if (activity.segmentType == 1 && freq > 0f) {
                // Pitch in cents relative to the base frequency
                pitchCents = (1200 * log10(freq.toDouble() / activity.baseFrequency) / log10(2.0)).toFloat()
                // Only voiced frames in segment type 1 add to this total, which is the denominator
                // of the share checked below.
                activity.lastPitchTimestamp += audioRecorder!!.getFrameDuration()

                // The streak continues only while the pitch stays on the same side as the current
                // state. The below-pitchScale2 test runs first, so if the two bounds overlap, the
                // lower side wins.
                if ((pitchCents < activity.pitchScale2 && NO_VALUE == activity.lessonIndex) ||
                    (pitchCents > activity.savedMinPitchCents && STATE_ACTIVE == activity.lessonIndex)
                ) {
                    // Continue the same state
                    activity.practiceElapsedMs += audioRecorder!!.getFrameDuration()
                    // This grows only while a streak continues and is never reset here, so it
                    // keeps counting across streaks.
                    activity.lastSavedMillis += audioRecorder!!.getFrameDuration()
                } else if (pitchCents < activity.pitchScale2) {
                    // Going below -> NO_VALUE
                    activity.lessonIndex = NO_VALUE
                    // Switching side starts the new streak at one frame rather than zero, so the
                    // frame that crossed still counts.
                    activity.practiceElapsedMs = audioRecorder!!.getFrameDuration()
                } else if (pitchCents > activity.savedMinPitchCents) {
                    // Going above -> STATE_ACTIVE
                    activity.lessonIndex = STATE_ACTIVE
                    activity.practiceElapsedMs = audioRecorder!!.getFrameDuration()
                } else {
                    // Neutral zone -> INITIAL_STATE
                    activity.lessonIndex = INITIAL_STATE
                    // Between the two bounds the streak is dropped and the drawn pitch cleared.
                    activity.practiceElapsedMs = 0L
                    activity.practiceFragment?.clearPitch()
                }
            } else {
                // No usable pitch: treat as "no sound"
                pitchCents = -10000f
                // Unvoiced frames are stored with these sentinels: frequency -1 and cents -10000,
                // about eight octaves below base. updatePitch above has already received the raw
                // value.
                freq = -1f
                activity.lessonIndex = INITIAL_STATE
                activity.practiceElapsedMs = 0L
                activity.practiceFragment?.clearPitch()
            }

            // With a minus track and a metronome present, the streak is zeroed on every frame, so
            // the debounce below never reports a note state.
            if (activity.isMinusTrackMode() && !activity.isMetronomeMissing()) {
                activity.practiceElapsedMs = 0L
            }

            // A state is reported once the streak passes DEBOUNCE_MILLIS, then reset so the next
            // report needs a fresh full streak. For example, with 20 ms frames and a 500 ms
            // debounce, the 26th consecutive frame triggers.
            if (activity.practiceElapsedMs > DEBOUNCE_MILLIS) {
                activity.practiceFragment!!.updateNoteState(activity.lessonIndex)
                activity.lessonIndex = INITIAL_STATE
                activity.practiceElapsedMs = 0L
            }

            // The loudness value drives the volume display on every frame, voiced or not.
            activity.practiceFragment!!.updateVolume(conf)

            // Keep the most recent pitch data
            activity.referencePitch.update(freq, pitchCents, ts)
            activity.circularPitch.update(freq, pitchCents, ts)

            // Suggest vocal range detection once the out-of-range share passes the threshold
            if (activity.isUploading) {
                // This is the share of voiced frame time that continued a below or above streak.
                // For example, 1500 ms of 3000 ms gives 0.5. It is float division, so a zero
                // denominator yields NaN or infinity instead of throwing.
                val percent = activity.lastSavedMillis * 1f / activity.lastPitchTimestamp
                if (
                    percent >= activity.completionThreshold &&
                    activity.lastPitchTimestamp >= activity.countdownBeats &&
                    !activity.pendingPause && !activity.loopCompleted
                ) {
                    // Set before posting so that later frames do not queue the same message again
                    // while it stays true.
                    activity.pendingPause = true
                    // Posted to the main looper so the fragment's views are touched on the UI
                    // thread, whichever thread reads the features.
                    Handler(Looper.getMainLooper()).post {
                        activity.practiceFragment?.showInfoMessage(activity.getString(R.string.eval_screen_vocal_range_det_msg_while_practise))
                    }
                }
            }
        }

        private fun moveToSegmentSafely(activity: PracticeActivity, safeIndex: Int) {
            try {
                // loopCounter is 1 while the move is under way and goes back to 0 if it throws.
                // The repeat prompt is shown only when lessonType2 is set.
                activity.loopCounter = 1
                Timber.d("moveToSegmentInProgress set: pauseAndRepeatFragment")
                activity.moveToSegment(safeIndex)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.lessonType2?.let { lessonType ->
                    activity.practiceFragment?.showRepeatPrompt(true, lessonType)
                }
                Timber.d("inside exception")
                activity.loopCounter = 0
            }
        }

        private fun showLessonLoadingError(activity: PracticeActivity, errorMsg: String) {
            ViewUtils.showWarningWithCallback(
                activity,
                activity.resources.getString(R.string.lesson_loading_failed_error),
                250,
                object : ViewUtils.WarningCallBack {
                    override fun onShow(popupWindow: PopupWindow, warningActionIcon: ImageView) {
                        warningActionIcon.setImageDrawable(
                            activity.resources.getDrawable(
                                R.drawable.restart_yellow
                            )
                        )
                    }

                    // The popup is dismissed before the audio pipeline restarts, so the retry does
                    // not leave it showing.
                    override fun onAction(popupWindow: PopupWindow) {
                        popupWindow.dismiss()
                        activity.restartAudioPipeline()
                    }

                    override fun onReport(popupWindow: PopupWindow) {
                        super.onReport(popupWindow)
                        var str = "error message: $errorMsg"
                        str += "\nlesson id: ${activity.shrutiName}"
                        // The module id is added to the report only when shrutiKey is present.
                        if (activity.shrutiKey != null) {
                            str += ("\nmodule id: " + activity.shrutiKey)
                        }
                        Utils.sendFeedbackEmail(activity, str)
                    }
                }, true
            )
        }

        private fun runPlaybackUpdateFromTimer(activity: PracticeActivity) {
            activity.runPlaybackUpdate()
        }

        private fun showNoAudioFileError(activity: PracticeActivity) {
            Utils.doNothing(activity, "No audio file generated")
        }

        private fun startPlaybackFromLesson(activity: PracticeActivity, lessonType: String, mode: Utils.PLAYBACK_MODE) {
            activity.practiceFragment?.startPlayback(false, lessonType, mode)
        }

        private fun onSegmentsLoaded(activity: PracticeActivity, state: DataState<*>) {
            when (state) {
                is DataState.Success<*> -> {
                    // Only the Map type is checked at runtime. Wrong key or value types surface
                    // later, where entries are read. Non-success states leave the scores
                    // untouched.
                    activity.segmentScores = state.data as Map<String, Boolean>
                    activity.songSegments?.forEach { segment ->
                        activity.applyBestSegmentScore(segment, segment.index)
                    }
                }

                else -> {}
            }
        }

        private fun onFeedbackSnackbarClick(snackbar: Snackbar, activity: PracticeActivity, emailSub: String, view: View?) {
            snackbar.dismiss()
            Utils.sendFeedbackEmail(activity, emailSub)
        }

        private fun onActionEvent(activity: PracticeActivity, event: PracticeViewModel.ActionEvent) {
            when (event) {
                PracticeViewModel.ActionEvent.MenuVolumeClick -> {
                    activity.showVolumeSettingsAt()
                }

                PracticeViewModel.ActionEvent.MenuSettingsClick -> {
                    activity.pausePractise()
                }

                PracticeViewModel.ActionEvent.MenuPremiumClick -> {
                    activity.exitPractice()
                }
                PracticeViewModel.ActionEvent.MenuDoneClick -> {
                    activity.onPlayStopClicked()
                }
                PracticeViewModel.ActionEvent.MenuResumeClick -> {
                    activity.pausePractiseFromClick()
                }
                PracticeViewModel.ActionEvent.MenuGoToDalteZaDetectionClick -> {
                    activity.openDalteZa()
                }
                PracticeViewModel.ActionEvent.MenuRestartClick -> {
                    activity.restartPractise()
                }
                PracticeViewModel.ActionEvent.MenuListenClick -> {
                    activity.onStartClick()
                }
                PracticeViewModel.ActionEvent.MenuPracticeClick -> {
                    activity.restartPractiseFromClick()
                }
                PracticeViewModel.ActionEvent.MenuDismissVocalRageDetPromptClick -> {
                    activity.stopPlayback()
                }
               PracticeViewModel.ActionEvent.MenuSkipPracticeClick -> {
                    activity.hideCountdown()
                }
               PracticeViewModel.ActionEvent.MenuKeepLoopingClick -> {
                    activity.advanceLoop()
                }
                PracticeViewModel.ActionEvent.MenuRepeatPharseClick -> {
                    activity.repeatSegmentIfNeeded()
                }
                PracticeViewModel.ActionEvent.MenuRewindPharseClick -> {
                    activity.repeatSegment()
                }
                is PracticeViewModel.ActionEvent.SegmentChangedEvent -> {

                    // Segment changes are ignored while isActive is set.
                    if (!activity.isActive) {

                        activity.resetPseudoSong()

                        activity.finishing = false

                        // isByocMode can only turn on here, when no loop info matches the new
                        // segment. Once set it is not re-evaluated on later changes.
                        activity.loopInfos?.filter { it.segmentIndex == event.segmentIndex }?.let { info ->
                            if (!activity.isByocMode) {
                                activity.isByocMode = info.isEmpty()
                                if (activity.isByocMode) {
                                    // The highlight size comes from goodScoreThreshold for stereo
                                    // and from initialSegmentIndex otherwise.
                                    activity.bufferSize =
                                        if (activity.isStereo) activity.goodScoreThreshold else activity.initialSegmentIndex
                                    activity.practiceFragment?.updateSegmentHighlight(activity.bufferSize, event.segmentIndex)
                                }
                            }
                        }

                        // User-driven and automatic segment changes are logged as separate
                        // analytics events.
                        if (event.isUserInitiated) {
                            AnalyticsUtils.logManualSegmentChange(event.segmentTitle)
                        }else{
                            AnalyticsUtils.logAutoSegmentChange(event.segmentTitle)
                        }
                        activity.moveToSegment(event.segmentIndex, false)
                        Timber.d("Pseudo SegmentChangedEvent")

                    }
                }
                is PracticeViewModel.ActionEvent.LoopClickFromLessonInfo -> {
                    // loopInfos is replaced, not merged, with one entry per index. Practice starts
                    // at the first index, which throws IndexOutOfBoundsException if the list is
                    // empty.
                    activity.loopInfos = event.loopIndices().map { LoopInfo(it, true) }.toMutableList()
                    if (activity.isMinusTrackMode()) {
                        activity.resetPseudoSong()
                    }
                    activity.startPractiseFromButton(event.loopIndices()[0])
                }
                PracticeViewModel.ActionEvent.MenuExitClick -> {
                    // These are the same close-out steps as the exit button in handleOverlayClick,
                    // run before requestStart.
                    if (Utils.PLAYBACK_MODE.PRACTISING == activity.playbackMode) {
                        Timber.d("PSD_LOG :=> 2")
                        activity.cancelSharedTimer()
                        activity.savePsdsOnClose()
                        GarrotecApplication.practicePercent =
                            Math.floor((audioRecorder?.getProgress() ?: 0.0) * 100).toInt()
                        AnalyticsUtils.logPracticeTerminated(
                            GarrotecApplication.practicePercent,
                            "terminated",
                            GarrotecApplication.currentPracticeId.toString()
                        )
                    }
                    activity.requestStart()
                }
            }
        }
    }

}
