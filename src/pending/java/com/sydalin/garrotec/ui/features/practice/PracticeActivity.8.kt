package com.sydalin.garrotec.ui.features.practice

import android.app.ActivityManager
import android.media.SoundPool
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.google.android.material.snackbar.Snackbar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.PracticeUtils
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository
import com.sydalin.garrotec.legacy.data.UserAuthAPI
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.dialogs.SettingsDialogCopy
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.PitchInstance
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.userjourney.UserJourneyExerciseModel
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import r2.AppPrefs
import timber.log.Timber
import kotlinx.coroutines.CompletableJob
import java.io.File
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * A class responsible for downloading and Playing melody.
 */
@AndroidEntryPoint
class PracticeActivity : Hilt_PracticeActivity(),
    ICountdownView,
    AudioTrackWrapper.OnCompletionListener,
    AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener,
    DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener,
    PermissionUtils.PermissionUtilsContract.RequestPermissionCallback,
    PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted,
    IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    /**
     * Enum representing the type of practice session.
     */
    enum class PracticeType {
        JOURNEY,
        COURSE,
        MENTOR_LESSON,
        BYOC_SONG
    }

    private var practiceFragment: PracticeFragment? = null
    private var sampleRate: Int = 0
    private var audioTrackWrapper: AudioTrackWrapper? = null
    private val mPlaybackLock = Any()
    private var mRecordId: UUID? = null
    private var mRecordingFileName: String? = null
    private var audioBaseName: String? = null
    private var destinationPath: String? = null
    private var currentPosition: Int = 0
    private var segmentLength: Int = 0
    private var lastTickMillis: Long = 0
    private var countdownIntervalMs: Long = 0
    private var loopCount: Int = 0
    private var soundPool: SoundPool? = null
    private var media: Media? = null
    private var isPsdsSaved: Boolean = false
    private var bestAttemptsGenerated: Boolean = false
    private var hasHeadphones: Boolean = false
    private var elapsedMillis: Long = 0
    private var hasPitchData: Boolean = false
    private var hasFeedback: Boolean = false
    private var jsonContent: String? = null
    private var mimeType: String? = null
    private var completableJob: CompletableJob? = null
    private var pendingRunnable: Runnable? = null
    private var moduleId: String? = null
    private var lessonId: String? = null
    private var courseId: String? = null
    private var lessonType: String? = null
    private var playbackMode: Utils.PLAYBACK_MODE? = null
    private var currentIndex: Int = 0
    private var selectedShrutiIndex: Int = 0
    private var shrutiNames: List<String>? = null
    private var userJourneyModules: MutableList<ModuleDataRow> = ArrayList()
    private var backPressedEnabled = true
    private var isPaused = false
    private var isCountdownRunning = false
    private var hasCourseTypeVariant: Boolean = false
    private var bestAttemptsEnabled: Boolean = false
    private var practiceType: PracticeType = PracticeType.JOURNEY
    private var countdownEnabled = false
    private var loopEnabled = false
    private var accompanimentEnabled = false
    private lateinit var mLayoverKey: String

    private var mUserAuthApi: UserAuthAPI? = null
    private var remoteConfigRepository: RemoteConfigRepository? = null

    /**
     * The flag is stored before the background thread starts. The handling itself runs off the UI
     * thread.
     */
    override fun onPreprocessingChanged(preprocessing: Boolean) {
        bestAttemptsEnabled = preprocessing
        Thread { handlePreprocessingChanged(this) }.start()
    }

    private fun buildSessionRequest(unscoredSegments: List<SongSegmentsInfo>?): UserPsdsBodyRequest {
        val psdsBodyRequest = UserPsdsBodyRequest()
        val psdsData = PsdsData()

        psdsData.lessonId = lessonId
        psdsData.moduleId = moduleId
        psdsData.courseId = courseId
        // The shruti name is sent only when both teacherShruti and its name are non-null.
        if (teacherShruti != null && teacherShruti!!.name != null)
            psdsData.shrutiName = teacherShruti!!.name
        psdsData.sampleRate = sampleRate
        psdsData.mimeType = mimeType
        psdsBodyRequest.userId = mUserAuthApi!!.getEmail()
        psdsData.elapsedTime = elapsedMillis
        psdsData.currentPosition = currentPosition
        psdsData.averageScore = computeAverageScore()
        psdsData.appVersion = GarrotecApplication.appVersion
        psdsData.lessonType = lessonType
        if (hasFeedback)
            psdsData.feedbackFile = "${mRecordingFileName}.fdbk"
        // The best-attempts mp3 takes precedence. Otherwise the preprocessed m4a is named only
        // when preprocessing is enabled. If neither applies, audioFile is left unset.
        if (bestAttemptsGenerated) {
            psdsData.audioFile = "$mRecordingFileName-bestAttempts.mp3"
        } else {
            if (bestAttemptsEnabled) {
                psdsData.audioFile = "$mRecordingFileName-preprocessed.m4a"
            }
            // runOnUiThread runs this at once when already on the UI thread and posts it
            // otherwise, so the request is returned without waiting for it.
            runOnUiThread { refreshLoadingState(this) }
        }
        if (hasPitchData) {
            psdsData.pitchFile = "${mRecordingFileName}.pitch"
        }
        psdsData.hasHeadphones = hasHeadphones
        // The frameSize field receives the product of frameSize and hopSize, not frameSize alone.
        psdsData.frameSize = GarrotecApplication.frameSize * GarrotecApplication.hopSize
        psdsData.setPracticeTypeName(practiceTypeName)
        Timber.i("PSD_LOG_PRACTICE_TYPE :=> ${psdsData.practiceType}")
        // The practice type name is compared against the lowercased enum names "course" and
        // "journey". Other types never mark the lesson as currently learning.
        if (psdsData.practiceType == PracticeType.COURSE.toString().lowercase() || psdsData.practiceType == PracticeType.JOURNEY.toString().lowercase()) {
            if (!hasCourseTypeVariant) {
                markCurrentlyLearning()
            }
        }
        psdsData.setAllSegmentsScored(allSegmentsScored())
        psdsBodyRequest.data = psdsData
        psdsBodyRequest.sessionType = "practise"
        Timber.i("Session mPracticeSessionDetails: $psdsBodyRequest")
        // Segments are appended after data is set. A null list adds none.
        unscoredSegments?.forEach { segment ->
            psdsBodyRequest.addSegment(segment)
        }
        return psdsBodyRequest
    }

    private fun prepareSessionFiles(): Boolean {
        val timestamp = Date()
        // Starts out as the session start time in epoch milliseconds.
        elapsedMillis = timestamp.time
        mRecordId = UUID.randomUUID()
        // A fresh UUID gives each session of the same user its own folder. The .fdbk, .pitch and
        // audio suffixes are appended to this name later.
        mRecordingFileName = "${mUserAuthApi!!.getEmail()}/$mRecordId/file"
        mLayoverKey = Constants.recordingNameFormat.format(timestamp)
        audioBaseName =
            FileUtils.getSessionRootDir(this).toString() + File.separator + lessonId
        destinationPath =
            FileUtils.getSessionRootDir(this).toString() + File.separator + "journey"
        // Both directories must exist. If either cannot be created, the failure is logged and
        // false is returned, but mRecordId and the names set above keep their new values.
        if (!FileUtils.createDirectories(audioBaseName, this)) {
            GarrotecApplication.crashReporter.logException(IllegalStateException("Unable to create the directories for the practise session"))
            return false
        }
        if (!FileUtils.createDirectories(destinationPath, this)) {
            GarrotecApplication.crashReporter.logException(IllegalStateException("Unable to create the directories for the practise session"))
            return false
        }
        // The layover key is appended only after the lesson directory has been created, so it
        // serves as a file-name prefix inside that directory.
        audioBaseName += File.separator + mLayoverKey
        return true
    }

    fun setCountdownEnabled(countdownEnabled: Boolean) {
        this.countdownEnabled = countdownEnabled
    }

    private fun showSettingsDialog() {
        // shrutiNames and lessonType must be non-null, and currentIndex must be a valid index into
        // shrutiNames, or this throws. The fifth argument is true for song and sing-after lesson
        // types.
        val dialog = SettingsDialogCopy.newInstance(
            ArrayList(shrutiNames ?: emptyList()),
            selectedShrutiIndex,
            shrutiNames!![currentIndex],
            GarrotecApplication.advancedMode,
            RegexUtils.matches(lessonType!!, "singafter_meter_minus") ||
                    RegexUtils.matches(lessonType!!, "song|singafter") ||
                    RegexUtils.matches(lessonType!!, "song_meter|singafter_meter") ||
                    RegexUtils.matches(lessonType!!, "singalong_song_meter") ||
                    RegexUtils.matches(lessonType!!, "singalong_song"),
            !isCountdownRunning,
            isPsdsSaved,
            nornelinMediaPlayer != null,
            trackWrapper != null,
            accompanimentEnabled,
            loopEnabled,
            countdownEnabled
        )

        val listener = object : SettingsDialogCopy.SettingsChangeListener {
            override fun onSettingsCancelled() {
                // Cancelling toggles the pause button only when the session is in the paused
                // state.
                if (isPausedState) {
                    onPauseButtonClick()
                }
            }

            override fun onHistoryRequested() {
                if (canOpenHistory()) {
                    setEvalMode(this@PracticeActivity, "view_practice_history")
                }
            }

            override fun onSettingsApplied(
                selectedMode: Boolean,
                selectedShrutiIndex: Int,
                shrutiId: String,
                metronome: Boolean,
                countdown: Boolean,
                enableLoop: Boolean,
                enableAccompaniment: Boolean
            ) {
                setAccompanimentEnabled(enableAccompaniment)
                setLoopEnabled(enableLoop)
                setCountdownEnabled(countdown)
                applySettingsChange(this@PracticeActivity)
                // Settings count as changed when the advanced mode flips, or in basic mode when a
                // different shruti index was picked. Only a mode change is saved to preferences.
                if (selectedMode != GarrotecApplication.advancedMode) {
                    setSettingsChanged(this@PracticeActivity, true)
                    AppPrefs.saveAdvancedMode(applicationContext, selectedMode)
                } else if (!selectedMode && selectedShrutiIndex != getSelectedIndex(this@PracticeActivity)) {
                    setSettingsChanged(this@PracticeActivity, true)
                }
                GarrotecApplication.advancedMode = selectedMode
                setShrutiIndex(this@PracticeActivity, selectedShrutiIndex)
                // In basic mode the playback index follows the selected index. In advanced mode
                // the lesson setup is finished instead.
                if (!GarrotecApplication.advancedMode)
                    setPlaybackShrutiIndex(this@PracticeActivity, getSelectedIndex(this@PracticeActivity))
                else {
                    finishLessonSetup(this@PracticeActivity)
                }

                // Song and sing-after lessons always use the first playback index
                if (RegexUtils.matches(getLessonFilePath(this@PracticeActivity)!!, "song_meter|singafter_meter") ||
                    RegexUtils.matches(getLessonFilePath(this@PracticeActivity)!!, "song|singafter") ||
                    RegexUtils.matches(getLessonFilePath(this@PracticeActivity)!!, "singalong_song_meter") ||
                    RegexUtils.matches(getLessonFilePath(this@PracticeActivity)!!, "singafter_meter_minus") ||
                    RegexUtils.matches(getLessonFilePath(this@PracticeActivity)!!, "singalong_song")
                ) {
                    // This runs after the index set above, so for these lesson types it overrides
                    // that value.
                    setPlaybackShrutiIndex(this@PracticeActivity, 1)
                }

                // Only when the chosen shrutiId differs is recording paused, the nornelin restarted
                // and the change-shruti layout shown in place of the placeholder.
                if (getCourseTitle(this@PracticeActivity) != shrutiId) {
                    setShrutiId(this@PracticeActivity, shrutiId)
                    setRecordingPaused(this@PracticeActivity, true)
                    relayNornelinStart(this@PracticeActivity)
                    findViewById<FrameLayout>(R.id.flPlaceholder).visibility = View.GONE
                    val changeShrutiLayout =
                        findViewById<LinearLayout>(R.id.changeShrutiLayout)
                    changeShrutiLayout!!.visibility = View.VISIBLE

                }
                // Pitch guidance is always the inverse of the metronome choice.
                setPitchGuidance(this@PracticeActivity, !metronome)
                finishSettingsApply(this@PracticeActivity)
            }
        }

        dialog.setSettingsChangeListener(listener)

        dialog.show(supportFragmentManager, dialog.tag)
    }

    fun showPermissionWarning() {
        ViewUtils.showWarning(
            this,
            resources.getString(R.string.require_permissions),
            250,
            object : ViewUtils.WarningCallBack {
                override fun onActionClicked(popUpWindow: PopupWindow) {
                    popUpWindow.dismiss()
                    PermissionUtils.requestPermissions(this@PracticeActivity, this@PracticeActivity)
                }

                override fun onShown(popUpWindow: PopupWindow, warningActionIcon: ImageView) {

                }
            },
            false
        )
    }

    /**
     * Runs only when both lessonType and playbackMode are non-null.
     */
    private fun applyPlaybackMode() {
        lessonType?.let { type ->
            playbackMode?.let { mode ->
                runOnUiThread { runPlaybackModeUpdate(this, type, mode) }
            }
        }
    }

    private fun observeDataState() {
        getViewModel().dataState().observe(
            this
        ) { dataState ->
            handleDataState(this, dataState)
        }
    }

    private fun observeActionEvents() {
        getViewModel().actionEvents().observe(this) { action ->
            handleActionEvent(
                this,
                action
            )
        }
    }

    private fun showEmailSnackbar(message: String, eventSubCategory: String, emailText: Int) {
        // The snackbar stays visible for 8000 ms.
        val snackbar = Snackbar.make(findViewById<FrameLayout>(R.id.flPlaceholder), message, 8000)
        snackbar.setAction(
            R.string.snackbar_email_us
        ) { view -> onEmailUsClicked(snackbar, this, eventSubCategory, view) }
        snackbar.show()
    }

    private fun scheduleCountdownTimer() {
        // This is a non-daemon timer that runs a single task on its own thread once
        // countdownIntervalMs has elapsed. Each call creates a new Timer.
        val countDownTimer = Timer("SettingUp", false)
        val splicingTask: TimerTask = object : TimerTask() {
            override fun run() {
                val millisPerTick =
                    (60.0f / getSegmentCount(this@PracticeActivity) * 4 * 1000).toLong()
                getAudioTrackWrapper(this@PracticeActivity)?.z(0.2f, (millisPerTick - getStartTimeMillis()))
            }
        }
        countDownTimer.schedule(splicingTask, countdownIntervalMs)
    }

    private fun initPitchArray() {
        audioRecorder?.let { recorder ->
            if (recorder.s() == 0)
                GarrotecApplication.crashReporter.logException(IllegalStateException("mAudioRecorder!!.hopSize_ms not available."))
            // The pitch buffer holds one slot per recorder.s() units across every loop pass
            // (loopCount + 1) plus a fixed 3000 margin, with integer division. For example,
            // sampleRate 100, segmentLength 10, loopCount 1 and s() of 10 give (100 * 10 * 2 +
            // 3000) / 10 = 700.
            val arrayLength = (sampleRate * segmentLength * (loopCount + 1) + 3000) / recorder.s()
            reference = PitchInstance(arrayLength)
        } ?: run { Timber.d("mAudioRecorder is null, so initPitchArray not able to run") }
    }

    /**
     * Unlike stopPractice, this also pauses the nornelin and marks the session paused. It calls F()
     * on the recorder where stopPractice calls G(false).
     */
    private fun pausePlayback() {
        isPaused = true
        PracticeFragment.updatePracticeState(false)
        cancelScheduledTasks()

        if (playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
            cancelScheduledTask()
            synchronized(recorderLock) {
                // When audioRecorder is null this check is true, but the safe call below then does
                // nothing.
                if (audioRecorder?.w() != 0) {
                    audioRecorder?.F()
                }
            }
        }

        // Pause the nornelin if it's playing
        synchronized(mNornelinAccess) {
            nornelinMediaPlayer?.pause()
        }

        // backPressedEnabled is re-enabled only when audioTrackWrapper is present and h() is
        // non-zero.
        synchronized(mPlaybackLock) {
            if (audioTrackWrapper != null) {
                if (audioTrackWrapper!!.h() != 0) {
                    audioTrackWrapper!!.n()
                    backPressedEnabled = true
                }
            }
        }

        if (trackWrapper != null && trackWrapper!!.h() != 0) {
            trackWrapper!!.n()
        }
    }

    private fun stopPractice() {
        cancelScheduledTasks()
        lessonType?.let { type ->
            practiceFragment!!.setLoadingState(false, type)
        }
        if (playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
            cancelScheduledTask()
            synchronized(recorderLock) {
                if (audioRecorder?.w() != 0) {
                    audioRecorder?.G(false)
                }
            }
        }
        synchronized(mPlaybackLock) {
            if (audioTrackWrapper != null) {
                if (audioTrackWrapper!!.h() != 0) {
                    audioTrackWrapper!!.n()
                    backPressedEnabled = true
                }
            }
        }
        if (trackWrapper != null && trackWrapper!!.h() != 0) {
            trackWrapper!!.n()
        }
    }

    private fun scheduleLoadingDismiss() {
        getViewModel().sendEvent(PracticeViewModel.StateEvent.OnDownloadProgress(1000f, true))
        // The loading screen stays up for at least 2000 ms after lastTickMillis. For example, if
        // 500 ms have passed, the dismiss is posted 1500 ms later. At 2000 ms or more, including
        // exactly 2000, playback updates at once.
        val remainingLoadingTime = 2000L - (Date().time - lastTickMillis)
        if (remainingLoadingTime > 0) {
            findViewById<FrameLayout>(R.id.flPlaceholder).postDelayed({
                hideLoadingScreenDelayed(this)
            }, remainingLoadingTime)
        } else {
            runPlaybackUpdate()
        }
    }

    private fun hideLoadingScreen() {
        findViewById<ConstraintLayout?>(R.id.loadingScreenActivity)?.visibility =
            View.GONE
    }

    private fun populatePracticeFragment(shouldReload: Boolean) {
        val transition = UserJourneyStepTransitionModel().apply {
            mExercise = UserJourneyExerciseModel()
            title = getLessonName()
            subTitle = practiceTitle
            segments = PracticeUtils.toSegmentSummaries(songSegments)
            stepConfig.isMentorLesson = (practiceType == PracticeType.MENTOR_LESSON)
            stepConfig.isByoc = (practiceType == PracticeType.BYOC_SONG)
        }
        // This defaults to 0 when the intent carries no stars_earned extra.
        transition.stepConfig.starsEarned = intent.getIntExtra("stars_earned", 0)
        // The score is read from the Int.MAX_VALUE key. If that key is absent, the score is left
        // unset.
        segmentScores?.get(Int.MAX_VALUE)?.let {
            transition.stepConfig.score = it.toDouble()
        }

        getViewModel().sendEvent(
            PracticeViewModel.StateEvent.PopulatePracticeFragment(
                userJourneyStepTransitionModel = transition,
                localPath = jsonContent,
                shouldReload = shouldReload,
            )
        )
        findViewById<ProgressBar>(R.id.pbLoadingPracticeData).visibility = View.INVISIBLE
    }

    private fun startBackgroundSetup(shouldReload: Boolean) {
        // These two threads run independently, with no ordering between them.
        Thread { postDelayedRefresh(this) }.start()
        Thread { waitAndStopPlayback(this, shouldReload) }.start()
    }

    private fun isDeviceCapable(): Boolean {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val processors = Runtime.getRuntime().availableProcessors()

        // All three conditions must hold: not a low-RAM device, at least 4 cores, and a per-app
        // heap class (memoryClass, in megabytes) of 128 or more.
        return !activityManager.isLowRamDevice && processors >= 4 && activityManager.memoryClass >= 128
    }

    companion object {
        @JvmField
        var audioRecorder: AudioRecorderWithDSP? = null

        /**
         * This lock is static because audioRecorder is static, so every instance must synchronize
         * on the same object.
         */
        @JvmField
        val recorderLock = Any()
    }
}
