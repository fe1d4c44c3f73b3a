package com.sydalin.garrotec.ui.features.practice

import android.content.Intent
import android.media.SoundPool
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.calvotor.audioiolib.audio.MetronomeAudioTrack
import com.calvotor.audioiolib.internal.DecodedAudioData
import com.calvotor.audioiolib.tasks.GenerateAudioFromMidi
import com.calvotor.audioiolib.utils.MediaUtils
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.domain.model.practice.LoopInfo
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.evernotejob.UpdatePracticeInfoJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import timber.log.Timber
import java.io.File
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class PracticeActivity : Hilt_PracticeActivity(), ICountdownView,
    AudioTrackWrapper.OnCompletionListener, AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener, DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener,
    RequestPermissionCallback,
    ProcessPermissionsGranted,
    IncrementUserEarnedPointsJob.PointsIncrementedCallback {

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

    // General properties
    private val countdownSeconds: Int
    var sampleRate: Int = 0
    var beatIntervalMs: Int = 0
    var beatIntervalMs2: Int = 0
    var shrutiNames: List<String>? = null
    var countdownFuture: ScheduledFuture<*>? = null
    var selectedIndex: Int = 0
    var backingTrackType: String? = null
    var hasNornelin = false
    var isStereo = false
    var audioTrackWrapper: AudioTrackWrapper? = null
    var audioBaseName: String? = null
    var practiceFragment: PracticeFragment? = null
    var courseId2: String? = null
    var bufferSize: Int = 0
    var moduleId: String? = null
    var initialSegmentIndex: Int = 0
    var lessonId: String? = null
    var playbackMode: Utils.PLAYBACK_MODE? = null
    var isCalledFromFetchMetadata = false
    var loopCount: Int = 0
    var currentCourse: Course? = null
    var currentVolume: Float = 0f
    var currentLesson: Lesson? = null
    var soundPool: SoundPool? = null
    var currentMedia: Media? = null
    var isLayoverShown = false
    var audioMimeType: String? = null
    var backingTrackPath: String? = null
    var backingTrackUrl: String? = null
    var lessonType2: String? = null
    var practiceType: PracticeType = PracticeType.JOURNEY
    var lessonType: LessonType = LessonType.SING_ALONG
    var titleResId: Int = R.string.practice_title
    val screenName: String
    private val lock = Any()
    var hasHeadphones = false
    var lastSegmentIndex: Int = 0
    var goodScoreThreshold: Int = 0

    private val delayMillis4: Long
    fun getStartTimeMillis(): Long {
        return delayMillis4
    }

    // Variables for looping
    private var loopInfos: List<LoopInfo>? = null
    var isByocMode = false // Flag to indicate BYOC mode

    var maxTriesForPhrasePsa: Int = 0

    var moduleRows: MutableList<ModuleDataRow> = mutableListOf()

    fun getLessonName(): String? {
        return when (practiceType) {
            PracticeType.COURSE -> currentLesson?.name ?: ""
            else -> intent.getStringExtra("lessoon_name")
        }
    }

    fun getLessonTypeExtra(): String? {
        return when (practiceType) {
            // Only journey practice reads the lesson type from the intent; every other type
            // returns an empty string.
            PracticeType.JOURNEY -> intent.getStringExtra("lesson_type")
            else -> ""
        }
    }

    private fun fetchLessonDetails() {
        // Throws if appDataRepository has not been assigned yet.
        appDataRepository!!.fetchShrutiLabels { shrutiIdToLabelMap, exception ->
            onShrutiMapLoaded2(this, shrutiIdToLabelMap, exception)
        }
    }

    private var appDataRepository: AppDataRepository? = null

    private var restartRequested = false

    override fun finish() {
        if (isCalledFromFetchMetadata) {
            val i = Intent(this, MainTabbedActivity::class.java)
            // The main screen is started in a fresh task that clears this one, so leaving practice
            // lands on it instead of closing the app.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(i)
        }
        super.finish()
    }

    /**
     * Maps the current playback position to a loop segment and reports whether a following segment
     * exists. The UI advance is posted to the UI thread even when it returns false.
     */
    fun moveToNextSegmentIfLooping(): Boolean {
        Timber.d("moveToNextSegmentIfPracticeStartedOnLooping ")
        val loopList = loopInfos ?: return false
        var anyLoopUpdated = false
        val channel = if (isStereo) 2 else 1
        // The position counts samples across all channels, so stereo halves it to get the segment
        // number, e.g. position 10 in stereo looks up segment 5.
        val normalizedPosition = playbackPosition / channel
        val currentIndex = loopList.indexOfFirst { it.segmentNo == normalizedPosition }
        val nextIndex = currentIndex + 1

        // True only when the current segment was found and is not the last one. An unmatched
        // position gives currentIndex -1, so nextIndex 0 is rejected.
        anyLoopUpdated = nextIndex in 1 until loopList.size

        runOnUiThread {
            onSegmentLoopAdvanced(nextIndex, loopList, this, normalizedPosition)
        }

        return anyLoopUpdated
    }

    // Method to release the currently initialized media player object and playback tracks
    fun releaseMediaResources() {
        synchronized(lock) {
            if (audioTrackWrapper != null && audioTrackWrapper!!.playState == 3) {
                audioTrackWrapper?.stop()
            }
            audioTrackWrapper?.release()
            audioTrackWrapper = null
        }

        // Each resource is released under its own lock, so a thread holding one lock is never
        // blocked by the others.
        synchronized(playerLock) {
            if (nornelinMediaPlayer != null) {
                nornelinMediaPlayer!!.stop()
                nornelinMediaPlayer!!.release()
                nornelinMediaPlayer = null
            }
        }

        //Release the media recorder
        synchronized(recorderLock) {
            if (audioRecorder != null && audioRecorder!!.isRecording) {
                if (Utils.PLAYBACK_MODE.PRACTISING == playbackMode) {
                    audioRecorder?.stopRecording()
                }
            }

            audioRecorder?.release()

            // Closes the feedback file only for the lesson types whose path analyseSegments set.
            // Keep the two pattern lists the same.
            if (isDeviceCapable() && audioRecorder != null && lessonType2 != null && (RegexUtils.matches(lessonType2!!, "song|singafter") ||
                        RegexUtils.matches(
                            lessonType2!!,
                            "song_meter|singafter_meter"
                        ) || RegexUtils.matches(lessonType2!!, "singafter_meter_minus") || RegexUtils.matches(
                    lessonType2!!,
                    "exercise|singalong"
                ) || RegexUtils.matches(lessonType2!!, "singalong_song") || RegexUtils.matches(
                    lessonType2!!,
                    "singalong_song_meter"
                ))
            ) {
                // A failure while closing the feedback file is ignored, so the recorder reference
                // below is still cleared.
                try {
                    audioRecorder?.closeFeedbackFile()
                } catch (e: Exception) {
                }
            }
            audioRecorder = null
            Timber.d("Releasing media resources.")
        }

        soundPool?.release()
        soundPool = null
    }

    fun selectLoopSegment(segNo: Int) {
        // Check if we should use Practice Segment mode - even if loopInfos exists
        if (this.isMinusTrackMode() &&
            (loopInfos == null || isByocMode) && maxTriesForPhrasePsa > 0 &&
            playbackMode != Utils.PLAYBACK_MODE.LISTENING
        ) {
            // Steps bufferSize through lastSegmentIndex, then goodScoreThreshold, then
            // initialSegmentIndex. The same cycle applies to minus-track and song lessons; any
            // other case resets it to initialSegmentIndex.
            if (bufferSize == lastSegmentIndex) {
                bufferSize = goodScoreThreshold
            } else if (bufferSize == goodScoreThreshold) {
                bufferSize = initialSegmentIndex
            }
        } else if (this.isSongLesson() && (loopInfos == null ||
                    isByocMode)
            && loopCount > 0 && playbackMode != Utils.PLAYBACK_MODE.LISTENING
        ) {
            if (bufferSize == lastSegmentIndex) {
                bufferSize = goodScoreThreshold
            } else if (bufferSize == goodScoreThreshold) {
                bufferSize = initialSegmentIndex
            }
        } else {
            bufferSize = initialSegmentIndex
        }

        var mode: LoopInfo? = null
        mode = if (loopInfos != null) {
            loopInfos!!.firstOrNull { it.segmentNo == segNo }
        } else {
            null
        }

        // The matching loop entry is deselected. A missing loopInfos or an unmatched segNo leaves
        // every entry as it was.
        if (mode != null) {
            mode.isSelected = false
        }
        practiceFragment?.updateSegmentState(bufferSize, segNo)

    }

    override fun onPermissionDenied() {
        showPermissionWarning()
    }

    // Starts the practice session, optionally from the given segment
    fun analyseSegments(caller: String?, segment: Int?) {
        GarrotecApplication.appPreferences.setPracticeInProgress(true)
        prepareForPractice()
        hasHeadphones = Utils.isHeadphonesConnected(this)

        if (!prepareSessionFiles()) {
            ViewUtils.showToast(this, resources.getString(R.string.unable_start_practise), 250)
            return
        }

        // Initialize the feedback file of the recorder
        val regex = RegexUtils
        // lessonType2 must be set before this point, because the !! throws on null.
        if (regex.matches(lessonType2!!, "song|singafter") ||
            regex.matches(lessonType2!!, "song_meter|singafter_meter") ||
            regex.matches(lessonType2!!, "singafter_meter_minus") ||
            regex.matches(lessonType2!!, "exercise|singalong") ||
            regex.matches(lessonType2!!, "singalong_song") ||
            regex.matches(lessonType2!!, "singalong_song_meter")
        ) {
            if (this.isDeviceCapable() && audioRecorder != null) {
                // The feedback path must be set before startRecording below, or no feedback is
                // written for this session.
                audioRecorder!!.setFeedbackFilePath(audioBaseName + ".fdbk")
            }
        }

        startRecording()

        // Update UI to practice mode
        hideLoadingScreen()

        // Start nornelin playback
        synchronized(playerLock) {
            if (nornelinMediaPlayer != null) {
                nornelinMediaPlayer!!.start()
            }
        }

        // Set up practice mode
        playbackMode = Utils.PLAYBACK_MODE.PRACTISING
        updateFragmentMode()

        // Start the practice session
        startPractice(segment)

        // Chooses the starting segment state. Exercises and explicit segments use
        // lastSegmentIndex; minus-track and sing-after with loops start at goodScoreThreshold and
        // segment 0.
        if (lessonType == LessonType.EXERCISE || segment != null) {
            bufferSize = lastSegmentIndex
            practiceFragment?.updateSegmentState(bufferSize, segment)
        } else if (this.isMinusTrackMode() && maxTriesForPhrasePsa > 0) {
            bufferSize = goodScoreThreshold
            practiceFragment?.updateSegmentState(bufferSize, 0)
        } else if (lessonType == LessonType.SING_AFTER && loopCount > 0) {
            bufferSize = goodScoreThreshold
            practiceFragment?.updateSegmentState(bufferSize, 0)
        }

        if (this.isMinusTrackMode()) {
            resetPseudoSong()
            if (isLayoverShown) {
                titleResId = R.string.sing_along
            } else {
                titleResId = R.string.sing_after
            }
        }
        if (lessonType == LessonType.SING_AFTER || this.isMinusTrackMode()) {
            animateForListen()
        } else {
            animateForSing()
        }
    }

    fun generateBackingAudio() {
        val targetDir = FileUtils.getCacheDirPath(this) + File.separator
        val sf2File = targetDir + "soundfont.sf2"

        // The soundfont is copied into the cache only once. If the copy fails, nothing is
        // generated and no listener is called.
        if (!FileUtils.fileExists(sf2File)) {
            Timber.d("The soundfont file not located in the cache. Copying it ..")
            if (!FileUtils.copyRawResource(
                    this,
                    sf2File,
                    R.raw.harmonium
                )
            ) {  //Failed to copy the soundfont file
                Timber.d("Unable to copy the soundfont file to the target directory")
                return
            }
        }
        val midiFile = targetDir + lessonId + ".mid"
        val rawAudio = targetDir + lessonId + ".raw"

        // Build the MIDI generator
        GenerateAudioFromMidi.GenerateAudioFromMidiBuilder()
            .setTempo(midiTempo)
            .setChannelCount(1)
            .setSampleRate(16000)
            .setVolume(midiVolume)
            .setDuration(midiDuration)
            .setMidiFile(midiFile)
            .setMidiPath(midiFilePath)
            .setSoundFontFile(sf2File)
            .setOutputFile(rawAudio)
            .build().apply {
                setOnCompletionListener { out, ex -> onRawAudioGenerated(rawAudio, this@PracticeActivity, out, ex) }
            }
            .start()
    }

    /**
     * Written and read from more than one thread, such as in moveToNextSegmentIfLooping before
     * work is posted to the UI thread.
     */
    @Volatile
    private var playbackPosition: Int = 0

    fun resetPlayback() {
        // Resources are released before the reload, so the refetched lesson builds its players
        // from nothing.
        releaseMediaResources()
        fetchLessonDetails()
    }

    fun loadTonicOptions(gender: String?, back: CourseDataRepository.TonicOptionsCallBack) {
        val lesson = currentLesson
        // Genders other than "male" and "female" give a null current tonic. For those two genders
        // the !! throws if no lesson is loaded.
        val currentTonic = when (gender) {
            "male" -> lesson!!.maleTonic
            "female" -> lesson!!.femaleTonic
            else -> null
        }

        // Retrieve the sorted list of shruti names from the instance variable
        val options = mutableListOf<String>().apply {
            shrutiNames?.let { addAll(it) }
        }

        appDataRepository?.fetchTonicOptions { tonicOptionsResult, exception ->
            onTonicOptionsLoaded(back, currentTonic, this, options, tonicOptionsResult, exception)
        }
    }

    private fun restartPractice() {
        pausePlayback()
        // The flag is set between pause and begin so that beginPlayback sees the restart request.
        restartRequested = true
        beginPlayback()
    }

    // Handles when the countdown finishes
    override fun onCountdownFinish() {
        practiceFragment?.hideCountdownView()
        // Scheduling on a shut-down executor would be rejected, so the layout refresh is skipped
        // after shutdown.
        if (!scheduler.isShutdown) {
            // The delay is countdown beats times the beat interval, e.g. 4 * 500 ms = 2000 ms.
            scheduler.schedule(Runnable {
                refreshPlaybackLayout(this)
            }, (countdownSeconds.toLong() * beatIntervalMs2), TimeUnit.MILLISECONDS)
        }
    }

    private fun validateSegments() {
        Utils.loadSortedShrutiIds(shrutiNames) { sortedIds, ex ->
            onOctavesLoaded(this, sortedIds, ex)
        }
    }

    private fun initAudioIfReady() {
        if (hasNornelin) {
            Timber.d("@MyCheck Initializing the nornelin object")
            prepareMediaNornelin(nornelinFileName)
        } else {
            Timber.d("@MyCheck Not initializing the nornelin object")
        }

        // Setup stops at the first failed step, so the sound pool is only created once the
        // recorder and the audio type are valid.
        if (!setUpRecorder()) {
            return
        }

        if (!validateAudioType()) {
            return
        }

        initSoundPool()
    }

    private fun cancelScheduledTask() {
        // Passing true interrupts the countdown task if it is already running.
        countdownFuture?.cancel(true)
    }

    fun getModuleDataRows(): List<ModuleDataRow> = moduleRows

    private fun setupBackingTrack() {
        // All backing track setup is skipped while the shared recorder is null.
        audioRecorder?.let {
            when {
                backingTrackType == "metronome" -> {
                    trackWrapper = MetronomeAudioTrack(
                        beatIntervalMs, this, this, 4, 16000,
                        1, R.raw.sama_click_16k, R.raw.beat_click_16k
                    )
                    // A fixed, large repeat count so the metronome keeps running for the whole
                    // practice.
                    trackWrapper!!.setNumLoops(2000)
                    // Initialize MetronomeAudioTrack
                    val metronomeAudioTrack = trackWrapper as MetronomeAudioTrack
                    if (!metronomeAudioTrack.initialize()) {
                        val initializationException = IllegalStateException("Unable to initialize the metronome track")
                        GarrotecApplication.crashReporter.logException(initializationException)
                        // On a failed init the track is dropped, but refreshAudioState still runs,
                        // so later code must handle a null trackWrapper.
                        trackWrapper = null
                    }
                    refreshAudioState()
                }

                backingTrackType == "rhythmloop" -> {
                    val loopInfo = MediaUtils.readRawAudio(backingTrackPath)
                    if (loopInfo != null) {
                        Timber.d("The length of the loop track is: ${loopInfo.length}")
                        trackWrapper = AudioTrackWrapper(this, this, loopInfo.length)
                        trackWrapper!!.setFilePath(backingTrackPath)
                        // Loop repeats are sized from loopCount plus two spare units, e.g. (30 +
                        // 2) * 16000 / 32000 = 16, plus 10 more gives 26. The extra 10 covers the
                        // remainder lost to integer division.
                        val framesWithLag = loopCount + 2
                        val bytesWithLag = framesWithLag * sampleRate
                        val totalNumberOfBackingBuffers = (bytesWithLag / loopInfo.length)
                        trackWrapper!!.setNumLoops(totalNumberOfBackingBuffers + 10)
                        val initialized = trackWrapper!!.loadAudio(
                            DecodedAudioData(loopInfo.data, loopInfo.length), loopVolume
                        )

                        if (!initialized) {
                            val initializationException = IllegalStateException("Unable to initialize the metronome track with the loop file")
                            GarrotecApplication.crashReporter.logException(initializationException)
                            trackWrapper = null
                        }
                        refreshAudioState()
                    } else {
                        Timber.d("The bytes extracted from the file are null")
                        // Delete the file
                        FileUtils.deleteFile(backingTrackPath!!)
                        showMessageOnUi("The bytes extracted from the file are null")
                    }
                }

                backingTrackType == "minusTrack" -> {
                    Timber.d("MyCheck The lesson mode is data for the backing track ..")
                    val isM4A = audioMimeType == "audio/m4a"
                    val decodeTask = DecodeAudioTask(isM4A)
                    decodeTask.setOnCompletionListener { data -> onBackingTrackDecoded(this, data) }
                    decodeTask.execute(backingTrackUrl)
                }

                else -> refreshAudioState()
            }
        } ?: Timber.d("mAudioRecorder is null, so setupMetronomeTrack need not run")
    }

    fun stopPlayback(reason: String?) {
        Timber.d("Stop playback reason" + reason)
        cancelScheduledTask()
        circularPitch?.clear()
        stopProgressUpdates()
        if (playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
            // Practice info is only scheduled for upload when headphones were connected at the
            // start.
            if (hasHeadphones) {
                UpdatePracticeInfoJob.scheduleJob(courseId2, moduleId, lessonId)
            }
            synchronized(recorderLock) {
                // A null recorder passes this check, but the safe call makes the stop a no-op.
                if (audioRecorder == null || audioRecorder!!.recordingState != 0) {
                    audioRecorder?.stopRecording()
                }
            }
        }

        synchronized(playerLock) {
            // The nornelin is paused, not released, so it can resume without being prepared again.
            nornelinMediaPlayer?.pause()
        }

        synchronized(lock) {
            if (audioTrackWrapper != null && audioTrackWrapper!!.state != 0) {
                audioTrackWrapper!!.stop()
            }
        }

        if (trackWrapper != null && trackWrapper!!.state != 0) {
            trackWrapper!!.stop()
        }
        // The in-progress flag is cleared last, after every player and the recorder have been
        // stopped.
        GarrotecApplication.appPreferences.setPracticeInProgress(false)
    }

    companion object {
        /**
         * A single recorder shared by all instances. Access it only while holding recorderLock.
         */
        var audioRecorder: AudioRecorderWithDSP? = null
        val recorderLock = Object()
    }
}
