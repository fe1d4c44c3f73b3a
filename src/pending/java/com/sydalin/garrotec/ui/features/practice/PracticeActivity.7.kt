package com.sydalin.garrotec.ui.features.practice

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import com.amazonaws.AmazonClientException
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.domain.model.practice.LoopInfo
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.UserAuthAPI
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.features.practice.download_practice.DownloadHelper
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableJob
import timber.log.Timber

@AndroidEntryPoint
class PracticeActivity : Hilt_PracticeActivity(), ICountdownView, AudioTrackWrapper.OnCompletionListener,
    AudioTrackWrapper.OnLoopCompleted, WaitForEncodeTask.OnCompletionListener,
    DecodeAudioTask.OnCompletionListener, AudioTrackWrapper.OnPlaybackStateChangeListener,
    PermissionUtils.PermissionUtilsContract.RequestPermissionCallback,
    PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted,
    IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    var baseFileName: String? = null
    var tonicOffset = 0
    var isDownloadPending = false
    var countdownFuture: ScheduledFuture<*>? = null
    var loopsCompleted = 0
    var isCurrentlyLearningMarked = false
    var isPauseAndRepeatShown = false
    var currentFragmentTag: String? = null
    var isSegmentsDoubled = false
    var isByocMode = false
    var audioTrackWrapper: AudioTrackWrapper? = null
    var hasFeedback = false
    var loopInfos: List<LoopInfo>? = null
    var hasPitchData = false
    var isEvaluating = false
    var hasRecordedAudio = false
    var bestAttemptsEnabled = false
    var countdownValue = 0
    var isHeadphoneWarned = false
    var sessionId: String? = null
    var repeatSegmentIndex = 0
    var isFreeTierActive = false
    var practiceFragment: PracticeFragment? = null
    var courseId: String? = null

    /**
     * Volatile makes writes visible across threads, but currentPosition++ is still a separate read
     * and write, not an atomic step.
     */
    @Volatile
    var currentPosition = 0
    var bufferSize = 0
    var appDataRepository: AppDataRepository? = null
    var moduleId: String? = null
    var loopModeBufferSize = 0
    var stepDetails: StepDetails? = null
    var lessonId: String? = null
    var userAuthApi: UserAuthAPI? = null
    var loopStartIndex = 0
    var loopEndIndex = 0
    var playbackMode: Utils.PLAYBACK_MODE? = null
    var isPremiumCheckPending = false
    var gainLevel = 0f
    var currentPosition2 = 0f
    var beatCount = 0
    var currentLesson: Lesson? = null
    var isMetronomeMissing = false
    var isLayoverShown = false
    var sessionStartTime = 0L
    var lessonType: String? = null
    var moduleRows: List<ModuleDataRow> = ArrayList()
    var currentLessonType = LessonType.SING_ALONG
    var titleResId = R.string.practice_title
    var isAccompanimentOn = false
    var isPaused = false
    var totalLoopCount = 0
    var isLocalSession = false
    var bufferSize2 = 0
    var job: CompletableJob? = null

    enum class PracticeType {
        JOURNEY,
        COURSE,
        MENTOR_LESSON,
        BYOC_SONG
    }

    enum class LessonType {
        SING_ALONG,
        SING_AFTER,
        EXERCISE
    }

    /**
     * isMetronomeMissing alternates between calls. A call that finds it false only sets it and
     * schedules setup. The next call marks the segment end, evaluates it and decides how to move
     * on.
     */
    fun onSegmentPlayed(playedDuration: Int, segmentIndex: Int) {
        if (isMetronomeMissing) {
            audioRecorder?.markSegmentEnd(currentPosition.toLong())
            val timePlayed: Float
            // Elapsed time is in seconds. Capable devices take it from the recorder's recorded
            // duration, others from playedDuration; 4500 ms becomes 4.5.
            if (isDeviceCapable()) {
                // The companion var is copied to a local so the null check and the use see the
                // same reference.
                val recorder = audioRecorder
                timePlayed = if (recorder == null) {
                    0.0f
                } else {
                    recorder.getRecordedDurationMs().toFloat() / 1000
                }
            } else {
                timePlayed = playedDuration.toFloat() / 1000
            }
            currentPosition2 = timePlayed

            triggerIntermediateEvaluation(segmentIndex, gainLevel, timePlayed)
            val mode = bufferSize
            if (mode == bufferSize2) {
                // This is 1 when currentPosition is the last segment index, otherwise 0.
                // songSegments!! throws if there are no segments.
                val isAtLastSongIndex: Int =
                    if (currentPosition == songSegments!!.size - 1) 1 else 0
                beatCount++

                fadeOutTracks()
                // finishSegmentSetup runs 200 ms after the fade-out, on this timer's thread rather
                // than the UI thread.
                val settingUpTimer = Timer("SettingUp", false)
                settingUpTimer.schedule(object : TimerTask() {
                    override fun run() {
                        finishSegmentSetup(this@PracticeActivity, segmentIndex, isAtLastSongIndex)
                    }
                }, 200L)
            } else if (mode == loopModeBufferSize) {
                pseudoFadeOutTracks()
                if (!isByocMode) {
                    // Short-circuit: moveToNextSegmentIfLooping is never called when loopInfos is
                    // null. Position advances only if it returns false.
                    if (loopInfos == null || !moveToNextSegmentIfLooping()) {
                        currentPosition++
                    }
                } else {
                    currentPosition++
                }
                // Clearing the flag sends the next segment through startSettingUp again.
                isMetronomeMissing = false
            } else {
                currentPosition++
                isMetronomeMissing = false
                pseudoFadeOutTracks()
            }
        } else {
            isMetronomeMissing = true
            startSettingUp(segmentIndex)
        }
    }

    fun clearPracticeState() {
        practiceViewModel.clearState()
    }

    fun markCurrentlyLearning() {
        // The in-memory flag is set before the server update, regardless of whether the update
        // succeeds.
        FirebaseUserAuth.getInstance().isCurrentlyLearning = true
        AppDataRepositoryImpl.getInstance().updateUserBooleanProperty(
            "is_currently_learning",
            true
        ) { success, e -> handleUserDataException(success, e) }
    }

    fun updateLessonTypeAndSeek(position: Int) {
        val lessonType = this.lessonType
        if (lessonType != null) {
            practiceFragment?.updateLessonType(true, lessonType)
        }
        // The seek always happens, even when lessonType is null and the fragment is not updated.
        seekTo(position.toLong(), true)
    }

    fun repeatSegmentIfNeeded() {
        // currentLesson!! and lessonType!! throw if no lesson is loaded.
        Timber.d("Inside on Repeat" + currentLesson!!.getName())
        // only song and sing-after lesson types repeat the segment
        if (!RegexUtils.matches(lessonType!!, "song|singafter")
            && !RegexUtils.matches(lessonType!!, "song_meter|singafter_meter")
            && !RegexUtils.matches(lessonType!!, "singafter_meter_minus")
            && !RegexUtils.matches(lessonType!!, "singalong_song")
            && !RegexUtils.matches(lessonType!!, "singalong_song_meter")
        ) {
            return
        }
        // This uses repeat mode 1, while repeatSegment uses 0. Both target repeatSegmentIndex.
        moveToSegment(repeatSegmentIndex, 1)
    }

    fun onDownloadRequested() {
        // An inactive screen only records the request as pending for later.
        if (!isScreenActive) {
            isDownloadPending = true
            return
        }
        currentFragmentTag = DownloadHelper::class.java.simpleName
    }

    fun collapseLyrics() {
        val view = findViewById<View>(R.id.overlayControls)
        if (view != null) {
            view.visibility = View.GONE
        }
        practiceViewModel.setStateEvent(PracticeViewModel.StateEvent.CollapseLyrics)
    }

    fun repeatSegment() {
        moveToSegment(repeatSegmentIndex, 0)
    }

    fun updateUiOnMainThread() {
        runOnUiThread { updateUi(this) }
    }

    /**
     * The loop covers the whole playlist; an empty playlist gives an end index of -1.
     */
    fun resetLoopCounter() {
        loopStartIndex = 0
        loopEndIndex = segmentPlaylist.getCount() - 1
    }

    override fun onLoopCompleted(completedLoops: Int) {
        // loopsCompleted holds 0 (or 1) while repeatSegment and playSegment run, then takes
        // completedLoops. Loop 1 replays segment 0 and later loops replay segment 1.
        if (isFreeTierActive) {
            if (completedLoops == 1) {
                loopsCompleted = 0
                repeatSegment()
                audioTrackWrapper!!.playSegment(0)
                loopsCompleted = completedLoops
                if (completedLoops < totalLoopCount) {
                    // Progress shows the loop about to start, e.g. 2 done of 4 shows 3 of 4.
                    // Nothing is shown once completedLoops reaches totalLoopCount.
                    practiceFragment!!.updateLoopProgress(loopsCompleted + 1, totalLoopCount)
                }
            } else {
                loopsCompleted = 1
                repeatSegment()
                audioTrackWrapper!!.playSegment(1)
                loopsCompleted = completedLoops
                if (completedLoops < totalLoopCount) {
                    practiceFragment!!.updateLoopProgress(loopsCompleted + 1, totalLoopCount)
                }
            }
        } else {
            loopsCompleted = completedLoops
            if (completedLoops < totalLoopCount) {
                practiceFragment!!.updateLoopProgress(loopsCompleted + 1, totalLoopCount)
            }
            // Only exercise and singalong lesson types, with or without _meter, go past this
            // point.
            if (!RegexUtils.matches(lessonType!!, "exercise_meter|singalong_meter")
                && !RegexUtils.matches(lessonType!!, "exercise|singalong")
            ) {
                Timber.d("Inside onLoopCompleted() mLoopsCompleted: $loopsCompleted")
                return
            }
            if (playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
                // The loop range is reset to the whole playlist before feedback is triggered.
                // Practice restarts only in loop mode.
                resetLoopCounter()
                triggerSingAlongFeedback()
                if (bufferSize == loopModeBufferSize) {
                    restartPractice()
                }
            } else if (bufferSize != bufferSize2) {
                // The flag is set before repeatWithFlags runs, so that call already sees it.
                isHeadphoneWarned = true
                repeatWithFlags()
            }
        }
        Timber.d("Inside onLoopCompleted() mLoopsCompleted: $loopsCompleted")
    }

    fun handleAmazonException(exp: AmazonClientException) {
        // Popups are chosen by exact message text. Any other message falls back to
        // localizedMessage.
        if (exp.message == "We are not able to reach our servers right now, please try later.") {
            ViewUtils.showErrorPopup(
                this,
                "We are not able to reach our servers right now, please try later.",
                250
            )
        } else if (exp.message == "Couldn't load due to poor internet connection, please retry.") {
            ViewUtils.showRetryPopup(
                this,
                "Couldn't load due to poor internet connection, please retry.",
                250,
                object : ViewUtils.ErrorCallBack {
                    override fun onPositiveClick(popupWindow: PopupWindow) {
                        retryLoading(this@PracticeActivity)
                    }

                    // Declining the retry only dismisses the choice; nothing is reloaded.
                    override fun onNegativeClick(popupWindow: PopupWindow) {
                    }
                })
        } else {
            showErrorMessage(exp.localizedMessage)
        }
    }

    fun openPremiumScreen() {
        // The pending flag is cleared before the premium screen is launched.
        isPremiumCheckPending = false
        val intent = Intent(this, GetPremiumActivity::class.java)
        intent.putExtra("called_from_fetch_metadata", true)
        startActivity(intent)
    }

    fun showErrorMessage(message: String) {
        Timber.d(message)
        ViewUtils.showErrorPopup(this, message, 250)
    }

    fun deductRemainingMinutes() {
        Timber.d("REMAINING_MINUTES_REWARDS :=> mUserPracticeLengthMs: ${GarrotecApplication.userPracticeLengthMs}")
        Timber.d(
            "REMAINING_MINUTES_REWARDS :=> mUserPracticeLengthMs*timePrecisionConstant: " +
                    "${GarrotecApplication.userPracticeLengthMs * GarrotecApplication.timePrecisionConstant}"
        )
        // Integer division truncates to whole minutes. For example, 150000 ms with a precision
        // constant of 1 gives 2, and the extra 30 s is not deducted.
        val totalPracticeTime =
            GarrotecApplication.userPracticeLengthMs * GarrotecApplication.timePrecisionConstant / 60000L
        Timber.d("REMAINING_MINUTES_REWARDS :=> totalPracticeTime: $totalPracticeTime")
        val remainingMinutes = GarrotecApplication.sharedPreferences.getLong("remaining_minutes", 0L)
        // The stored value starts at 0 when the key is absent and is not clamped, so it can go
        // below zero.
        GarrotecApplication.sharedPreferences.edit()
            .putLong("remaining_minutes", remainingMinutes - totalPracticeTime).apply()
    }

    fun loadNextLesson() {
        appDataRepository!!.getNextLesson(courseId, moduleId, lessonId) { data, e ->
            onNextLessonLoaded(this, data, e)
        }
    }

    fun updateSongSegment(position: Int) {
        val segments = songSegments
        // first segment that ends after the current playback position
        val segment = segments?.firstOrNull { position < it.getmEndTime() }
        if (segment != null) {
            val positionF = position.toFloat()
            practiceViewModel.setStateEvent(
                PracticeViewModel.StateEvent.UpdateSongSegment(segment.getIndex(), positionF)
            )
            val lyricsIndex = currentPosition / (if (isSegmentsDoubled) 2 else 1)
            practiceViewModel.setStateEvent(PracticeViewModel.StateEvent.ChangeLyrics(lyricsIndex))
            if (currentLessonType == LessonType.SING_AFTER && playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
                // In sing-after practice, a type-0 segment shows the listen state until it is
                // within 200 ms of its end. For example, with an end of 10000 and a position of
                // 9850, the your-turn state is shown. Type 1 always shows your turn.
                if (segment.getmType() == 0 && segment.getmEndTime() - positionF <= 200.0f) {
                    showYourTurnState()
                } else if (segment.getmType() == 0) {
                    showListenState()
                } else if (segment.getmType() == 1) {
                    showYourTurnState()
                }
            }
            // Turn-based lessons then set the state again, overriding the sing-after choice above.
            if (isTurnBasedLesson()) {
                if (!isUserTurn()) {
                    showListenState()
                    practiceFragment?.setYourTurnVisible(false)
                } else {
                    titleResId = R.string.your_turn_title
                    showYourTurnState()
                    if (isLastTurn()) {
                        practiceFragment?.setYourTurnVisible(false)
                    } else {
                        practiceFragment?.setYourTurnVisible(true)
                    }
                }
            }
            if (bufferSize == loopModeBufferSize) {
                val loops = loopInfos
                if (loops != null && loops.firstOrNull()?.isLoopAll() == true) {
                    Timber.d("LOOP_ALL_ISSUE :=> segment.index: ${segment.getIndex()}")
                    Timber.d("LOOP_ALL_ISSUE :=> mCurrSegmentIndexInSong: $currentPosition")
                    loopAllSegments()
                }
            }
        } else {
            // Past the end of the last segment, the last segment is still reported with the
            // current position.
            val lastSegment = songSegments?.lastOrNull()
            if (lastSegment != null) {
                val positionF = position.toFloat()
                if (positionF > lastSegment.getmEndTime()) {
                    practiceViewModel.setStateEvent(
                        PracticeViewModel.StateEvent.UpdateSongSegment(lastSegment.getIndex(), positionF)
                    )
                }
            }
            if (songSegments == null) {
                val wrapper = audioTrackWrapper
                if (wrapper != null) {
                    // Without segments, index -1 is reported and the position wraps by track
                    // length: 65000 with a 60000 duration gives 5000.
                    practiceViewModel.setStateEvent(
                        PracticeViewModel.StateEvent.UpdateSongSegment(
                            -1,
                            (position % wrapper.getDurationMs()).toFloat()
                        )
                    )
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: Boolean) {
        // True continues into folder setup and start; false shows the permission warning.
        if (state) {
            ensureFoldersThenStart()
        } else {
            showPermissionWarning()
        }
    }

    fun startPeriodicUpdates() {
        if (scheduledExecutor.isShutdown) return

        // The first tick runs immediately, then once per recorder interval. The future is kept so
        // the ticks can be cancelled. Scheduling on a shut-down executor would throw, hence the
        // check above.
        countdownFuture = scheduledExecutor.scheduleAtFixedRate(
            Runnable { onRecorderTick(this) }, 0L,
            audioRecorder!!.getUpdateIntervalMs().toLong(), TimeUnit.MILLISECONDS
        )
    }

    fun moveToSegment(segmentIndex: Int, repeatMode: Int) {
        Timber.d("moveToSegmentInProgress set: pauseAndRepeatFragment $isPauseAndRepeatShown")
        // While pause-and-repeat is shown, segment moves are ignored entirely.
        if (isPauseAndRepeatShown) {
            return
        }
        // Pending scoring is cleared on the calling thread before the move is posted to the UI
        // thread.
        songSegments?.forEach { it.setScoringPending(false) }
        runOnUiThread { moveToSegmentOnUi(this, segmentIndex) }
    }

    fun showMessageOnUiThread(message: String) {
        runOnUiThread { showMessageOnUi(this, message) }
    }

    fun refreshFragmentView() {
        practiceFragment?.refreshView()
    }

    fun createPracticeSessionDetails(): PractiseSessionDetails {
        val details = PractiseSessionDetails()
        // The shruti name is set only when a shruti is present. userAuthApi!! throws if it is
        // null.
        details.setLessonId(lessonId)
        details.setModuleId(moduleId)
        details.setCourseId(courseId)
        val shrutiName = currentShruti?.getName()
        if (shrutiName != null) {
            details.setShrutiName(shrutiName)
        }
        details.setTonicOffset(tonicOffset)
        details.setSessionId(sessionId)
        details.setUserId(userAuthApi!!.getUserId())
        details.setSessionStartTime(sessionStartTime)
        details.setLoopsCompleted(loopsCompleted)
        details.setSessionScore(getSessionScore())
        details.setLessonType(lessonType)
        details.setPracticeDurationMs(GarrotecApplication.userPracticeLengthMs * GarrotecApplication.timePrecisionConstant)
        details.setPracticeType(getPracticeTypeName())
        if (hasFeedback) {
            details.setFeedbackFilePath("$baseFileName.fdbk")
        }
        // The best-attempts mp3 takes precedence over the preprocessed m4a. Without either flag,
        // no audio path is set.
        if (bestAttemptsEnabled) {
            details.setAudioFilePath("$baseFileName-bestAttempts.mp3")
        } else if (hasRecordedAudio) {
            details.setAudioFilePath("$baseFileName-preprocessed.m4a")
        }
        if (hasPitchData) {
            details.setPitchFilePath("$baseFileName.pitch")
        }
        details.setLocalSession(isLocalSession)
        Timber.d("Session mPracticeSessionDetails: $details")
        return details
    }

    fun updateFragmentPlaybackMode() {
        val lessonType = this.lessonType
        if (lessonType != null) {
            val playbackMode = this.playbackMode
            if (playbackMode != null) {
                practiceFragment?.updatePlaybackMode(playbackMode, totalLoopCount, lessonType, bufferSize)
            }
        }
        // Controls are refreshed even when the lesson type or playback mode is null.
        refreshControls()
    }

    fun createUserPsdsBodyRequest(): UserPsdsBodyRequest {
        val request = UserPsdsBodyRequest()
        val data = PsdsData()
        data.setLessonId(lessonId)
        data.setModuleId(moduleId)
        data.setCourseId(courseId)
        val shruti = currentShruti
        if (shruti != null) {
            data.setShrutiName(shruti.getName())
        }
        data.setTonicOffset(tonicOffset)
        data.setSessionId(sessionId)
        request.setUserId(userAuthApi!!.getUserId())
        data.setSessionStartTime(sessionStartTime)
        // Unlike the session details, this request always reports one loop and a zero score, and
        // points at the plain .m4a.
        data.setLoopsCompleted(1)
        data.setSessionScore(0.0)
        data.setAppVersion(GarrotecApplication.getAppVersionName())
        data.setLessonType(lessonType)
        if (hasFeedback) {
            data.setFeedbackFilePath("$baseFileName.fdbk")
        }
        if (hasRecordedAudio) {
            data.setAudioFilePath("$baseFileName.m4a")
        }
        if (hasPitchData) {
            data.setPitchFilePath("$baseFileName.pitch")
        }
        data.setLocalSession(isLocalSession)
        data.setPracticeDurationMs(GarrotecApplication.userPracticeLengthMs * GarrotecApplication.timePrecisionConstant)
        data.setPracticeType(getPracticeTypeName())
        Timber.d("PSD_LOG_PRACTICE_TYPE :=> ${data.getPracticeType()}")
        // course and journey practice mark the user as currently learning
        if (data.getPracticeType() == PracticeType.COURSE.toString().lowercase()
            || data.getPracticeType() == PracticeType.JOURNEY.toString().lowercase()
        ) {
            // The user is marked only while isCurrentlyLearningMarked is false, and this method
            // never sets it.
            if (!isCurrentlyLearningMarked) {
                markCurrentlyLearning()
            }
        }
        data.setLessonUnlocked(isLessonUnlocked())
        request.setData(data)
        request.setType("practise")
        Timber.d("Session mPracticeSessionDetails: $request")
        songSegments?.forEach { request.addSegment(it) }
        return request
    }

    /**
     * Tracks are paused first; setup finishes 500 ms later with the last-index flag fixed at 0.
     */
    fun startSettingUp(segmentIndex: Int) {
        pauseTracks()
        Timer("SettingUp", false).schedule(object : TimerTask() {
            override fun run() {
                finishSegmentSetup(this@PracticeActivity, segmentIndex, 0)
            }
        }, 500L)
    }

    fun showLoadNextLessonFailed() {
        ViewUtils.showErrorPopup(this, resources.getString(R.string.load_next_lesson_failed), 250)
    }

    fun updateFragmentControls() {
        val lessonType = this.lessonType
        if (lessonType != null) {
            val playbackMode = this.playbackMode
            if (playbackMode != null) {
                practiceFragment?.updateControls(lessonType, playbackMode)
            }
        }
    }

    companion object {
        /**
         * JvmField makes this a single static field shared by every PracticeActivity instance.
         */
        @JvmField
        var audioRecorder: AudioRecorderWithDSP? = null
    }
}
