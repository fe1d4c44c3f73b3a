package com.sydalin.garrotec.ui.features.practice

import android.content.Context
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.legacy.activities.lessons.PitchViewParentActivity
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.internal.OfflineFeedback
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.popuswindows.ScorePopupWindow
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.TriggerFeedbackForSingAlong
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.common.views.LyricsView
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.CompletableJob
import timber.log.Timber

@AndroidEntryPoint
class PracticeActivity : Hilt_PracticeActivity(),
    ICountdownView, AudioTrackWrapper.OnCompletionListener,
    AudioTrackWrapper.OnLoopCompleted, WaitForEncodeTask.OnCompletionListener,
    DecodeAudioTask.OnCompletionListener, AudioTrackWrapper.OnPlaybackStateChangeListener,
    RequestPermissionCallback,
    ProcessPermissionsGranted,
    IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    companion object {
        /**
         * Members of the companion are shared by every instance, so the recorder and its sample
         * rate and buffer size outlive any single activity.
         */
        val audioLock = Any()
        var audioRecorder: AudioRecorderWithDSP? = null
        var recorderSampleRate = 0
        var recorderBufferSize = 0
    }

    enum class PracticeType {
        JOURNEY,
        COURSE,
        MENTOR_LESSON,
        BYOC_SONG
    }

    private var bestScore: Double = 0.0
    private var sampleRate: Int = 0
    private var couldNotHearShown: Boolean = false
    private var currentPosition: Int = 0
    private var isFromWarmUp = false
    private var isStereo: Boolean = false
    private var mAudioTrackWrapper: AudioTrackWrapper? = null
    private var mFdbkFileGenerated: Boolean = false
    private var mPitchFileGenerated: Boolean = false
    private var isListenAnimated: Boolean? = null
    var mSourceDirPath: String? = null
    private var currentLoop = 0
    private var audioBaseName: String? = null
    private var practiceFragment: PracticeFragment? = null
    /**
     * Marked volatile so a change from one thread is visible to others.
     */
    @Volatile
    private var mPlaybackPosition = 0
    private var mPracticeMode = 0
    private var appDataRepository: AppDataRepository? = null
    private var mModuleId: String? = null
    private var mLoopMode = 0
    private var mStepDetails: StepDetails? = null
    private var mLessonId: String? = null
    private var mStartIndex = 0

    @Inject
    var remoteConfigRepository: RemoteConfigRepository? = null
    private var mEndIndex = 0
    private var mScoringLogic: Int = 0
    private var mCurrentModule: Module? = null
    private var mSoundPool: SoundPool? = null
    private var mPitchContourPath: String? = null
    private var mLastUpdateTime: Long = 0
    private var mLessonType: String? = null
    var practiceType = PracticeType.JOURNEY
    private var titleResId: Int = R.string.practice_title
    private var mIsWarmUpSession = false
    private var mPlaybackStarted = false
    private var currentFrame = 0
    private val mLock = Any()
    var mHasHeadphone = false
    private var maxLoops: Int = 0
    private var practiseScore = 0
    private var mLessonTitle: String? = null
    private var asyncJob: CompletableJob? = null

    fun animateForListen() {
        Timber.d("animateForListen Activity")
        // isListenAnimated starts as null, so the first call to either animate function always
        // proceeds. Later calls proceed only when the state flips.
        if(isListenAnimated==false)return
        isListenAnimated = false
        viewModel.setStateEvent(PracticeViewModel.StateEvent.AnimateForListenEvent)
    }

    fun animateForSing() {
        if(isListenAnimated==true)return
        isListenAnimated = true
        viewModel.setStateEvent(PracticeViewModel.StateEvent.AnimateForSingEvent(titleResId))
    }

    fun startLooping() {
        val previousModeName = getPracticeModeName(mPracticeMode)
        // When the current mode is the loop mode, playback restarts in loop-all. Otherwise it
        // resumes from the stored position.
        if (mPracticeMode == mLoopMode) {
            Timber.d("LOOP_ALL_ISSUE :=> startLooping_pt2")
            startLoopAll()
        } else {
            // Stereo positions count both channels
            resumePlayback(mPlaybackPosition / (if (isStereo) 2 else 1))
            // The flag is stored as a string, not a boolean.
            GarrotecApplication.sIsLoopAll = "false"
        }
        AnalyticsUtils.logPracticeModeChange(previousModeName, getPracticeModeName(mPracticeMode))
    }

    fun loadLessonConfig() {
        val lessonType = mLessonType
        // When mLessonType is null or matches neither pattern, the limits and currentFrame keep
        // their earlier values.
        if (lessonType != null && RegexUtils.isMatch(
                lessonType,
                "exercise|singalong"
            ) || lessonType != null && RegexUtils.isMatch(
                lessonType, "exercise_meter|singalong_meter"
            )
        ) {

            // Lessons up to 10000 in length use the short-lesson limits
            when {

                sampleRate <= 10000 -> {
                    // Every limit falls back to 0 when remoteConfigRepository is null, and a
                    // maxLoops of 0 makes currentFrame 0.
                    maxLoops = remoteConfigRepository?.getLong("short_lesson_maxloops")?.toInt() ?: 0
                    // lastPosition takes the minimum-loops value here. The early-stop check
                    // compares currentLoop against it.
                    lastPosition = remoteConfigRepository?.getLong("short_lesson_minloops")?.toInt() ?: 0
                    minCorrectLoops = remoteConfigRepository?.getLong("short_lesson_mincorrloops")?.toInt() ?: 0
                    maxTime = remoteConfigRepository?.getLong("short_lesson_maxtime")?.toInt() ?: 0
                    // currentPitch takes the minimum score here. A loop counts as good only when
                    // its score is strictly above it.
                    currentPitch = remoteConfigRepository?.getDouble("short_lesson_minscore")?.toFloat() ?: 0f
                }

                else -> {
                    maxLoops = remoteConfigRepository?.getLong("long_lesson_maxloops")?.toInt() ?: 0
                    lastPosition = remoteConfigRepository?.getLong("long_lesson_minloops")?.toInt() ?: 0
                    minCorrectLoops = remoteConfigRepository?.getLong("long_lesson_mincorrloops")?.toInt() ?: 0
                    maxTime = remoteConfigRepository?.getLong("long_lesson_maxtime")?.toInt() ?: 0
                    currentPitch = remoteConfigRepository?.getDouble("long_lesson_minscore")?.toFloat() ?: 0f
                }
            }

            Timber.d("Variables are : $maxLoops $lastPosition $minCorrectLoops $maxTime $currentPitch")

            // The loop count is the smaller of the loop cap and the time limit divided by
            // sampleRate, rounded up. For example, maxTime 60 and sampleRate 8 give ceil(7.5) = 8,
            // and with maxLoops 5 the count is 5. With sampleRate 0 the float division gives
            // Infinity, or NaN when maxTime is also 0. toInt turns these into Int.MAX_VALUE and 0,
            // so the count becomes maxLoops or 0.
            currentFrame = min(
                maxLoops, ceil(
                    maxTime * 1.0f / sampleRate
                ).toInt()
            )

            Timber.d("@JordanCheck : The number of loops for this is: $currentFrame")


        }
    }

    private var lastPosition = 0
    private var currentPitch = 0f
    private var minCorrectLoops = 0
    private var maxTime = 0
    private var isPsdsSaved: Boolean = false

    fun savePsdsOnClose() {
        Timber.d("mPitchFileGenerated: $mPitchFileGenerated");
        Timber.d("mFdbkFileGenerated: $mFdbkFileGenerated");

        updateRemainingMinutes();
        Timber.d("PSD_LOG :=> savePSDOnCloseOrBackPress")
        saveSession(true)
        val userPsdsBodyRequest = buildPsdsRequest()
        UserPractiseDataRepositoryImpl.getInstance().uploadPsds(userPsdsBodyRequest) { t, exception ->
            onPsdsUploaded(userPsdsBodyRequest, t, exception)
        }

        // Without a lesson id, no best score is stored locally.
        mLessonId?.let {
            viewModel.setStateEvent(
                PracticeViewModel.StateEvent.SaveBestScoreInLocal(
                    it,
                    mModuleId,
                    songSegments,
                    computeAverageScore()
                )
            )
        }

    }

    fun triggerIntermediateEvalForSingAlong() {
        Timber.d("Setting up the task for feedback for sing along ..")

        val builder = TriggerFeedbackForSingAlong.Builder()
            .setFeedbackPath(audioBaseName + ".fdbk")
            .setRecordingPath(pitchFilePath)
            .setPitchContourPath(mPitchContourPath)
            .setSampleRate(sampleRate)
            .setBaseFrequency(baseFrequency)
            .setReferenceFrequency(referenceFrequency)
            .setLogPath(audioBaseName + ".log")
            .setPosition(currentPosition)
            .setStartIndex(mStartIndex)
            .setEndIndex(mEndIndex)
            .setScoringLogic(mScoringLogic)
            .setPitchPath(audioBaseName + ".pitch")
            .setReferencePitch(referencePitch)
            .setPitchCount(pitchInstances.size)
            .build()

        // The listener is attached after build and before execute, so every callback reaches it.
        builder.setListener(object : TriggerFeedbackForSingAlong.FeedbackGenerationListener {
            override fun onFeedbackGenerationFailedOnBackground() {
                Timber.d("onFeedbackGenerationFailed ..")
            }

            override fun onFeedbackGenerationFailed() {
                Timber.d("onFeedbackGenerationFailed ..")

                ViewUtils.showMessage(
                    this@PracticeActivity,
                    "There was a problem evaluating your practise, email us",
                    (1.25 * 200).toInt()
                ) { finish() }
            }

            override fun onPitchFileSaveFailed() {
                Timber.d("onPitchFileSaveFailed with start and end index as$mStartIndex $mEndIndex")
            }

            override fun onFeedbackGenerated(offlineFeedback: OfflineFeedback) {
                offlineFeedback.setWeight(1.0f)
                mPitchFileGenerated = true
                mFdbkFileGenerated = true
                Timber.d(offlineFeedback.getSegmentIndex().toString() + "," + offlineFeedback.getAccuracy())

                Timber.d("Feedback generation success...")
                // The message is shown only when feedback is enabled and no permission request is
                // pending. Scoring below still runs either way.
                if (shouldShowFeedback && !isPermissionPending()) {
                    relayOfflineFeedback(offlineFeedback)

                }

                if (offlineFeedback.getScore() > currentPitch) {
                    practiseScore = practiseScore + 1
                }

                Timber.d("Number of times with good score is: $practiseScore")

                // Stopping early needs all three: enough good loops, at least the minimum loops
                // done, and the global flag set. mIsCompleted is set before stopPractice so the
                // stop is seen as a completion.
                if (practiseScore >= minCorrectLoops && currentLoop >= lastPosition && GarrotecApplication.sCanWeStopPractiseEarly) {
                    logPractiseEvent("practise_stop_on_completion")
                    mIsCompleted = true
                    stopPractice()

                } else if (currentFrame == currentLoop) {
                    Timber.d("Finished all the loops ...")
                    stopPractice()
                }
            }
        })
        builder.execute()
    }

    /**
     * Binds the volume seek bar to a track or a media player.
     *
     * @param seekbar  the seekbar UI widget
     * @param track    the track whose volume is changed
     * @param mpPlayer the media player whose volume is changed
     * @param what     identifies which stored volume the progress updates
     */

    fun bindVolumeSeekBar(
        seekbar: SeekBar, track: AudioTrackWrapper?,
        mpPlayer: MediaPlayer?, what: Int
    ) {
        // A track takes precedence over a media player. When both are null, the seek bar keeps its
        // current listener.
        if (track != null) { // Get seekbar progress and update the track
            seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only user drags change volume, so setting progress in code does not re-apply
                    // it.
                    if (fromUser) {
                        val volume = Utils.linearProgress(progress.toFloat(),
                            0f,
                            this@PracticeActivity.resources.getInteger(R.integer.vol_seek_bar_max_val).toFloat())
                        track.setVolume(volume)
                        // A what of 1 stores the audio volume and 0 stores the metronome volume.
                        // Other values change only the track.
                        if (what == 1) {
                            mAudioVolume = progress
                        } else if (what == 0) {
                            mMetronomeVolume = progress
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        } else if (mpPlayer != null) {
            seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    if (fromUser) {
                        val volume = Utils.linearProgress(progress.toFloat(),
                            0f, this@PracticeActivity.resources.getInteger(R.integer.vol_seek_bar_max_val).toFloat())
                        // Both channels are scaled by speedFactor equally.
                        mpPlayer.setVolume(speedFactor * volume,
                            volume * speedFactor)
                        mNornelinVolume = progress
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }

    fun showFeedbackMessage(feedback: OfflineFeedback) {
        val feedbackMessage: String
        feedbackMessage = when {
            // Sung ratio is checked before score, so a ratio under 0.3 or 0.6 overrides any score.
            // Scores are tested from the highest band down. For example, 0.65 falls in the 0.6
            // band. A score of -2 is reached only after the 0 band fails. Any other negative score
            // gives an empty message.
            feedback.getSungRatio() < 0.3f ->
                // Not sung enough
                "Sorry, we could not hear you"

            feedback.getSungRatio() < 0.6f ->
                "Did you sing the entire section?"

            feedback.getScore() >= 0.8f -> {
                val random = Utils.randomInt(0, Constants.POST_SEGMENT_FEEDBACK_8.size)
                getString(Constants.POST_SEGMENT_FEEDBACK_8[random])
            }

            feedback.getScore() >= 0.6f -> {
                val random = Utils.randomInt(0, Constants.POST_SEGMENT_FEEDBACK_6.size)
                getString(Constants.POST_SEGMENT_FEEDBACK_6[random])
            }

            feedback.getScore() >= 0.4f -> {
                val random = Utils.randomInt(0, Constants.POST_SEGMENT_FEEDBACK_4.size)
                getString(Constants.POST_SEGMENT_FEEDBACK_4[random])
            }

            feedback.getScore() >= 0.2f -> {
                val random = Utils.randomInt(0, Constants.POST_SEGMENT_FEEDBACK_2.size)
                getString(Constants.POST_SEGMENT_FEEDBACK_2[random])
            }

            feedback.getScore() >= 0f -> {
                val random = Utils.randomInt(0, Constants.POST_SEGMENT_FEEDBACK_0.size)
                getString(Constants.POST_SEGMENT_FEEDBACK_0[random])
            }

            feedback.getScore() == -2f ->
                getString(R.string.fdbk_msg_user_silent)

            else ->
                ""
        }
        // Throws if practiceFragment is null.
        practiceFragment!!.showFeedbackText(feedbackMessage)
    }

    val practiceTitle: String?
        get() {
            val title: String?
            title = when (practiceType) {
                PracticeType.COURSE -> {
                    mCurrentModule?.getTitle() ?: ""
                }
                else -> intent.getStringExtra("step_title")
            }
            return title
        }

    fun onStartClick() {
        // Clicks within 300 ms of the previous one are dropped. lastUpdateTime is updated even for
        // a dropped click, so a burst of rapid taps keeps being ignored until a 300 ms gap occurs.
        synchronized(PitchViewParentActivity.CLICK_LOCK) {
            val currentTime = SystemClock.uptimeMillis()
            val timeElapsed = currentTime - lastUpdateTime
            lastUpdateTime = currentTime
            if (timeElapsed <= 300L) {
                return
            }
        }
        updateLoopSettings()
        startListening()
    }

    fun updateLoopSettings() {
        practiceFragment!!.setPlayEnabled(false)
        // Throws if mLessonType is null. Exercise and sing-along lessons, metered or not, loop
        // currentFrame times. Every other lesson plays once.
        var loopCount = if (RegexUtils.isMatch(mLessonType!!, "exercise_meter|singalong_meter")) {
            currentFrame
        } else if (RegexUtils.isMatch(mLessonType!!, "exercise|singalong")) {
            currentFrame
        } else {
            1
        }

        synchronized(mLock) {
            // With no track, only the fragment receives the loop count.
            mAudioTrackWrapper?.setLoopCount(loopCount)
        }

        practiceFragment?.setLoopCount(loopCount)
    }

    /**
     * Saves the finished session and shows its result.
     *
     * @param details the details of the finished session
     */
    fun onSessionFinished(details: PractiseSessionDetails) {
        // The practice timer is stopped and dropped before the session is handled.
        PracticeFragment.isTimerRunning = false
        PracticeFragment.timerHandler?.removeCallbacks(PracticeFragment.timerRunnable)
        PracticeFragment.timerHandler = null
            GarrotecApplication.sLastPractiseDuration = ("" + details.getDuration())
            // When the practice data was already saved, the activity exits without saving the
            // session again.
            if (isPsdsSaved) {
                exitPractice()
            } else {
                appDataRepository!!.savePractiseSession(details) { t, exception ->
                    onSessionSaveFailed(details, t, exception)
                }
                if (isFragmentAvailable()) {
                    when (practiceType) {
                        PracticeType.JOURNEY -> {
                            finishLesson(details)
                        }

                        else -> {
                            showFeedback(details)
                            // The mentor best score is stored only once every segment has a score.
                            if (practiceType == PracticeType.MENTOR_LESSON && allSegmentsScored() && mLessonId != null && isFragmentAvailable()) {
                                viewModel.setStateEvent(PracticeViewModel.StateEvent.StoreBestScoreForMentorLesson(
                                    mLessonId!!,
                                    computeAverageScore()
                                ))
                            }
                        }
                    }
                } else {
                    couldNotHearShown = false
                    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val customView = inflater
                        .inflate(R.layout.layout_practise_score, findViewById<FrameLayout>(R.id.flPlaceholder), false)

                    // The score text is bestScore scaled to a rounded percentage, so 0.874 shows
                    // as "87".
                    val scoreWindow = ScorePopupWindow(
                        this, this, customView, bestScore,
                        "" + Math.round(bestScore * 100),
                        !mFdbkFileGenerated, mHasHeadphone, true, currentLoop, mLessonId, AnalyticsUtils.getPracticeSource(), isFromWarmUp
                    )
                    Timber.d("ScorePopupWindow :=> $bestScore")
                    // Closing the score window resumes playback.
                    scoreWindow.setOnDismissListener { resumeAfterPlayback() }
                    scoreWindow.setClickListener(object : ScorePopupWindow.ScorePopupWindowClickListener{
                        override fun onRetry(flag: Boolean) {
                            setSingMode(flag)
                        }

                        override fun onContinue() {

                        }

                        override fun onClose() {
                            finish()
                        }
                        override fun onRetryComplete() {

                        }


                    })

                    // The window is not shown over an activity that is already finishing.
                    if (!isFinishing) {
                        scoreWindow.showAtLocation(findViewById<FrameLayout>(R.id.flPlaceholder), Gravity.CENTER,0,0)
                    }

                }
                hideLoadingScreen()
            }
        // The lyrics and view-model session are reset on both paths, including after exitPractice.
        findViewById<LyricsView>(R.id.lyricsView)?.reset()
        viewModel.resetSession()
    }

    fun showLoadingScreen() {
        practiceFragment?.showLoading()

        (findViewById<ConstraintLayout>(R.id.loadingScreenActivity))?.visibility = View.VISIBLE
    }

    fun runOnBackground() {
        val executorService = AppExecutors.getInstance().diskIO()
        // onReplayCheck runs on the disk IO executor, not the calling thread.
        executorService.execute { onReplayCheck() }
    }

    /**
     * These names are the lowercase strings reported for each practice type.
     */
    fun practiceTypeName(): String {
        return when (practiceType) {
            PracticeType.COURSE -> "course"
            PracticeType.JOURNEY -> "journey"
            PracticeType.MENTOR_LESSON -> "mentor_lesson"
            PracticeType.BYOC_SONG -> "byoc_song"
        }
    }
}
