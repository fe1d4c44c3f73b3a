package com.sydalin.garrotec.ui.features.practice

import android.os.Build
import android.widget.ImageView
import android.widget.PopupWindow
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.model.practice.LoopInfo
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.NotificationInternal
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.practice.download_practice.DownloadHelper
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import timber.log.Timber

@AndroidEntryPoint
class PracticeActivity : Hilt_PracticeActivity(), ICountdownView, AudioTrackWrapper.OnCompletionListener,
    AudioTrackWrapper.OnLoopCompleted, WaitForEncodeTask.OnCompletionListener, DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener,
        RequestPermissionCallback,
        ProcessPermissionsGranted, IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    enum class LessonType {
        SING_ALONG, SING_AFTER, EXERCISE
    }
    enum class PracticeType {
        JOURNEY,
        COURSE,
        MENTOR_LESSON,
        BYOC_SONG,
    }

    var sampleRate = 0
    var isByocMode = false
    var isStereo = false
    var loopInfos: List<LoopInfo>? = null

    var downloadHelper: DownloadHelper? = null
    var appDataRepository: AppDataRepository? = null
    var stepDetails: StepDetails? = null
    var lessonId: String? = null
    var practiceType = PracticeType.JOURNEY

    fun showLessonLoadError() {
        ViewUtils.showEmailUsPopupToastWarning(
            this,
            resources.getString(R.string.disaster_msg),
            250,
            object : ViewUtils.EmailUsPopupToastWarningCallBack {
                override fun onPopupShown(popupWindow: PopupWindow, actionIcon: ImageView) {
                    actionIcon.setImageDrawable(
                            resources.getDrawable(R.drawable.ic_email_red))
                }

                override fun onActionClicked(popupWindow: PopupWindow) {
                    popupWindow.dismiss()
                    // The feedback subject names whichever of the lesson and course titles are
                    // available, falling back to a generic message.
                    if (getCurrentLesson() != null && getCurrentCourse() != null) {
                        Utils.sendFeedbackEmail(
                            this@PracticeActivity,
                            "Error in loading " + getCurrentLesson()!!.title + " in " + if (getCurrentCourse() != null) getCurrentCourse()!!.title else null
                        )
                    } else if (getCurrentLesson() != null) {
                        Utils.sendFeedbackEmail(
                            this@PracticeActivity,
                            "Error in loading " + getCurrentLesson()!!.title
                        )
                    } else if (getCurrentCourse() != null) {
                        Utils.sendFeedbackEmail(
                            this@PracticeActivity,
                            "Error in loading " + if (getCurrentCourse() != null) getCurrentCourse()!!.title else null
                        )
                    } else {
                        Utils.sendFeedbackEmail(this@PracticeActivity, "Error in loading lesson")
                    }
                }
            })
    }

    override fun onPointsIncrementAttemptFinished(updated: Boolean, pointsEarned: Int, totalPoints: Int, error: Exception?) {
        // The goal notification and the weekly-goal achievement are sent only when the points were
        // actually updated.
        if(updated){
            // send notification
            val notification = NotificationInternal.create("goal_achieved", null)
            appDataRepository!!.sendNotification(notification, { success, exception ->  onNotificationsUpdated(success, exception)}, AppExecutors.getInstance().networkIO())
            appDataRepository?.updateAchievement("weeklyGoal", object : UserDataRepository.OnAttemptFinishedInternal {
                override fun onAttemptFinished(success: Boolean, exception: UserDataException?) {

                }
            })
        }
        // The UI callback runs on the main thread whether or not the update succeeded.
        AppExecutors.getInstance().mainThread().execute {
            onPlaybackRangeUpdated(this@PracticeActivity, updated, pointsEarned, totalPoints)
        }
    }

    var isMinusTrackMode = false
    var elapsedMillis: Long = 0


    /**
     * Volatile, so a write from one thread is visible to reads on another.
     */
    @Volatile
    var playbackPosition = 0
    var isPaused = false
    var isActive = false
    var isPlayingLoop = false

    var audioFilePath2: String? = null
    val creationTime: Long = 0

    fun handleDownloadStatus(status: Constants.DOWNLOAD_STATUS) {
        // The timer value is sampleRate / 20 with integer division, e.g. 2205 for a 44100 sample
        // rate, and 0 while sampleRate is unset.
        downloadHelper?.startProgressTimer(sampleRate / 20)
        if (status == Constants.DOWNLOAD_STATUS.SUCCESS) {
            // java.nio.file is only available from API 26. The size read is discarded, and an
            // IOException is only printed, so the success path still continues.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val path: Path = Paths.get(audioFilePath2)
                try {
                    Files.size(path)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            Timber.d("Successfully downloaded the content related to the lesson")
            runOnBackground()
        } else if (status == Constants.DOWNLOAD_STATUS.DATA_NOT_FOUND_LOCALLY && lessonId != null) {
            viewModel.setStateEvent(
                PracticeViewModel.StateEvent.FetchLessonMetadata(
                    lessonId!!,
                    practiceType == PracticeType.MENTOR_LESSON || practiceType == PracticeType.BYOC_SONG
                )
            )
        } else {
            // Every other status is reported on the UI thread.
            runOnUiThread { onDownloadStatusChanged(status, this) }
        }
    }

    fun seekToNextSegment() {
        // No seeking happens while isActive is set.
        if (isActive) return
        if (isPseudoSong()) {
            Timber.d("Pseudo seekToNextSegment")
            resetPseudoSong()
        }
        if (loopInfos != null && !isByocMode) {
            if (songSegments != null) {
                // Stereo positions count two per segment, so in stereo a playbackPosition of 7
                // gives segment 3; in mono it gives segment 7.
                val segment = playbackPosition / if (isStereo) 2 else 1
                var thisIndex =
                    loopInfos!!.indexOfFirst { it.segmentIndex == segment && it.isSelected }
                var nextIndex: Int;
                // The current segment is not a selected loop, so playback jumps to the first
                // selected loop with a higher segmentIndex, or restarts practice if there is none.
                if(thisIndex == -1) {
                    nextIndex = loopInfos!!.indexOfFirst { it.segmentIndex > segment && it.isSelected }
                    if(nextIndex == -1){
                        // no selected loop after the current segment
                        restartPractice()
                        return
                    }
                    seekTo(loopInfos!![nextIndex].segmentIndex)
                    return
                }
                // Otherwise the entry after the current one in loopInfos order is sought; at the
                // last entry practice restarts.
                if (thisIndex < loopInfos!!.size - 1) {
                    nextIndex = thisIndex + 1;
                    seekTo(loopInfos!![nextIndex].segmentIndex)
                } else {
                    restartPractice()
                }
            }
        } else {
            if (songSegments != null) {
                // Both songSegments and teacherEndList bound the advance; reaching the end of
                // either restarts practice instead of seeking.
                if (playbackPosition < songSegments!!.size - 1) {
                    val segment = playbackPosition / if (isStereo) 2 else 1
                    if (segment < teacherEndList.size - 1) {
                        seekTo(segment + 1)
                    } else {
                        restartPractice()
                    }
                } else {
                    restartPractice()
                }
            }
        }
    }

    fun updateProgress(progress: Float) {}
    fun hideCountdown() {}

    fun startPlaybackIfReady() {
        // While unbound the activity stays paused and skips both the download and the score
        // update.
        if (!isBound) {
            isPaused = true
            return
        } else {
            startDownload()
        }
        updateScoreWithDefault()
    }

    companion object{
        fun getLock() = getLockObject()
        fun getAudioRecorder() = getRecorder()
        fun getDefaultBufferSize() = getMinBufferSize()
        fun getDefaultFrameSize() = getFrameSize()

        @JvmStatic
        fun handleUserDataException(currentCall: Boolean, exception: UserDataException?) {

        }
    }

}
