package com.sydalin.garrotec.ui.features.practice

import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.viewModels
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.domain.model.practice.LoopInfo
import com.sydalin.garrotec.legacy.activities.lessons.PitchViewParentActivity
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.common.popup.CouldNotHearPopup
import com.sydalin.garrotec.ui.common.views.LyricsView
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.ArrayList
import java.util.Timer
import javax.inject.Inject
import kotlin.concurrent.schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PracticeActivity : Hilt_PracticeActivity(), ICountdownView,
        AudioTrackWrapper.OnCompletionListener, AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener,
        DecodeAudioTask.OnCompletionListener, AudioTrackWrapper.OnPlaybackStateChangeListener,
        PermissionUtils.PermissionUtilsContract.RequestPermissionCallback,
        PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted, IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    /**
     * One recorder is shared by every instance of this screen. Read and change it only while
     * holding recorderLock.
     */
    companion object {
        @JvmField var audioRecorder: AudioRecorderWithDSP? = null
        @JvmField val recorderLock = Any()
    }

    @Inject lateinit var remoteConfigRepository: RemoteConfigRepository
    @JvmField@Inject var appDataRepository: AppDataRepository? = null
    @JvmField var currentFrame = 0
    @JvmField var numLoops = 0
    @JvmField var currentLesson: Lesson? = null
    @JvmField var lessonIds: ArrayList<String>? = null
    @JvmField var isCountInEnabled = false
    @JvmField var shrutiNames: List<String>? = null
    @JvmField var lessonSource: String? = null
    @JvmField var lessonType2: String? = null
    @JvmField var currentLessonIndex = 0
    @JvmField var loopInfos: List<LoopInfo>? = null
    @JvmField var audioTrackWrapper: AudioTrackWrapper? = null
    @JvmField var practiceFragment: PracticeFragment? = null
    @JvmField var bufferSize = 0
    @JvmField var playbackMode: Utils.PLAYBACK_MODE? = null
    var isCompleted = false
    var isPaused = false
    @JvmField var isReady = false
    @JvmField var isActive = false
    @JvmField var elapsedMillis = 0L
    @JvmField var finishing = false
    @JvmField var isMetronomeOn = false
    @JvmField var wasPractising = false
    @JvmField var resumePending = false
    @JvmField var initialSegmentIndex = 0
    @JvmField var couldNotHearShown = false
    @JvmField var isAutoLoop = false
    @JvmField var isMicEnabled = false
    @JvmField var courseId2: String? = null
    @JvmField var dailyBiteContent: String? = null
    @JvmField var isPartDailyBite = false
    @JvmField var filterMode: String? = null
    @JvmField var hasMetronomeMissing = false
    @JvmField var isSaving = false
    @JvmField val lock = Any()

    val viewModel: PracticeViewModel by viewModels()

    /**
     * Unlike the click handlers, this entry has no 300 ms debounce.
     */
    fun startPractiseFromButton(i: Int) {
        isMetronomeOn = true
        lessonType2?.let { practiceFragment?.setPractising(true, it) }
        prepareSession("practise_button", i)
    }

    fun prepareLesson(isCertify: Boolean) {
        // Without a shruti list nothing can be matched. The main thread is told, and no readiness
        // callback follows.
        if (shrutiNames == null) {
            AppExecutors.getInstance().mainThread().execute { onShrutiListMissing(this)
            }
            return
        }
        if (GarrotecApplication.getUserShruti() != null) {
            val userShruti = GarrotecApplication.getUserShruti()

            val hasShruti = shrutiNames?.run { contains(userShruti) } ?: false

            // ✅ Priority 1: BYOC mode
            if (lessonSource == "byoc") {
                // Mode 0 takes the lesson's first shruti, so the lesson must list at least one.
                if(GarrotecApplication.shrutiMode == 0) {
                    lessonName = currentLesson!!.shrutis[0]
                }else{
                    appDataRepository!!.getShrutiMappings {shruti, e->
                        onByocShrutiMapLoaded(this, userShruti, shruti, e) }
                }

                AppExecutors.getInstance().mainThread().execute { onByocShrutiReady(isCertify, this) }


            } else if (hasShruti && GarrotecApplication.shrutiMode != 2) {
                // ✅ Priority 2: User shruti matches
                lessonName = userShruti
                AppExecutors.getInstance().mainThread().execute { setCourseReady(isCertify, this) }
            } else {
                // ✅ Priority 3: Fetch and check mapping
                appDataRepository!!.getShrutiMappings { shruti, e ->
                    onShrutiMapLoaded(this, userShruti, isCertify, shruti, e)
                }
            }
        } else {
            // With no user shruti, this only logs, so none of the readiness callbacks runs.
            Timber.d("Sorry, could not find the user shruti ..")
        }
    }
    fun loadVolumePreferences() {
        val prefs = getPreferences(MODE_PRIVATE)
        nornelinVolume = prefs
            .getInt(KEY_SAVED_VOLUME_NORNELIN, resources.getInteger(R.integer.vol_seek_bar_max_val_nornelin))
        voiceVolume = prefs
            .getInt(KEY_SAVED_VOLUME_LESSON, resources.getInteger(R.integer.vol_seek_bar_max_val_voice))
        metronomeVolume = prefs
            .getInt(KEY_METRONOME_VOLUME, resources.getInteger(R.integer.vol_seek_bar_max_val_metronome))
        nornelinVolume = 35
        voiceVolume = 100
        metronomeVolume = 30
    }
    fun handleDownloadError(downloadStatus: Constants.DOWNLOAD_STATUS) {
        Timber.e(IllegalStateException("The download could not finishDOWNLOAD_STATUS: $downloadStatus"))
        when (downloadStatus) {
            Constants.DOWNLOAD_STATUS.NO_INTERNET, Constants.DOWNLOAD_STATUS.DOWNLOAD_FAILED_MEDIA_DOWNLOAD_TIMEOUT -> {
                ViewUtils.showErrorToast(this@PracticeActivity, resources.getString(R.string.no_internet), 250, object : ViewUtils.ErrorCallBack {
                    override fun onAction(pw: PopupWindow) {
                        pw.dismiss()
                        restartActivity(this@PracticeActivity)
                    }
                    override fun onDismiss(pw: PopupWindow) {}
                })

            }
            // The lesson load error is shown only once the metronome is prepared. Before that,
            // only isSaving is set.
            Constants.DOWNLOAD_STATUS.AMAZON_S3_CLIENT_EXCEPTION -> {
                if(isMetronomePrepared){
                    showLessonLoadError()
                }else{
                    isSaving = true
                }

            }

            else -> {
                ViewUtils.showWarningToast(this@PracticeActivity, resources.getString(R.string.technical_error), 250, object : ViewUtils.WarningCallBack {
                    override fun onShown(pw: PopupWindow, warningActionIcon: ImageView) {}



                    override fun onDismiss(pw: PopupWindow) {
                        pw.dismiss()
                        restartActivity(this@PracticeActivity)
                    }


                }, false)

            }
        }

    }
    fun onClickMoreSettings() {
        // Records whether practice was paused for the dialog, so resumeOrRestart knows whether to
        // continue it.
        wasPractising = if (isMetronomeOn) {
            pausePractice()
            true
        } else {
            false
        }
        showSettingsDialog()
    }
    fun showRecorderInitError() {
        ViewUtils.showEmailUsToast(this, resources.getString(R.string.disaster_msg), 250, object : ViewUtils.EmailUsPopupToastWarningCallBack {
            override fun onShow(pw: PopupWindow, actionIcon: ImageView) {
                actionIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_email_warning))
            }

            override fun onAction(pw: PopupWindow) {
                pw.dismiss()
                Utils.emailUs(this@PracticeActivity, "Unable to initialise the recorder")
            }
        })
    }
    fun openLesson(lesson: Lesson, course: String, courseTitle: String) {

        // Video and quiz lessons open their own screens. Every other type opens a fresh practice
        // screen carrying the daily-bite and filter extras.
        if(RegexUtils.matches(lesson.type, "video")){
            openLessonScreen(lesson.id, course, courseTitle, 0)
            return
        }

        if(RegexUtils.matches(lesson.type, "quiz")){
            openNextLesson(lesson.id, course, courseTitle, "QuizModuleActivty_QUIZ_TYPE_LESSON")
            return
        }

        val intent = Utils.createPracticeIntent(this, lesson.id, course, courseTitle, 0)

        // Pass daily bite flags
        intent.putExtra("EvaluationActivityRect.ARG_DAILY_BITE_CONTENT", dailyBiteContent)
        intent.putExtra("EvaluationActivityRect.ARG_IS_PART_DAILY_BITE", isPartDailyBite)
        // Pass filter mode
        intent.putExtra("EvaluationActivityRect.ARG_FILTER_MODE", filterMode)

        // This screen closes before the next lesson starts, so the next one replaces it rather
        // than stacking on top.
        finish()
        startActivity(intent)
    }
    override fun setRecordingLatency(recordingLatency: Long) {
        synchronized(recorderLock) {
            // With no recorder yet, the latency is dropped rather than kept for later.
            if (null == audioRecorder) {
                return
            }
            audioRecorder!!.setRecordingLatency(recordingLatency)
        }
    }
    /**
     * wasPractising comes from onClickMoreSettings. Without auto-loop, a paused session resumes,
     * or restarts when resumePending is set.
     */
    fun resumeOrRestart() {
        if (!isAutoLoop && wasPractising) {
            if (!resumePending) pausePractiseFromClick()
            else restartPractise()
        }
        practiceFragment!!.setCountInEnabled(isCountInEnabled)
        // Auto-loop takes precedence over a pending resume. Both flags are cleared afterwards, so
        // the next dialog starts from a clean state.
        when {
            isAutoLoop -> restartLoop()
            resumePending -> {
                updateOobThreshold()
                applyPlaybackMode2()
                startListening()
            }
        }
        isAutoLoop = false
        resumePending = false
    }
    fun stopPractiseFromClick() {
        // Stop, restart and pause share CLICK_LOCK and lastUpdateTime. A click within 300 ms of
        // the previous one is dropped, and the timestamp still moves on. Clicks at 0, 250 and 500
        // ms therefore act only once, because each gap is 250 ms.
        synchronized(PitchViewParentActivity.CLICK_LOCK) {
            val now = SystemClock.uptimeMillis()
            val timeSinceLastUpdate = now - lastUpdateTime
            lastUpdateTime = now
            if (timeSinceLastUpdate <= 300) return
        }
        pausePractice()
        stopPractise()
    }
    fun saveSessionToLocalDb(isCompleted: Boolean) {
        // When no details can be built, nothing is saved. The insert runs on the IO dispatcher in
        // GlobalScope, so it is not cancelled when this screen finishes.
        val details = buildSessionDetails()
        details?.setCompleted(isCompleted)
        if (details != null) {
            GlobalScope.launch(Dispatchers.IO) {
                appDataRepository?.insertPractiseSession(details)
            }
        }
    }
    fun showOverlayControls() {
        findViewById<View>(R.id.overlayControls).visibility = View.VISIBLE
        findViewById<Button>(R.id.bPause).visibility = View.VISIBLE
        findViewById<Button>(R.id.bResume).visibility = View.GONE
        findViewById<Button>(R.id.bExit).visibility = View.GONE


        // Set up auto-hide after 3 seconds
        findViewById<View>(R.id.overlayControls).postDelayed(
            hideOverlayTask,
            3000
        )

        // Set up listeners
        findViewById<Button>(R.id.bRestart)
            .setOnClickListener(overlayClickListener)
        findViewById<Button>(R.id.bPause)
            .setOnClickListener(overlayClickListener)
        findViewById<Button>(R.id.bMoreSettings)
            .setOnClickListener(overlayClickListener)
        findViewById<View>(R.id.overlayControls)
            .setOnClickListener(overlayClickListener)
        findViewById<Button>(R.id.bResume)
            .setOnClickListener(overlayClickListener)
        findViewById<Button>(R.id.bExit)
            .setOnClickListener(overlayClickListener)
    }
    fun loadNextLesson2() {
        // At the last lesson id, the course modules load instead of a next lesson. lessonIds must
        // be set.
        if (currentLessonIndex == lessonIds!!.size - 1) {
            loadCourseLessons()
        } else {
            appDataRepository!!.getLesson(lessonIds!![currentLessonIndex + 1]) { results,e ->
                onLessonLoaded(this, results, e)
            }
        }
    }
    fun restartPractiseFromClick() {
        synchronized(PitchViewParentActivity.CLICK_LOCK) {
            val now = SystemClock.uptimeMillis()
            val timeSinceLastUpdate = now - lastUpdateTime
            lastUpdateTime = now
            if (timeSinceLastUpdate <= 300) return
        }
        isMetronomeOn = true
        lessonType2?.let { practiceFragment?.setPractising(true, it) }
        Timber.d("")

        prepareSession("practise_button")

    }
    fun savePreferences() {
        val editor = preferences.edit()
        editor?.let {
            it.putInt(KEY_SAVED_VOLUME_NORNELIN, nornelinVolume)
            it.putInt(KEY_SAVED_VOLUME_LESSON, voiceVolume)
            it.putInt(KEY_SAVED_NUM_LOOPS, numLoops)
            it.putBoolean(FRAGMENT_TAG, isCountInEnabled)
            it.putBoolean(KEY_LOOP_ENABLED, isMicEnabled)
            it.putInt(KEY_METRONOME_VOLUME, metronomeVolume)
            it.apply()
        }
    }
    fun showCouldNotHearPopup() {
        stopPractiseFromClick()
        // The flag is cleared once the popup is on its way, so a later silence can raise it again.
        couldNotHearShown = false
        val layoutInflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as

                LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.could_not_hear_layout, findViewById<FrameLayout>(R.id.flPlaceholder), false)
        val popup = CouldNotHearPopup(this, popupView)
        // Dismissing the popup by any route ends the track. Retry additionally restarts from
        // segment 0 in sing mode.
        popup.setOnDismissListener { onTrackFinished(this) }
        // Set a listener to handle button clicks
        popup.setPopupClickListener(object : CouldNotHearPopup.PopupClickListener {
            override fun onRetryClicked() {
                setSingMode(this@PracticeActivity, true)
                PracticeFragment.setPractiseRestarted(true)
                GarrotecApplication.startSegmentIndex = 0
                restartPractise()
            }
            override fun onCancelClicked() {
            }
        })
        // A popup needs a live window, so it is not shown while the activity is finishing.
        if (!isFinishing) {
            popup.showAtLocation(
                findViewById<View>(R.id.vLayoverWithPopup),
                Gravity.CENTER,
                0,
                0
            )
        }
    }
    fun restartPractise() {
        Timber.d("onClickRestart")
        updatePlaybackMode()
        hideOverlayControls()
        resetSegmentScores()
        findViewById<LyricsView?>(R.id.lyricsView)?.reset()
        resetPractice()
        practiceFragment!!.resetView()
        // Only PRACTISING prepares a new session. Any other mode, including null, reruns the
        // rehearsal.
        when (playbackMode) {
            Utils.PLAYBACK_MODE.PRACTISING -> {
                Timber.d("onClickRestart PRACTISING")
                prepareSession("practise_button")
            }
            else -> {
                prepareRehearsal()
                startRehearsal()
            }
        }


        isMetronomeOn = true

    }
    fun sigmoidCurve(f: Float): Float {
        if (!isCurveEnabled()) {
            return f
        }
        // Half the sum of two tanh terms lies in (-1, 1), so only the lower clamp takes effect.
        // The sum crosses zero where 3.4f - 1.45 = -(3.7f + 0.75), at f ≈ 0.099. Examples: f = 0
        // gives -0.13, clamped to 0; f = 0.5 gives 0.5·(tanh 0.25 + tanh 2.6) ≈ 0.617; f = 1 gives
        // ≈ 0.980.
        var curved = (0.5f * (Math.tanh(3.4f * f - 1.4500000476837158) + Math.tanh(f * 3.7f + 0.75))).toFloat()
        if (curved < 0.0f) {
            curved = 0.0f
        }
        return if (curved > 1.0f) 1.0f else curved
    }
    fun loadCourseLessons() {
        appDataRepository!!.getModules(courseId2!!) { results, e ->
            onModuleListLoaded(this, results, e)
        }
    }
    fun finishSong() {
        // Save segment scores before resetting
        if (songSegments != null) {
            for (seg in songSegments!!) {
                // The best score keeps the higher of the two values before the current score is
                // reset.
                if (seg.bestSegmentScore < seg.segmentScore) {
                    seg.bestSegmentScore = seg.segmentScore
                }
                seg.segmentScore = -1f
                seg.isScoringPending = false
                applyBestSegmentScore(seg, seg.index)
            }
        }

        finishing = true
        bufferSize = initialSegmentIndex
        loopInfos = null
        updatePlaybackMode()
        hideOverlayControls()
        // Any failure while resetting playback is ignored, so the return to the pre-practice
        // screen still happens.
        try {
            resetPlayback()
        } catch (ignored: Exception) {
        }

        // Return to the pre-practice screen with the average score
        viewModel.setStateEvent(PracticeViewModel.StateEvent.GoBackToPrePractice(computeAverageScore()))
        
    }
    /**
     * Hiding the overlay and flagging a restart happen before the debounce, so they also run for a
     * dropped click. Past the debounce, this path resumes the tracks and practice.
     */
    fun pausePractiseFromClick() {
        hideOverlayControls()
        PracticeFragment.setPractiseRestarted(true)
        synchronized(PitchViewParentActivity.CLICK_LOCK) {
            val now = SystemClock.uptimeMillis()
            val timeSinceLastUpdate = now - lastUpdateTime
            lastUpdateTime = now
            if (timeSinceLastUpdate <= 300) return
        }
        isMetronomeOn = true
        lessonType2?.let { practiceFragment?.setPractising(true, it) }
        resumeTracks()
        resumePractise()
    }
    fun applyPlaybackMode2() {
        // Count-in shows only outside the free tier and when currentFrame is not 1. Lesson types
        // matching the song and sing-after patterns below always hide it.
        if (!GarrotecApplication.isFreeTier && currentFrame != 1) {
            practiceFragment?.setCountInVisible(true)
        }
        else {
            practiceFragment?.setCountInVisible(false)
        }
        if (RegexUtils.matches(lessonType2!!, "song_meter|singafter_meter")
            || RegexUtils.matches(lessonType2!!, "song|singafter")
            || RegexUtils.matches(lessonType2!!, "singafter_meter_minus")) {
            practiceFragment?.setCountInVisible(false)
        }

        practiceFragment?.updateLoopSelection(1, currentFrame)
        synchronized(lock) {
            // Loop mode on the track is set under the lock that guards audioTrackWrapper.
            audioTrackWrapper?.setLoopMode(currentFrame)
        }
        practiceFragment?.setLoopMode(currentFrame)
    }
    fun moveToSegment(index: Long, timeInSeconds: Boolean) {

        metronome?.let { track ->
            val currentTimeInMetronome = index % track.getMetronomeTotalDuration()
            track.setTimeInMetronomeTimeline(currentTimeInMetronome)
            Timber.d("@1onScroll finish exsisting seektimeinmetronome:$currentTimeInMetronome")

        }

        synchronized(lock) {
            // seekTo returns an amount that is added to elapsedMillis. It runs under the same lock
            // as the other audioTrackWrapper calls.
            elapsedMillis += audioTrackWrapper!!.seekTo(index, elapsedMillis)
        }
        fadeInTracks()
        hidePlaceholder(!timeInSeconds)
        if (isMinusTrackMode() && hasMetronomeMissing) {
            // Runs on a separate Timer thread 100 ms later, not on the main thread.
            Timer(
                "SettingUp",
                false
            ).schedule(100) {
                restartAudioPipeline()
            }
        }
        Timber.d("moveToSegmentInProgress set: moveToSegment false")
        isActive = false

        // Reset the hasSegmentStarted flag for all segments
        songSegments?.let {
            for (segmentInfo in it) {
                segmentInfo.setHasSegmentStarted(false)
            }
        }

        // Delay resetting isReady in minus track mode
        if (isMinusTrackMode()) {
            // In minus-track mode isReady stays set for 2 s after the seek, and the reset happens
            // on a Timer thread. Otherwise it is cleared at once.
            Timer(
                "SettingUp",
                false
            ).schedule(2000) {
                isReady = false
                Timber.d("moveToSegmentInProgress set:schedule moveToSegment")
            }
        } else {
            isReady = false
        }



    }

}
