package com.sydalin.garrotec.ui.features.practice

import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import android.widget.FrameLayout
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CompletableJob
import timber.log.Timber

class PracticeActivity : Hilt_PracticeActivity(), ICountdownView, AudioTrackWrapper.OnCompletionListener,
    AudioTrackWrapper.OnLoopCompleted, WaitForEncodeTask.OnCompletionListener, DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener, RequestPermissionCallback,
    ProcessPermissionsGranted, IncrementUserEarnedPointsJob.PointsIncrementedCallback {
    private var appDataRepository: AppDataRepository? = null
    private var currentLesson: Lesson? = null
    private var lessonType2: String? = null
    private var currentIndex2 = -1
    private var practiceTitleResId = R.string.practice_title
    private var backPressedEnabled = true
    private var practiceFragment: PracticeFragment? = null
    private var timer: Timer? = null
    private val creationTime: Long
    private var completableJob: CompletableJob? = null
    private var lastSegmentIndex = 0
    private var hasSubscription = false
    private var moduleRows: MutableList<ModuleDataRow> = mutableListOf()

    /**
     * Volatile so that reads here see the latest position written by another thread without taking
     * a lock.
     */
    @Volatile private var playbackPosition: Int = 0
    private val lock = Any()
    private var isStereo = false
    private var audioFilePath2: String? = null
    private val bufferSize: Int
    private val channelConfig: Int
    private val encodingFormat: Int
    private var audioTrackWrapper: AudioTrackWrapper? = null
    private var currentIndex = 0
    private var m_isPlayingLoop = false
    private var isCompleted = false
    private var bestScore = 0.0
    private var beatIntervalMs = 0
    private var startFrame = 0
    private var isPaused2 = false

    companion object {
        /**
         * This is held in the companion object, so one recorder is shared by every instance of
         * this activity. recorderLock is shared the same way to guard it.
         */
        private var audioRecorder: AudioRecorderWithDSP? = null
        private val recorderLock: Any = Any()
    }

    private var sampleRate = 0
    private var playbackMode: Utils.PLAYBACK_MODE? = null
    private var moduleId: String? = null
    private var lessonNameKey: String? = null
    private var lessonId: String? = null
    private var mimeType: String? = null
    private var backingTrackPath: String? = null
    private var pitchContourPath: String? = null
    private var backingTrackUrl: String? = null
    private var media: Media? = null
    private var encodeTask: WaitForEncodeTask? = null
    private var audioMimeType: String? = null
    private var hasTransPitch = false
    private var audioBaseName: String? = null

    private var currentSegmentIndex = 0

    private var isFreeTierActive: Boolean = false

    private var currentFrame: Int = 0

    private var elapsedMillis: Long = 0

    private var isListenAnimated: Boolean? = null

    fun validateLessonMetadata(success: Boolean) {
        if (!success) {
            // The custom key is set before the exception is recorded so that the report carries
            // the lesson id, or "n_a" when there is none.
            if (lessonId == null) {
                GarrotecApplication.crashReporter.setCustomKey("lesson_id", "n_a")
            } else {
                GarrotecApplication.crashReporter.setCustomKey("lesson_id", lessonId!!)
            }
            GarrotecApplication.crashReporter.recordException(IllegalStateException("Unable to load lesson metadata from API"))
            ViewUtils.showToastMessage(this, resources.getString(R.string.unable_to_get_lesson_id), 250)
            // Returning here keeps the code below, which dereferences lessonType2 and
            // currentLesson with !!, from running without metadata.
            finish()
            return
        }
        // Only these lesson types set hasTransPitch. Nothing here sets it back to false.
        // lessonType2 must be non-null.
        if (RegexUtils.matches(lessonType2!!, "song|singafter")
            ||
            RegexUtils.matches(lessonType2!!, "song_meter|singafter_meter")
            ||
            RegexUtils.matches(lessonType2!!, "singafter_meter_minus")
            ||
            RegexUtils.matches(lessonType2!!, "exercise|singalong")
            ||
            RegexUtils.matches(lessonType2!!, "singalong_song_meter")
            ||
            RegexUtils.matches(lessonType2!!, "singalong_song")) {
            hasTransPitch = true
        }

        Timber.d("@MyCheck The lesson type is: $lessonType2")

        // A lesson without a tempo falls back to 120 bpm
        tempoBpm = currentLesson!!.tempo
        if (tempoBpm == 0) {
            tempoBpm = 120
        }

        // Converts tempo to milliseconds per beat. For example, 120 bpm is 2 beats per second,
        // giving 500 ms, and 90 bpm gives 666.67, rounded to 667 ms.
        beatIntervalMs = Math.round(1000 / (tempoBpm / 60.0)).toInt()
        // The capacity argument is 3000 divided by the buffer size, rounded. For example, a buffer
        // size of 1024 gives 2.93, which rounds to 3.
        pitchInstance = PitchInstanceCircular(Math.round(3000.0f / bufferSize))

        elapsedMillis = 0

        prepareLesson(false)
    }

    fun startListening() {
        // Practice state is reset before the nornelin starts and the mode switches to listening.
        resetPractice2()
        synchronized(playerLock) {
            nornelinMediaPlayer?.start()
        }

        playbackMode = Utils.PLAYBACK_MODE.LISTENING
        updateFragmentMode()
        updateSelectedShruti()
        animateForListen()
    }

    fun requestStart() {
        m_isPlayingLoop = true
        isListenAnimated = true
        startBackgroundSetup(true)
    }

    fun isSongLesson(): Boolean {
        return RegexUtils.matches(lessonType2!!, "song|singafter") ||
                RegexUtils.matches(lessonType2!!, "song_meter|singafter_meter")
                ||
                RegexUtils.matches(lessonType2!!, "singafter_meter_minus")
    }

    fun onMediaTonicInfo(success: Boolean) {
        if (!success) {
            GarrotecApplication.crashReporter.recordException(IllegalStateException("Unable to load the media info from tonic"))
            Timber.d("Exception in postLoadMediaTonicInfo()")
            postUiUpdate()
        }
        else {
            startPlaybackIfReady()
        }
    }

    fun attachAudioListeners() {
        synchronized(lock) {
            // The saved frame is restored before the listeners are attached, so playback resumes
            // from it.
            audioTrackWrapper!!.setCurrentFrame(this.currentFrame)
            audioTrackWrapper!!.setOnCompletionListener(this)
            audioTrackWrapper!!.setOnLoopCompletedListener(this)
            audioTrackWrapper!!.setOnPlaybackStateChangeListener(this)

            // Lock order here is lock, then recorderLock. Any other code taking both must use the
            // same order to avoid deadlock.
            synchronized(recorderLock) {
                // The recorder takes the track's audio session id before its session begins and
                // before it is linked to the track.
                audioRecorder?.setAudioSessionId(audioTrackWrapper!!.getAudioSessionId())
                audioRecorder?.beginSession()
                audioRecorder?.setTrackWrapper(audioTrackWrapper)
            }
        }
    }

    fun updateFragmentProgress() {
        lastSegmentIndex = currentSegmentIndex
        // Stereo playback reports twice the position
        val adjustedPlaybackPosition = playbackPosition / (if (isStereo) 2 else 1)
        practiceFragment?.updateProgress(lastSegmentIndex, adjustedPlaybackPosition)
        GarrotecApplication.practiceProgressUpdated = "true"
    }

    fun isPausedState(): Boolean {
        return isPaused2
    }

    fun openNextLesson(fLang: String?, lessonNumber: String?, lessonName: String?, moduleName: String?) {
        // The intent is built from moduleRows and currentIndex2 before finish() is called.
        val intent = Utils.getNextLessonIntent(this, lessonName, lessonNumber, fLang, moduleName, moduleRows, currentIndex2)
        finish()
        startActivity(intent)
    }

    /*
     * Sets the file paths of the lesson media and loads the shruti map.
     */
    fun loadMediaFiles() {
        sampleRate = media!!.sampleRate

        audioMimeType = media!!.mimeType

        lessonNameKey = media!!.lessonNameKey

        if (GarrotecApplication.isLessonConfigEnabled) {
            loadLessonConfig()
        }
        else {
            currentFrame = startFrame
        }

        // Song lessons start from frame 1
        if (RegexUtils.matches(lessonType2!!, "song_meter|singafter_meter")
            || RegexUtils.matches(lessonType2!!, "song|singafter")
            || RegexUtils.matches(lessonType2!!, "singalong_song_meter")
            || RegexUtils.matches(lessonType2!!, "singafter_meter_minus")
            || RegexUtils.matches(lessonType2!!, "singalong_song")) {
            currentFrame = 1
        }

        // -1 marks that no segment has been reached yet.
        currentIndex = -1

        // This local value shadows the property of the same name. The property is not assigned in
        // this method.
        val audioBaseName = FileUtils.getRecordingsDir(applicationContext).toString() + File.separator + lessonNameKey
        destinationPath = FileUtils.getTransDir(applicationContext).toString() + File.separator + lessonNameKey + ".trans"
        pitchContourPath = FileUtils.getPitchDir(applicationContext).toString() + File.separator + lessonNameKey + ".pitchPP"
        backingTrackPath = FileUtils.getWavDir(applicationContext).toString() + File.separator + lessonNameKey + ".wav"
        backingTrackUrl = FileUtils.getMinusDir(applicationContext).toString() + File.separator + lessonNameKey + ".minus"

        // Minus-track mode always uses the _voice.m4a file, whatever the mime type.
        if (isMinusTrackMode()) {
            Timber.d("Pseudo sing voice")
            audioFilePath2 = audioBaseName + "_voice.m4a"
        }
        else {
            Timber.d("Pseudo sing m4a")
            // The file extension depends on the mime type
            if ("audio/wav" == audioMimeType) {
                audioFilePath2 = audioBaseName + ".wav"
            }
            else if ("audio/m4a" == audioMimeType) {
                audioFilePath2 = audioBaseName + ".m4a"
            }
            else if ("audio/ffmpeg-m4a" == audioMimeType) {
                audioFilePath2 = audioBaseName + ".m4a"
            }
            else if ("audio/midi" == audioMimeType) {
                audioFilePath2 = audioBaseName + ".m4a"
            }
            else {
                GarrotecApplication.crashReporter.recordException(IllegalStateException("Media type of audio is not set correctly: $audioMimeType"))
                onMediaTonicInfo(false)
                return
            }
        }
        // The shruti map is requested last, only after every path above has been set.
        appDataRepository!!.getShrutiMap { map, e -> onShrutiMapLoaded(this, map, e) }
    }

    fun updateVolumes() {
        synchronized(playerLock) {
            if (nornelinMediaPlayer != null) {
                // Nornelin volume is 35 on the seek bar scale, or 0 when disabled, and is then
                // scaled by defaultVolume.
                val volLevel = if (isNornelinEnabled()) Utils.getScaledVolume(35F, 0F, resources.getInteger(R.integer.vol_seek_bar_max_val).toFloat()) else 0F

                nornelinMediaPlayer.setVolume(volLevel * defaultVolume, volLevel * defaultVolume)
            }
        }

        synchronized(lock) {
            if (audioTrackWrapper != null) {
                val trackVolLevel = if (isAccompanimentOn()) Utils.getScaledVolume(100F, 0F, resources.getInteger(R.integer.vol_seek_bar_max_val).toFloat()) else 0F
                audioTrackWrapper!!.setVolume(trackVolLevel)
            }
        }
        if (trackWrapper != null) {
            // This track is only audible, at 30, once isCompleted is set.
            val trackVolLevel = if (isCompleted) Utils.getScaledVolume(30F, 0F, resources.getInteger(R.integer.vol_seek_bar_max_val).toFloat()) else 0F
            trackWrapper.setVolume(trackVolLevel)
        }
    }

    fun startPractice(currentSegmentIdx: Int?) {
        synchronized(lock) {
            audioTrackWrapper?.play()
            // Back press stays disabled from the moment practice playback starts.
            backPressedEnabled = false
        }

        trackWrapper?.play()
        resetLoopState()
        if (currentSegmentIdx != null) {
            moveToSegment(currentSegmentIdx, false)
        }
        if (Utils.PLAYBACK_MODE.PRACTISING == playbackMode) {
            startPeriodicUpdates()
            synchronized(recorderLock) {
                // Without a recorder, practice cannot record. The error is shown on the main
                // thread and the activity closes before any output file is set.
                if (audioRecorder == null) {
                    val executor = AppExecutors.getInstance().mainThread()
                    executor.execute { showStartError(this) }
                    finish()
                    return
                }

                // The output file follows mimeType, not audioMimeType. Any other type sets no
                // output file.
                if (mimeType == "audio/m4a") {
                    audioRecorder?.setOutputFile(true, audioBaseName + ".m4a")
                } else if (mimeType == "audio/wav") {
                    audioRecorder?.setOutputFile(false, audioBaseName + ".wav")
                }

                // The playback time is seeded before recording is switched on. After that,
                // onPlaybackPosition keeps it updated.
                audioRecorder?.setPlaybackTime(SystemClock.uptimeMillis())
                audioRecorder?.setRecording(true)

                // Only m4a output goes through the encoder, so only then is an encode task started
                // to wait for it.
                if (mimeType == "audio/m4a") {
                    encodeTask = WaitForEncodeTask(this, audioRecorder?.getEncoder())
                    encodeTask!!.start(this)
                }
            }

            val startTime: Long
            if (isStereo) {
                // In stereo mode the first user segment is the second one
                startTime = creationTime + Math.round(songSegments[1].getmStartTime())
                Timber.d("Start time for first user segment: ${Math.round(songSegments[0].getmStartTime())}")
            }
            else {
                startTime = creationTime + pitchInstances[0].getStartTimeMs()
            }

            Timber.d("The start time for timer is: $startTime")

            Timber.d("@FreeTier: setting the timer")

            val timer = Timer()
            this.timer = timer
            try {
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // This runs on the timer thread, so the dialog is posted to the main
                        // thread.
                        if (!isPermissionGranted() && isPermissionPending()) {
                            Timber.d("@FreeTier: Executing the post free tier thing ..")

                            if (audioTrackWrapper != null) {
                                if (audioTrackWrapper?.getPlayState() != 1) {
                                    practiceFragment?.setControlsEnabled(false)

                                    val executor = AppExecutors.getInstance().mainThread()
                                    executor.execute { practiceFragment?.showFreeTierDialog(true) }
                                }
                            }
                        }
                    }
                }, startTime)

            } catch (ex: IllegalStateException) {
                Timber.d("Exception in scheduling the task ..%s", ex.localizedMessage)
            }
        }
    }

    // Returns the best score, or the average of the scored segments while not all segments are scored
    fun computeAverageScore(): Double {
        // Negative segment scores count as unscored. For example, scores of 80, 60 and -1 average
        // to 70. If songSegments is null or no segment is scored, bestScore is returned.
        var average = bestScore
        if (allSegmentsScored()) {
            return average
        }
        val scoredSegments = songSegments?.filter { song -> song.segmentScoreOrBest >= 0 } ?: return average
        if (scoredSegments.isEmpty().not()) {
            average = scoredSegments.sumOf { it.segmentScoreOrBest.toDouble() } / scoredSegments.size
        }
        return average
    }

    fun openLessonScreen(fLang: String?, lessonNumber: String?, lessonName: String?, moduleRowsSize: Int) {
        // Nothing is opened when the placeholder layout is unavailable.
        if (!ViewUtils.isLayoutAvailable(applicationContext, findViewById<FrameLayout>(R.id.flPlaceholder))) {
            return
        }

        val intent = Utils.getLessonIntent(this, lessonName, lessonNumber, fLang, moduleRowsSize, moduleRows, currentIndex2)
        finish()
        startActivity(intent)
    }

    fun setUpRecorder(): Boolean {
        synchronized(recorderLock) {
            // The VAD model is used only for lesson types outside exercise and singalong, and only
            // on capable devices.
            if (!RegexUtils.matches(lessonType2!!, "exercise|singalong")
                &&
                !RegexUtils.matches(lessonType2!!, "exercise_meter|singalong_meter")
                &&
                isDeviceCapable()) {
                audioRecorder = AudioRecorderWithDSP(
                    5000,
                    applicationContext, "VAD_model_retrained.tflite"
                )
            }
            else {
                // Exercise, singalong and meter lessons do not use the VAD model
                audioRecorder = AudioRecorderWithDSP(5000, channelConfig, bufferSize)
            }

            // A recorder that is not ready stays assigned. Returning false tells the caller to
            // stop setup, and the error is shown on the main thread.
            if (audioRecorder?.isReady() == false) {
                val executor = AppExecutors.getInstance().mainThread()
                executor.execute { showRecorderError(this) }
                return false
            }

            audioRecorder?.setEncoding(encodingFormat)

            audioRecorder?.setPitchInstances(pitchInstances)

            // The sample rates are logged to the user data only once
            if (!hasSubscription) {
                val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                try {
                    val sampleRateTime =
                        Integer.valueOf(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE))
                    appDataRepository?.updateUserData("deviceDefaultSampleRate", sampleRateTime) { success, exception ->
                        onSampleRateUpdated(this@PracticeActivity, success, exception)
                    }
                }
                catch (ex: NumberFormatException) {
                    Timber.d("Exception in parding the sample rate.")
                }
                audioRecorder?.run {
                    appDataRepository?.updateUserData("chosenSampleRate", getSampleRate()) { success, exception ->
                        logSampleRateChoice(success, exception)
                    }
                }
            }
            else {
                Timber.d("@RateCheck: We have already logged the data ... ")
            }
            return true
        }
    }

    fun loadCourse(courseId: String?) {
        if (courseId != null) {
            Timber.d("Course id : $courseId")
            appDataRepository!!.getCourse(courseId) { course, exception ->
                onCourseLoaded(this@PracticeActivity, course, exception)
            }
        } else {
            Timber.d("Course id : Not found")
        }
    }

    fun loadBestPractice() {
        // lessonId must be set, but moduleId may be null.
        viewModel.setStateEvent(
            PracticeViewModel.StateEvent.LoadBestPractice(
                lessonId!!,
                moduleId
            )
        )
    }

    override fun onLoopCompleted() {
        // In free tier the segment repeats. Otherwise the loop flag is set and playback pauses.
        if (isFreeTierActive) {
            repeatSegment()
        }
        else {
            m_isPlayingLoop = true
            pausePlayback()
        }
    }

    fun refreshAudioState() {
        updateVolumes()
        scheduleLoadingDismiss()
    }

    override fun onPlaybackPosition(playbackTimeMS: Long) {
        // This callback can arrive while setup code holds recorderLock. It waits for that lock
        // before forwarding the position.
        synchronized(recorderLock) {
            audioRecorder?.setPlaybackTime(playbackTimeMS)
        }
    }
}
