package com.sydalin.garrotec.ui.features.practice

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.SoundPool
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.popuswindows.WrongShrutiPopupwindow
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionButtonModel
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.practice.download_practice.DownloadHelper
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class PracticeActivity : BaseActivity(), ICountdownView,
    AudioTrackWrapper.OnCompletionListener, AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener, DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener,
    PermissionUtils.PermissionUtilsContract.RequestPermissionCallback,
    PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted,
    IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    companion object {

        lateinit var FRAGMENT_TAG: String
        lateinit var playerLock: Any
        val recorderLock = Any()
        var recorder: AudioRecorderWithDSP? = null
        var recorderSampleRate: Int = 0
        var recorderBufferSize: Int = 0

    }

    enum class PracticeType {
        JOURNEY,
        COURSE,
        MENTOR_LESSON,
        BYOC_SONG
    }

    enum class LessonType{
        SING_ALONG,
        SING_AFTER,
        EXERCISE
    }

    private var courseId2: String? = null
    private var backingTrackUrl: String? = null
    private val muteFadeTime: Long
    private val fadeOutTime: Long
    private val fadeInTime: Long
    private val pseudoFadeOutTime: Long
    private var lastTeacherVolume: Int = 0
    private var currentSegment: Int = 0
    private var lastMetronomeVolume: Int = 0
    private var lessonType2: String? = null
    private var backingTrackType: String? = null
    private var hasNornelin: Boolean = false
    private var isActive: Boolean = false
    private var isStereo: Boolean = false
    private var audioTrackWrapper: AudioTrackWrapper? = null

    private val lock = Any()


    private var jsonContent: String? = null
    private var genderTonicOptions: List<String>? = null
    private var practiceFragment: PracticeFragment? = null

    private val playbackLock = Any()
    private var downloadHelper: DownloadHelper? = null

    private var lessonId: String? = null
    private var loopCount: Int = 0
    private var hideScheduled: Boolean = false
    private var media: Media? = null

    private var soundPool: SoundPool? = null
    private var goodScoreSoundId = 0
    private var isSoundEnabled: Boolean = false
    private var isLayoverShown: Boolean = false
    private var practiceType: PracticeType = PracticeType.JOURNEY

    private var lessonType: LessonType = LessonType.SING_ALONG
    private var hasHeadphones: Boolean = false
    private var isUploading: Boolean = false


    private var isPlayingLoop: Boolean = false

    private val clickListener: View.OnClickListener

    /**
     * Both jobs start as fresh Jobs, so the first cancel in initVisualizationThreads has nothing
     * running to stop.
     */
    private var decodeJob: CompletableJob = Job()
    private var recordingJob: CompletableJob = Job()

    /**
     * Cancels the previous decodeJob before starting a new one, so only one visualization loop
     * runs at a time.
     */
    private fun initVisualizationThreads(){
        hideScheduled = false

        decodeJob.cancel(CancellationException("visualizeThreadsJob cancels when reinitialized"))
        decodeJob = Job()

        // Wait until the track reports state 1 and a position above zero, polling every 10 ms, so
        // ticking starts from a real track position rather than zero.
        viewModel.viewModelScope.launch(Dispatchers.b() + decodeJob) {

            while(audioTrackWrapper != null && audioTrackWrapper!!.state == 1){
                segmentIndex = audioTrackWrapper!!.currentTime
                if(segmentIndex > 0)
                    break
                delay(10)
            }

            // The wait above can take a while, so a shutdown executor ends the launch here instead
            // of scheduling on it.
            if (scheduledExecutor != null && scheduledExecutor!!.isShutdown) {
                return@launch
            }

            var runnable: Runnable? = null
            // segmentIndex is an estimate advanced by updateInterval per tick and re-synced to the
            // track when they drift apart. With segmentIndex 1000 and a track time of 1100, the
            // gap of 100 exceeds 60, so it snaps to 1100 and the recorder start moves to uptime
            // minus 1100.
            runnable = Runnable {
                val elapsedMillis : Long = SystemClock.uptimeMillis()
                // This local holds the track position; the field of the same name is not changed
                // by this tick.
                var currentSegment = audioTrackWrapper?.currentTime ?: 0
                if(Math.abs(segmentIndex - currentSegment) > 60) {
                    segmentIndex = currentSegment
                    // recorder is shared through the companion, so it is touched only while
                    // holding recorderLock.
                    synchronized(recorderLock) {
                        recorder?.let {
                            it.setStartTime(SystemClock.uptimeMillis() - currentSegment)
                        }
                    }
                }else{
                    segmentIndex += updateInterval
                }

                practiceFragment!!.updateProgress(segmentIndex, timeOffset)
                updateTickCount((segmentIndex + timeOffset).toInt())

                // Each lesson type string picks either the sing-after or the sing-along progress
                // setter. A type that matches none of the patterns gets only the fragment progress
                // and tick count.
                if (RegexUtils.matches(lessonType2!!, "song|singafter")) {
                    setSingAfterProgress(segmentIndex, timeOffset)
                    Timber.d("setProgressAgainstTotalTime LESSON_TYPE_SINGAFTER")
                } else if (RegexUtils.matches(lessonType2!!, "song_meter|singafter_meter")) {
                    setSingAfterProgress(segmentIndex, timeOffset)
                    Timber.d("setProgressAgainstTotalTime LESSON_TYPE_SINGAFTER")

                } else if (RegexUtils.matches(lessonType2!!, "singafter_meter_minus")) {
                    setSingAfterProgress(segmentIndex, timeOffset)
                    Timber.d("setProgressAgainstTotalTime LESSON_TYPE_SINGAFTER")

                } else if (RegexUtils.matches(lessonType2!!, "singalong_song_meter")) {
                    setSingAlongProgress(segmentIndex, timeOffset)

                } else if (RegexUtils.matches(lessonType2!!, "singalong_song")) {
                    setSingAlongProgress(segmentIndex, timeOffset)

                }
                // Once set, nornelinStarted is not cleared by this tick.
                if(segmentIndex > nornelinStartTime && isNornelinLoaded){
                    nornelinStarted = true
                }
            }

            // The first update runs on this coroutine before the fixed-rate schedule takes over.
            runnable.run()

            if (scheduledExecutor != null && scheduledExecutor!!.isShutdown) {
                return@launch
            }

            visualizationFuture = scheduledExecutor!!.scheduleAtFixedRate({
                // While the rating shows, ticks skip and segmentIndex stops advancing. The first
                // tick afterwards sees a gap over 60 and re-syncs.
                if (isShowingRating)
                    return@scheduleAtFixedRate
                runnable?.run()
            }, 0L, updateInterval.toLong(), TimeUnit.MILLISECONDS)
        }

    }

    private fun addTransitionButtons(transitionModel: UserJourneyStepTransitionModel) {
        // Replaces any existing buttons; the order is continue, retry, exit.
        transitionModel.buttons = ArrayList()
        var transitionButtonModel: UserJourneyStepTransitionButtonModel = UserJourneyStepTransitionButtonModel()
        transitionButtonModel.buttonType = UserJourneyStepTransitionButtonModel.BUTTON_CONTINUE
        transitionModel.buttons.add(transitionButtonModel)
        transitionButtonModel = UserJourneyStepTransitionButtonModel()
        transitionButtonModel.buttonType = UserJourneyStepTransitionButtonModel.BUTTON_RETRY
        transitionModel.buttons.add(transitionButtonModel)
        transitionButtonModel =
            UserJourneyStepTransitionButtonModel()
        transitionButtonModel.buttonType = UserJourneyStepTransitionButtonModel.BUTTON_EXIT
        transitionModel.buttons.add(transitionButtonModel)
    }

    private fun showVolumeAdjuster(xPos: Int, yPos: Int) {
        // Keeps the volumes from before editing; currentSegment receives the accompaniment volume
        // here.
        lastTeacherVolume = volumeTeacher
        currentSegment = volumeAccompaniment
        lastMetronomeVolume = volumeMetronome
        if (inflater == null) {
            inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        val view = inflater!!.inflate(
            R.layout.dialog_volume_adjuster_practise,
            findViewById<View>(R.id.llVolumeAdjusterLayout) as ViewGroup
        )

        val mPopupWindow = PopupWindow(
            view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
            true
        )
        // A background drawable lets outside touches dismiss the popup on older platform versions.
        // A new 1x1 ARGB_8888 bitmap is fully transparent.
        mPopupWindow.setBackgroundDrawable(
            BitmapDrawable(
                resources, Bitmap.createBitmap(
                    1, 1,
                    Bitmap.Config.ARGB_8888
                )
            )
        )
        mPopupWindow.isOutsideTouchable = true
        // Places the popup 220 dp left of and 20 dp below the given point.
        mPopupWindow.showAtLocation(
            getWindow().getDecorView(),
            Gravity.NO_GRAVITY,
            xPos - ViewUtils.dpToPx(220, this),
            yPos + ViewUtils.dpToPx(20, this)
        )

        val sbVolumeVoice = view.findViewById<View>(R.id.sbVolumeVoice) as SeekBar
        sbVolumeVoice.progress = volumeTeacher
        synchronized(lock) {
            bindVolumeSeekBar(
                sbVolumeVoice,
                audioTrackWrapper,
                null,
                0
            )
        }

        // Without a nornelin the row is hidden and no seek bar is bound to nornelinPlayer.
        if (!hasNornelin) {
            (view.findViewById<View>(R.id.rlNornelinVolume) as ViewGroup?)!!.visibility = View.GONE
        } else {
            val sbVolumeNornelin = view.findViewById<View>(R.id.sbVolumeNornelin) as SeekBar
            sbVolumeNornelin.progress = volumeAccompaniment
            synchronized(mNornelinAccess) {
                bindVolumeSeekBar(
                    sbVolumeNornelin,
                    null,
                    nornelinPlayer,
                    -1
                )
            }
        }

        val tvLecVolume = view.findViewById<View>(R.id.tvLecVolume) as TextView
        val tvMetrVol = view.findViewById<View>(R.id.tvMetrVol) as TextView
        val tvNornelinLabel = view.findViewById<View>(R.id.tvTanVol) as TextView
        tvLecVolume.typeface = GarrotecApplication.appTypeface
        tvMetrVol.typeface = GarrotecApplication.appTypeface
        tvNornelinLabel.typeface = GarrotecApplication.appTypeface


        if (RegexUtils.matches(lessonType2!!, "singafter_meter_minus")) {
            tvLecVolume.setText(R.string.teacher_volume)
            tvMetrVol.setText(R.string.accompaniment_volume)

        }

        // The metronome row hides when there is no backing track type, but its seek bar is still
        // bound whenever metronomeWrapper exists.
        if (backingTrackType == null) (view.findViewById<View>(R.id.rlMetrVolume) as ViewGroup?)!!.visibility =
                View.GONE
        if(metronomeWrapper != null) {
            val sbVolumeMeter = view.findViewById<View>(R.id.sbVolumeMetronome) as SeekBar
            sbVolumeMeter.progress = volumeMetronome
            bindVolumeSeekBar(sbVolumeMeter, metronomeWrapper, null, 1)
        }

        // Every dismissal, including an outside tap, saves the volumes.
        mPopupWindow.setOnDismissListener { saveVolumeChanges() }
    }

    private fun muteTracks() {
        // Same target as fadeOutTracks but over muteFadeTime.
        audioTrackWrapper?.fadeTo(0.0f, muteFadeTime)
        metronomeWrapper?.fadeTo(0.0f, muteFadeTime)
    }

    /**
     * True only for journey or course practice on a non-exercise lesson.
     */
    val isStandardLesson: Boolean
        get() = (practiceType != PracticeType.MENTOR_LESSON &&
                practiceType != PracticeType.BYOC_SONG &&
                lessonType != LessonType.EXERCISE)

    private fun handleJump(jumpType: Int){
        // 1 and 2 play an animation and sound, then move on after 3000 ms. 0 loads the next lesson
        // at once, and any other value does nothing.
        when (jumpType) {
            1 -> {
                Timber.d("@@ Inside JUMP_TO_NEXT_MODULE_NEEDED")
                practiceFragment?.showNextModuleAnimation()
                if (soundPool != null && isSoundEnabled) {
                    playSoundEffect()
                    // Priority 1, no loop, normal rate.
                    soundPool!!.play(goodScoreSoundId, playbackVolume, playbackVolume, 1, 0, 1f)
                }
                findViewById<FrameLayout>(R.id.flPlaceholder).postDelayed({ goToNextModule() }, 3000)
            }
            0 -> {
                Timber.d("@@ Inside JUMP_TO_NEXT_MODULE_NOT_NEEDED")
                loadNextLesson2()
            }
            2 -> {
                Timber.d("@@ Inside JUMP_TO_FIRST_LESSON_IN_COURSE")
                practiceFragment?.showFirstLessonAnimation()
                if (soundPool != null && isSoundEnabled) {
                    playSoundEffect()
                    soundPool!!.play(goodScoreSoundId, playbackVolume, playbackVolume, 1, 0, 1f)
                }
                findViewById<FrameLayout>(R.id.flPlaceholder).postDelayed({ goToFirstLesson() }, 3000)
            }
        }
    }

    private fun observeState() {
        viewModel.dataState.observe(this) { state -> handleDataState(state) }
    }

    override fun showPermissionWarning2() {
        ViewUtils.showWarningPopup(this, resources.getString(R.string.settings_change_for_permissions), 250, object : ViewUtils.WarningCallBack {
            override fun onWarningIconReady(popupWindow: PopupWindow, warningActionIcon: ImageView) {

            }

            override fun onDismissClicked(popupWindow: PopupWindow) {
                // The only way out of this warning finishes the activity.
                popupWindow.dismiss()
                finish()
            }
        },false)
    }

    private fun fadeOutTracks() {
        audioTrackWrapper?.fadeTo(0.0f, fadeOutTime)
        metronomeWrapper?.fadeTo(0.0f, fadeOutTime)
    }



    /**
     * Needs a backing track URL, a singalong_song lesson, a "minusTrack" backing type and teacher
     * audio present.
     */
    private val isMinusTrackMode: Boolean
        get() = (backingTrackUrl != null && RegexUtils.matches(lessonType2!!, "singalong_song")
                && backingTrackType == "minusTrack" && !isTeacherAudioMissing)
    private val isTeacherAudioMissing: Boolean
        get() = isLayoverShown

    private fun showWrongShruti() {
        // Playback pauses and looping stops before the popup takes over.
        pausePractice()
        isPlayingLoop = false

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val layout =
            inflater.inflate(
                R.layout.wrong_shruti_layout,
                findViewById<FrameLayout>(R.id.flPlaceholder),
                false
            )

        val popupWindow = WrongShrutiPopupwindow(this, layout)
        popupWindow.setOnDismissListener { hideRating() }
        popupWindow.setClickListener(object : WrongShrutiPopupwindow.ScoreWrongShrutiClickListener {
            override fun onContinueRequested(showSingMode: Boolean) {
                setSingMode(showSingMode)
            }

            // Retry leaves the paused state as it is.
            override fun onRetryRequested() {
            }

            override fun onContinueConfirmed() {
                openDalteZa()
            }
        })
        // Showing a popup on a finishing activity's window fails, so it is skipped then.
        if (!isFinishing)
            popupWindow.showAtLocation(findViewById(R.id.vLayoverWithPopup), Gravity.CENTER, 0, 0)
    }


    fun fadeInTracks() {
        // Always starts from silence, whatever the current level.
        audioTrackWrapper?.fade(0.0f, 1.0f, fadeInTime,false)
        metronomeWrapper?.fade(0.0f, 1.0f, fadeInTime,false)
    }

    private val isUploadInProgress: Boolean
        get() = isUploading

    private fun setupObservers() {
        observeEvents()
        observeActionEvents()
        observeDataState()
        observeState()
    }

    override fun onCountdownStart() {
        practiceFragment?.onCountdownStart()
    }

    private fun pseudoFadeOutTracks() {
        Timber.d("Pseudo fade out")
        // Ramps the teacher track to full volume rather than to silence, and leaves the metronome
        // untouched.
        audioTrackWrapper?.fadeTo(1.0f, pseudoFadeOutTime)
    }

    fun onPlaybackEnded(isComplete: Boolean, journeyOrCourseId: Int, moduleId: Int, isSkipped: Boolean) {
        stopPlayback()
        isFinishing
    }

    private fun observeEvents() {
        viewModel.stateEvent.observe(this) { event -> handleStateEvent(event) }
    }

    private fun startDownload() {
        // media must be set before a download starts. Each call replaces downloadHelper.
        val fileUrl = media!!.url
        downloadHelper = DownloadHelper(
            this,
            fileUrl,
            downloadPaths.localPath,
            null,
            hasNornelin,
            lessonId,
            -1L,
            0,
            lessonName,
            jsonContent,
            intent.getIntExtra("stars_earned", 0),
            practiceTitle,GarrotecApplication.isJourneyPractice,lessonTypeExtra)
        downloadHelper!!.setDownloadListener(object : DownloadHelper.DownloadListener {
            override fun onStatusChanged(status: Constants.DOWNLOAD_STATUS) {
                relayDownloadStatus(status)
            }

            override fun onProgress(progress: Float, hasFailed: Boolean) {
                // Progress reaches the UI only through the view model as a state event.
                viewModel.setStateEvent(PracticeViewModel.StateEvent.OnDownloadProgress(progress, hasFailed))
            }
        })
    }

    private fun closeActivity() {
        finish()
    }

    private fun isFragmentAvailable(): Boolean {
        // Without headphones, the fragment's saved state is cleared and no fragment is offered.
        if (!hasHeadphones) {
            PracticeFragment.clearState()
            return false
        }
        return true
    }


}
