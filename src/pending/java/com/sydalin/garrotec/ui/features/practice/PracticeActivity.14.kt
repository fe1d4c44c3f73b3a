package com.sydalin.garrotec.ui.features.practice

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Activity for a practice session.
 *
 * [PracticeFragment] is the view associated with this.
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
     * audioRecorder lives in the companion, so it is shared by every instance of this activity.
     * pausePlayback2 takes recorderLock around setPaused.
     */
    companion object {
        /**
         * Reading these before they are assigned throws UninitializedPropertyAccessException.
         */
        lateinit var KEY_SAVED_NUM_LOOPS: String
        lateinit var FRAGMENT_TAG: String
        var audioRecorder: AudioRecorderWithDSP? = null
        val recorderLock = Any()
    }

    var initialSegmentIndex = 0

    var finishing = false
    var pausePlayback = false
    var seeking = false
    var goodScoreThreshold = 0
    var loopCount = 0
    var selectedIndex = 0
    var jsonContent: String? = null

    var lessonId: String? = null
    var courseId: String? = null

    /**
     * This job is replaced on every call to triggerAsyncActionsWithCurrentTime.
     */
    var asyncJob: CompletableJob = Job()

    var hasNornelin = false
    var hasHeadphones = false
    var hideScheduled = false
    var isCourseReady = false
    var courseTypeVariant = false

    var stepDetails: StepDetails? = null
    var lessonParams: List<PractiseLessonParams>? = null
    var courseQuestion: String? = null
    var course: Course? = null
    var practiceFragment: PracticeFragment? = null
    var audioTrackWrapper: AudioTrackWrapper? = null
    var playbackMode: Utils.PLAYBACK_MODE? = null
    var segmentEndTime = 0f
    val lock = Any()

    var isPartDailyBite = false

    var backPressedEnabled = true

    fun triggerAsyncActionsWithCurrentTime(baseTime: Int, tempTime: Long) {
        val activity = this
        // Both parts are in ms and the sum is narrowed to Int. For example, 4000 + 250 gives 4250.
        val currentTime = (baseTime + tempTime).toInt()
        // Only one evaluation may run at a time. The previous job is cancelled before a fresh Job
        // replaces it, so a stale tick cannot advance currentPosition after a newer one.
        asyncJob.cancel(CancellationException("Cancelled job for restarting"))
        asyncJob = Job()
        viewModel.viewModelScope.launch(Dispatchers.Default + asyncJob) {
            try {
                // trackLock serialises every read and write of noteList, currentPosition and
                // segmentType done by these ticks.
                synchronized(trackLock) {
                    if (currentPosition < noteList.size) {
                        if (noteList[currentPosition].getmType() == 1) {
                            // The user's turn opens bufferSize ms before the note's start time.
                            // The segmentType check stops setUserTurnActive from firing again on
                            // later ticks.
                            if (!(segmentType == 1) && currentTime >= noteList[currentPosition].getmStartTime()
                                - bufferSize) {
                                previousSegmentIndex = currentPosition
                                segmentType = 1
                                practiceFragment?.setUserTurnActive(isPluckSurfaceVisible)
                            }
                        } else {
                            if (segmentType == 1) {
                                // The turn closes once time passes the previous segment's end plus
                                // the buffer, or the current note's start plus the buffer.
                                if (currentTime.toFloat() >= noteList[previousSegmentIndex].getmEndTime()
                                    + bufferSize || currentTime.toFloat() >= noteList[
                                        this@PracticeActivity.currentPosition].getmStartTime()
                                    + bufferSize) {
                                    segmentType = 0
                                    practiceFragment?.setUserTurnActive(false)
                                }
                            }
                        }
                    }
                    if (this@PracticeActivity.currentPosition < noteList.size) {
                        if (!noteList[this@PracticeActivity.currentPosition].hasSegmentStarted()
                            && currentTime >= noteList[this@PracticeActivity.currentPosition].getmStartTime()
                        ) {
                            Timber.d(
                                "Entered start of segment " + this@PracticeActivity.currentPosition
                            )
                            noteList[this@PracticeActivity.currentPosition].setHasSegmentStarted(
                                true)
                            // Every note sharing this note's index is marked as pending scoring,
                            // not only the current one.
                            noteList.filter {
                                it.index == noteList[currentPosition].index
                            }.forEach { it.setScoringPending(true) }
                            if (noteList[currentPosition].getmType() == 1) {
                                if (activity.usesRecorderClock()) {
                                    // A segment index is currentPosition / 2, so note positions 4
                                    // and 5 both map to segment 2 in the teacher segment arrays
                                    // and loopList.
                                    audioRecorder?.startSegment(currentPosition / 2)
                                    // The recorder's ms clock is converted to seconds. A null
                                    // recorder yields 0.
                                    segmentStartTime = audioRecorder?.getCurrentTimeMs()?.div(1000f) ?: 0f
                                    updatePitchValues(
                                        currentPosition / 2,
                                        mTeacherStartSegsInAudio[this@PracticeActivity.currentPosition / 2][0],
                                        mTeacherEndSegsInAudio[this@PracticeActivity.currentPosition / 2][0]
                                    )
                                } else {
                                    // baseTime is in ms, so 4500 gives 4.5 seconds.
                                    segmentStartTime = baseTime / 1000f
                                    Timber.d("start time $segmentStartTime")
                                }

                            }
                        } else {
                            // loopList holds seconds, so it is scaled by 1000 to compare with
                            // currentTime in ms. Either bound being reached ends the note.
                            if (currentTime
                                    .toFloat() >= loopList[this@PracticeActivity.currentPosition / 2][0] * 1000 || currentTime
                                    .toFloat() >= noteList[this@PracticeActivity.currentPosition].getmEndTime()
                            ) {
                                if (noteList[this@PracticeActivity.currentPosition].getmType() == 1 && !isMidiReady) {
                                    // This coroutine runs on Dispatchers.Default, so fragment UI
                                    // calls are posted to the main looper.
                                    Handler(Looper.getMainLooper()).post { practiceFragment?.setSingingCueVisible(false) }
                                    if (activity.usesRecorderClock()) {
                                        audioRecorder?.endSegment(currentPosition / 2)
                                        segmentEndTime = audioRecorder?.getCurrentTimeMs()?.div(1000f) ?: 0f
                                    } else {
                                        segmentEndTime = baseTime / 1000f
                                    }
                                    if (Utils.PLAYBACK_MODE.PRACTISING == playbackMode) {
                                        isCourseReady = true
                                        Timber.d("Current time in playback: $baseTime")
                                        Timber.d("Triggering the feedback for segment: ${currentPosition / 2}")
                                        Timber.d("The start time is: $segmentStartTime")
                                        Timber.d("The end time is: $segmentEndTime")
                                        if (recordingLatency == 1) {
                                            // Latency mode also zeroes nornelinOffset. The feedback
                                            // call is the same in both branches.
                                            nornelinOffset = 0
                                            triggerSegmentFeedback(
                                                this@PracticeActivity.currentPosition / 2,
                                                segmentStartTime,
                                                segmentEndTime
                                            )
                                        } else {
                                            triggerSegmentFeedback(
                                                this@PracticeActivity.currentPosition / 2,
                                                segmentStartTime,
                                                segmentEndTime
                                            )
                                        }
                                        if (userTap == segmentTap) {
                                            // lastSegment is 1 only when the current note is the
                                            // final entry of noteList.
                                            val lastSegment =
                                                if (this@PracticeActivity.currentPosition == (noteList.size - 1)) {
                                                    1
                                                } else {
                                                    0
                                                }
                                            rightTapped++
                                            processSegmentResult(this@PracticeActivity.currentPosition / 2,
                                                lastSegment)
                                        } else {
                                            // When sessionState is false and loopInfoList exists,
                                            // a looping segment keeps its position so the same
                                            // segment is played again.
                                            if (!sessionState && loopInfoList != null) {
                                                if (!isLoopingSegment) {
                                                    currentPosition++
                                                }
                                            } else {
                                                currentPosition++
                                            }
                                        }
                                        if (userTap == countTap) {
                                            rightTapped++
                                        }
                                    } else {
                                        if (userTap == segmentTap) {
                                            val lastSegment =
                                                if (this@PracticeActivity.currentPosition == (noteList.size - 1)) {
                                                    1
                                                } else {
                                                    0
                                                }
                                            processSegmentResult(this@PracticeActivity.currentPosition / 2,
                                                lastSegment)
                                        } else {
                                            currentPosition++
                                        }
                                        if (userTap == finishTap) {
                                            // The audio session resets only once the position has
                                            // moved past the last note.
                                            if (this@PracticeActivity.currentPosition >= noteList.size) {
                                                resetAudioSession()
                                            }
                                        }
                                        Timber.d("Incrementing the curr segment index to: $currentPosition")
                                        // This clears the started flag at the new position, so
                                        // that note is entered afresh on a later tick.
                                        noteList[this@PracticeActivity.currentPosition].setHasSegmentStarted(
                                            false)
                                    }

                                } else {
                                    if (noteList[this@PracticeActivity.currentPosition].getmType() != 1) {
                                        Handler(Looper.getMainLooper()).post { practiceFragment?.setSingingCueVisible(false) }
                                        currentPosition++
                                        Timber.d("Incrementing the curr segment index to: $currentPosition")
                                        noteList[this@PracticeActivity.currentPosition].setHasSegmentStarted(
                                            false)
                                    }

                                }
                            } else {
                                // This clamps a negative position before it is used as an index.
                                if (this@PracticeActivity.currentPosition < 0) {
                                    currentPosition = 0
                                }
                                Handler(Looper.getMainLooper()).post {
                                    try {
                                        // With latency mode on, look back at the previous segment
                                        val offset = if (recordingLatency == 1) {
                                            if (this@PracticeActivity.currentPosition > 0) {
                                                nornelinOffset = 0
                                                -1
                                            } else {
                                                0
                                            }
                                        } else {
                                            0
                                        }
                                        val index = this@PracticeActivity.currentPosition +
                                            if (this@PracticeActivity.currentPosition == 0) 0 else offset

                                        if (noteList[index].getmType() != 1) {
                                            practiceFragment?.setSingingCueVisible(false)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                            }
                        }

                    }
                }

            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isStarted(): Boolean {
        return this.courseTypeVariant
    }


    fun observeViewModel() {
        val activity = this
        // The observer is tied to this activity's lifecycle, so it stops delivering when the
        // activity is destroyed.
        viewModel.liveData.observe(this, Observer { verifyIt ->
            onRecordingDisabled(activity, verifyIt)
        })
    }

    /**
     * This resumes the nornelin, both track wrappers and, when practising, the recorder. Each lock
     * is taken on its own, never nested.
     */
    fun pausePlayback2() {
        initVisualizationThreads()
        // Headphone state is re-read on every resume, so plugging in or removing a headset while
        // paused is picked up.
        if (Utils.isBluetoothOrHeadsetConnected(this))
            hasHeadphones = true
        else hasHeadphones = false
        synchronized(mNornelinAccess) {
            if (nornelinMediaPlayer != null) nornelinMediaPlayer!!.start()
        }

        synchronized(this.lock) {
            val ref = audioTrackWrapper
            if (ref != null) {
                ref.play()
                // Back press is disabled only when an audioTrackWrapper exists and has started
                // playing.
                backPressedEnabled = false
            }
        }
        trackWrapper?.play()

        // Periodic updates and recorder unpausing happen only in practising mode.
        if (Utils.PLAYBACK_MODE.PRACTISING == playbackMode) {
            startPeriodicUpdates()
            synchronized(recorderLock) {
                audioRecorder?.setPaused(false)
            }
        }
        finishing = false
    }

    fun requestTonicOptions(courseId: String) {
        val activity = this
        loadTonicOptions(courseId) { verifyIt, error ->
            onTonicOptionsLoaded(activity, verifyIt, error)
        }
    }

}
