package com.sydalin.garrotec.ui.features.practice

import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.ScheduledFuture
import kotlin.math.max
import timber.log.Timber

@AndroidEntryPoint
class PracticeActivity : Hilt_PracticeActivity(), ICountdownView,
    AudioTrackWrapper.OnCompletionListener,
    AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener,
    DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener,
    RequestPermissionCallback,
    ProcessPermissionsGranted, IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    private val lock = Any()

    private val oobBaseOffset: Int

    var playbackMode: Utils.PLAYBACK_MODE? = null
    private val oobThresholdMs: Int
    private var correctLoops = 0
    private var audioTrackWrapper: AudioTrackWrapper? = null
    private var appDataRepository: AppDataRepository? = null
    private var soundPool: SoundPool? = null
    private var goodScoreSoundId = 0
    private var badScoreSoundId = 0
    private var lessonType: String? = null
    private var frameIndex: Int = 0
    private var stepDetails: StepDetails? = null
    private var lessonIndex = INITIAL_STATE

    private var lessonId: String? = null

    private var isActive: Boolean = false
    private var hasFeedback = false
    private var hasPitchData: Boolean = false
    private var bestAttemptsEnabled: Boolean = true
    private var courseTitle: String? = null
    private var artistName: String? = null
    private var loopingOnLabel: String? = null
    private var isUploading: Boolean = false
    private var isPlaying: Boolean = false
    private var elapsedMillis: Long = 0
    private var lastSavedMillis: Long = 0
    private var practiceElapsedMs: Long = 0

    private var lastPitchTimestamp: Long = 0
    var bestScore: Double = 0.0
    private var pitchSampleCount = 0
    private var beatCount = 0
    private var lastSegmentIndex = -1
    private var currentLoop = 0

    private var isListenAnimated: Boolean? = null
    private var practiceFragment: PracticeFragment? = null
    private var isStereo = false
    private var bufferSize = 0
    private var currentPosition = 0
    private var currentLoop2 = 0

    private var hasMetronomeMissing: Boolean = false
    private var isHeadphoneWarned: Boolean = false

    private var scoringTask: ScheduledFuture<*>? = null
    private var playbackTask: ScheduledFuture<*>? = null
    private var finishing: Boolean = false

    // Decides whether the lesson has enough singing time for the out-of-bounds prompt
    // and from which time the prompt may be enabled.
    fun updateOobThreshold() {
        // Cleared first so it is true only when a branch finds enough singing time. If none is
        // found, frameIndex keeps its previous value.
        this.isPlaying = false
        if (RegexUtils.fitsRegex(lessonType!!, "exercise|singalong") ||
            RegexUtils.fitsRegex(lessonType!!, "exercise_meter|singalong_meter")
        ) {
            // The singing span runs from the last instance's end index times currentFrame back to
            // the first instance's start. For example, end index 500 × 10 = 5000 and start 1000
            // give a span of 4000, which qualifies against a threshold of 3000.
            if (pitchInstances!![pitchInstances!!.size - 1].getEndIndex() * currentFrame - pitchInstances!![0].getStartTimeMs() >= oobThresholdMs
            ) {
                // The prompt is enabled from the first pitch instance's start plus oobBaseOffset.
                this.frameIndex = (pitchInstances!![0].getStartTimeMs()
                    .toInt()) + oobBaseOffset
                this.isPlaying = true
            }
            Timber.d("@SwapnilCheck1 mLessonHasThresholdTimeForSingForOOB : $isPlaying")
            Timber.d("@SwapnilCheck1 mReqTimeElapsedBeforeOOBPromptEnabled : $frameIndex")
        } else {
            var timeElapsedBeforeRef = 0
            for (i in songSegments!!.indices) {
                if (1 == songSegments!![i].getmType()) {
                    // Only type-1 segments count toward the threshold. If this segment brings the
                    // running total to oobThresholdMs, the prompt starts at the point inside it
                    // where the threshold is reached. For example, with a threshold of 3000,
                    // earlier type-1 time of 2000 and a segment starting at 10000, frameIndex
                    // becomes 11000.
                    if (timeElapsedBeforeRef + (songSegments!![i].getmEndTime() - songSegments!![i].getmStartTime()) >= oobThresholdMs) {
                        this.isPlaying = true
                        this.frameIndex =
                                (songSegments!![i].getmStartTime() + oobThresholdMs - timeElapsedBeforeRef).toInt()
                        break
                    } else {
                        timeElapsedBeforeRef += (songSegments!![i].getmEndTime() - songSegments!![i].getmStartTime()).toInt()
                    }
                }
            }
            Timber.d("@SwapnilCheck1 mLessonHasThresholdTimeForSingForOOB : $isPlaying")
            Timber.d("@SwapnilCheck1 mReqTimeElapsedBeforeOOBPromptEnabled : $frameIndex")
        }
    }

    fun resetPractice2() {
        // Recorded pitch and the recorder are cleared only in practice mode.
        if (playbackMode === Utils.PLAYBACK_MODE.PRACTISING) {
            practiceElapsedMs = 0
            lessonIndex = INITIAL_STATE
            referencePitch.clear()
            circularPitch.clear()
            // The recorder is shared through the companion object, so access to it goes through
            // recorderLock.
            synchronized(recorderLock) {
                if (audioRecorder != null) {
                    audioRecorder!!.resetRecording()
                }
            }
        }
        if (practiceFragment != null) {
            practiceFragment!!.runPlaybackUpdate()
        }
        // Playback is reset under the same lock that guards audioTrackWrapper.
        synchronized(lock) {
            audioTrackWrapper?.resetPlayback()
        }
        if (fallbackTrackWrapper != null) {
            fallbackTrackWrapper!!.resetPlayback()
        }
        currentPosition = 0
        bestScore = 0.0
        finishing = false
        hasFeedback = false
        hasPitchData = false
        bestAttemptsEnabled = false

        previousSegmentIndex = 0
        playbackPosition = 0
        currentLoop2 = 0
        correctLoops = 0

        // Clearing the started flags lets each segment start again after the reset.
        if (songSegments != null) {
            for (seg in songSegments!!) {
                seg.setHasSegmentStarted(false)
            }
        }

        isHeadphoneWarned = false
        // For these lesson types the segment type returns to the first segment's type. Other types
        // keep the current value.
        if (RegexUtils.fitsRegex(lessonType!!, "song|singafter")) {
            segmentType = songSegments!![0].getmType()
        } else if (RegexUtils.fitsRegex(lessonType!!, "song_meter|singafter_meter")) {
            segmentType = songSegments!![0].getmType()
        } else if (RegexUtils.fitsRegex(lessonType!!, "singafter_meter_minus")) {
            segmentType = songSegments!![0].getmType()
        }


        currentLoop = 0
        elapsedMillis = 0
        lastSavedMillis = 0
        lastPitchTimestamp = 0
        isUploading = false
        isPaused3 = false
        isCompleted2 = false
        isCompleted = false
        pitchSampleCount = 0
        isReady = false
        isListenAnimated = null
        lastSegmentIndex = -1
        beatCount = 0
    }

    companion object {

        var audioRecorder: AudioRecorderWithDSP? = null
        val recorderLock = Any()
        const val INITIAL_STATE = 0
    }

    private var isCompleted: Boolean = false

    var isPaused3: Boolean = false
    private var isCompleted2: Boolean = false

    var isReady: Boolean = false

    /**
     * These are volatile so that readers on other threads see the latest writes without locking.
     */
    @Volatile
    var playbackPosition: Int = 0
    @Volatile
    internal var previousSegmentIndex: Int = 0

    var currentFrame: Int = 0
    var frameIndex1: Int = 0

    @Volatile
    var segmentType: Int = 0


    val seekIndex: Int get() = currentLoop



    override fun onCountdownTick(tickValue: Int) {
        if (practiceFragment != null) {
            practiceFragment!!.showCountdown(tickValue)
        }
    }

    fun cancelSharedTimer() {
        if (GarrotecApplication.sharedTimer != null) {
            // purge() after cancel() drops the cancelled tasks from the timer queue.
            GarrotecApplication.sharedTimer!!.cancel()
            if (GarrotecApplication.sharedTimer != null) {
                GarrotecApplication.sharedTimer!!.purge()
            }
        }
        // The shared reference is cleared even when no timer existed.
        GarrotecApplication.sharedTimer = null
    }

    fun getLessonKey(status: Int): String? {
        return when (status) {
            0 -> this.artistName
            1 -> this.loopingOnLabel
            2 -> this.courseTitle
            else -> null
        }
    }

    fun moveToSegment(index: Int, key: Boolean) {
        Timber.d("moveToSegment => $isActive")

        // isActive blocks re-entry, and this method never clears it.
        if (index >= 0 && songSegments != null && index < songSegments!!.size && !isActive) {
            isActive = true
            // In stereo each segment takes two positions. For example, index 3 gives
            // playbackPosition 6 and previousSegmentIndex 5.
            playbackPosition = (if (isStereo) 2 else 1) * index
            previousSegmentIndex = playbackPosition - 1
            Timber.d("Seek bar check: moveToSegment => $index, $currentLoop")

            if (songSegments != null) {
                for (seg in songSegments!!) {
                    seg.setScoringPending(false)
                }

            }

            // Practice is stopped before the playback position changes.
            stopPractice()

            // Start times are in seconds and are converted to milliseconds here, so 12.5 becomes
            // 12500.
            val startTime = (teacherStartList!![index][0] * 1000).toInt()
            lessonType?.let { practiceFragment?.setupForLessonType(false, it) }

            // With index 0 the previous index would be -1, so it is clamped to 0.
            if (previousSegmentIndex < 0) previousSegmentIndex = 0

            segmentType = songSegments!![playbackPosition].getmType()

            // This is the default lead-in before the segment start, in milliseconds.
            var lastBeatTime = 100
            // Lead in by one bar (4 beats) when the metronome track is missing
            if (isMinusTrackMode() && hasMetronomeMissing) {
                // At tempo 120 a beat lasts 500 ms, so one bar gives a 2000 ms lead-in.
                val beatDur = 4 * (60f / tempo) * 1000
                lastBeatTime = beatDur.toInt()
            }
            if (key) {
                Timber.d("moveToSegmentInProgress set: moveToSegment")

                if (practiceFragment != null) {

                    // Animates over 1000 ms toward the start minus the lead-in, clamped at 0,
                    // instead of seeking at once.
                    practiceFragment!!.animateSeek(
                        (audioTrackWrapper!!.getCurrentTime() + elapsedMillis).toInt(),
                        if (startTime - lastBeatTime >= 0) startTime - lastBeatTime else 0,
                        elapsedMillis.toInt(),
                        1000
                    )
                }
            } else {

                // Jumps straight to the segment, with the start clamped at 0 like the animated
                // path.
                seekTo(
                    max((startTime - lastBeatTime).toLong(), 0.toLong()),
                    false
                )

                // Clears the pitch view indices
                getViewModel().setStateEvent(PracticeViewModel.StateEvent.ResetPitchViewIndices)

            }
            if (practiceFragment != null) {
                practiceFragment!!.onSegmentMoved(bufferSize, index)
            }
        }
    }

    private var hasPitchSamples: Boolean = false

    fun resetPseudoSong() {
        Timber.d("Pseudo resetPseudoSong")
        hasMetronomeMissing = false
        beatCount = 0
    }

    fun initSoundPool() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Two streams let the good and bad score sounds overlap.
                soundPool = SoundPool.Builder().setMaxStreams(2).build()
            } else {
                @Suppress("DEPRECATION")
                soundPool = SoundPool(0, AudioManager.STREAM_MUSIC, 1)
            }
            soundPool!!.setOnLoadCompleteListener { soundPool, sampleId, status ->
                onSoundLoaded(
                    soundPool,
                    sampleId,
                    status
                )
            }
            // SoundPool loads asynchronously, so these IDs become playable only after
            // onSoundLoaded reports success.
            goodScoreSoundId = soundPool!!.load(this, R.raw.good_score_sound, 1)
            badScoreSoundId = soundPool!!.load(this, R.raw.bad_score_sound, 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun cancelScheduledTasks() {
        if (scheduledTask != null) {
            // cancel(true) interrupts running tasks. The references stay set.
            scheduledTask!!.cancel(true)
        }
        if (playbackTask != null) {
            playbackTask!!.cancel(true)
        }
        if (scoringTask != null) {
            scoringTask!!.cancel(true)
        }
    }

    fun fetchFreeTierInfo() {
        // The result is delivered on the app's callback executor.
        appDataRepository!!.getFreeTierInfo(
            { info, e ->
                onFreeTierInfoLoaded(info, e)
            },
            AppExecutors.getInstance().callbackExecutor()
        )
    }

    fun resetSegmentScores() {
        songSegments?.forEach { segment ->
            segment.setSegmentScore(-1f)
            segment.setScoringPending(false)
        }
    }
}
