package com.sydalin.garrotec.ui.features.practice

import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import com.amazonaws.AmazonClientException
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.calvotor.audioiolib.utils.MediaUtils
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.practice.LoopInfo
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.LessonForLogging
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.JourneyUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.HashSet
import java.util.Timer
import kotlin.math.abs

@AndroidEntryPoint
class PracticeActivity : Hilt_PracticeActivity(), ICountdownView,
    AudioTrackWrapper.OnCompletionListener, AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener,
    DecodeAudioTask.OnCompletionListener, AudioTrackWrapper.OnPlaybackStateChangeListener,
    RequestPermissionCallback,
    ProcessPermissionsGranted,
    IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    var audioTrackWrapper: AudioTrackWrapper? = null
    enum class PracticeType { JOURNEY, COURSE, MENTOR_LESSON, BYOC_SONG }

    var practiceFragment: PracticeFragment? = null
    var couldNotHearShown = false
    val goodScoreThreshold = 80

    /**
     * Volatile makes each write visible across threads, but a read-modify-write such as += is
     * still not atomic.
     */
    @Volatile
    var playbackPosition = 0
    @Volatile
    var recordingPosition = 0
    private var lastPitchTimestamp: Long = 0
    private var lastSavedMillis: Long = 0
    val outputBuffer: FloatArray
    val inputBuffer: FloatArray

    lateinit var backingTrackType: String
    var backPressedEnabled = true
    val layoverKey: String? = null
    var countdownValue = 0

    // Thread safety locks
    val lock = Any()
    val trackLock = Any()
    var hasSubscription: Boolean = false
    var timer: Timer? = null
    var shrutiNames: List<String>? = null
    var currentIndex: Int = 0
    var gainValue: Float = 0.0f
    var pitchValue: Float = 0.0f
    var soundPool: SoundPool? = null

    var isStereo: Boolean = false

    // Lesson and course data
    var course: Course? = null
    var courseInfo: Course? = null
    var media: Media? = null
    var lessonId: String? = null
    var stepDetails: StepDetails? = null
    var isFreeTierActive: Boolean = false
    var isCourseFree: Boolean = false

    var evalMode: String? = null
    val creationTime: Long = System.currentTimeMillis()

    // Last logged volumes, compared with the current ones in saveVolumeChanges
    var lastTeacherVolume = 0
    var lastNornelinVolume = 0
    var lastMetronomeVolume = 0

    var playbackMode: Utils.PLAYBACK_MODE? = null
    val completionThreshold: Float

    // Practice state flags
    var currentSegment = 0
    var currentIndex2 = -1
    var hasFeedback = false
    var isActive = false
    var lastSegmentIndex = 0
    var pendingPause = false
    var isPlayingLoop = false
    var isRecording = false
    var isPaused = false
    var isLooping = false
    var isLessonLoaded = false
    var isTrackReady = false
    var isResultShown = false
    var isTonicChanged = false
    var practiceType: PracticeType = PracticeType.JOURNEY

    var moduleRows = mutableListOf<ModuleDataRow>()
    var lessonType2: String? = null
    var isHeadphoneWarned = false

    var lessonParams: List<PractiseLessonParams>? = null
    var isByocMode: Boolean = false
    var loopInfos: List<LoopInfo>? = null

    var jsonContent: String? = null
    var lessonKey: String? = null

    /**
     * Logs each volume that differs from its last recorded value.
     */
    private fun saveVolumeChanges() {
        if (lastTeacherVolume != teacher_volume) {
            logVolumeChange("teacher_volume", "practise_screen", lastTeacherVolume, teacher_volume)
        }

        if (lastMetronomeVolume != metronome_volume) {
            logVolumeChange("metronome_volume", "practise_screen", lastMetronomeVolume, metronome_volume)
        }

        if (lastNornelinVolume != nornelin_volume) {
            logVolumeChange("nornelin_volume", "practise_screen", lastNornelinVolume, nornelin_volume)
        }
    }

    /** Waits briefly, then updates the practice fragment for the current lesson type on the main thread. */
    private fun postDelayedRefresh() {
        try {
            // This sleeps on the calling thread before posting. The view update is skipped when
            // lessonType2 is null.
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            Timber.d("The thread got interrupted with the exception $e")
        }

        Handler(Looper.getMainLooper()).post {
            lessonType2?.let { lessonType ->
                practiceFragment?.updateLessonView(false, lessonType)
                practiceFragment?.updateLessonControls(false, lessonType)
            }
        }
    }

    /**
     * Routes lesson loading result to success or error handlers.
     */
    private fun handleLessonState(dataState: DataState<*>) {
        when (dataState) {
            is DataState.Success<*> -> {
                // Success data must be a Lesson. The fragment is shown before onLessonLoaded runs,
                // and states other than Success and Error are ignored.
                val data = dataState.data as Lesson
                showPracticeFragment(50.0F)
                onLessonLoaded(data, null)
            }
            is DataState.Error<*> -> {
                onLessonLoaded(null, dataState.exception)
            }
            else -> {}
        }
    }

    /** Waits until isHeadphoneWarned is set, then stops playback and triggers the next action. */
    private fun waitAndStopPlayback(flag: Boolean) {

        // This polls every 100 ms and blocks the calling thread until the flag is set, so it has
        // to run off the main thread. UI work below is posted to the main looper.
        while (!isHeadphoneWarned) {
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                Timber.d("The thread got interrupted with the exception $e")
            }
        }

        // Stop the playback after the completion of the lesson
        stopPlayback("practise_stop_on_completion")

        if (Utils.PLAYBACK_MODE.LISTENING == playbackMode) {
            applyPlaybackMode()
        } else if (Utils.PLAYBACK_MODE.PRACTISING == playbackMode) {
            // The loading screen is shown only when auto-looping and flag is false.
            if (isAutoLoop && !flag) {
                Handler(Looper.getMainLooper()).post { showLoadingScreen() }
            }
        }

        handleTriggerAction(flag)
    }

    private fun refreshPlaybackView() = loadNextLesson2()

    private fun refreshPlaybackOnResume() {
        loadNextLesson2()
    }

    /** Ends playback if the could-not-hear state is set, otherwise finishes the song. */
    private fun showControlsByMode() {

        if (couldNotHearShown) {
            endPlayback()
        } else {
            finishSong()
        }
    }

    /** Handles [PracticeViewModel.StateEvent] instances dispatched from the ViewModel. */
    private fun handleStateEvent(stateEvent: PracticeViewModel.StateEvent?) {
        // Object events are compared by equality, while ScrollFinishedEvent is matched by type
        // because it carries an index. Unmatched events are ignored.
        if (stateEvent == PracticeViewModel.StateEvent.PracticeViewCreatedEvent) {
            populatePracticeFragment(true)
        } else if (stateEvent is PracticeViewModel.StateEvent.ScrollFinishedEvent) {
            restartSegment(stateEvent.index)
        } else if (stateEvent == PracticeViewModel.StateEvent.ShowControlsEvent) {
            showOverlayControls()
        } else if (stateEvent == PracticeViewModel.StateEvent.GoToPreviousSegmentEvent) {
            seekToPreviousSegment()
        } else if (stateEvent == PracticeViewModel.StateEvent.GoToNextSegmentEvent) {
            seekToNextSegment()
        }
    }

    private fun onShrutiMapLoaded(shrutiMap: Map<String, Shruti>, e: Exception?) {
        if (e == null) {
            var found = false
            // shrutiNames must be set, and every name in it must be a key of shrutiMap.
            for (i in shrutiNames!!.indices) {
                val shruti = shrutiMap[shrutiNames!![i]]
                val tonicFrequency = shruti!!.frequency
                // A shruti matches when its frequency lies within 0.5 of the current tonic. The
                // first match wins, and currentIndex keeps its old value when nothing matches.
                if (abs((currentTonic - tonicFrequency)) < 0.5) {
                    currentIndex = i
                    found = true
                    break
                }
            }
            onMediaTonicInfo(found)
        } else {
            Timber.d("Exception in getting the shruti map: $e")
            onMediaTonicInfo(false)
        }
    }

    /** Safely triggers the recorder error handling. */
    private fun safeStartSession() {
        try {
            // An IllegalStateException from showing the error is printed and swallowed, so the
            // caller continues.
            showRecorderError()
        } catch (ex: java.lang.IllegalStateException) {
            ex.printStackTrace()
        }
    }

    /** Displays a generic start error alert. */
    private fun showStartError() {
        ViewUtils.showMessage(this,
            "Sorry, there was some problem in starting the lesson. Please open again.",
            250)
    }

    private fun onCourseLoaded(course: Course?, e: Exception?) {
        // On error the current course and the application-wide category and title are left
        // unchanged.
        if (e == null){
            this.course = course
            GarrotecApplication.courseCategory = course?.courseCategory

            GarrotecApplication.courseTitle = this.course?.title

        }
    }

    private fun updateDefaultForegroundServiceDone(isSuccess: Boolean, e: UserDataException?) {
        // isPlayingLoop is set only on success and is never cleared here. The exception is only
        // reflected in the log line.
        if(isSuccess){
            this.isPlayingLoop = true
        }
        Timber.d("@RateCheck: Success in updating the default sample rate: $isSuccess")
    }

    private fun updateUserChosenForegroundServiceDone(isSuccess: Boolean, e: UserDataException?) {
        Timber.d("@RateCheck: Success in updating the chosen sample rate$isSuccess")
    }

    private fun onCourseFreeCheck(course: Course?, e: Exception?) {
        if (e == null) {
            this.courseInfo = course
            // On success the course passed in must be non-null.
            this.isCourseFree = courseInfo!!.isFree
            Timber.d("iscourse free${this.isCourseFree}")
        }
    }

    private fun onLessonFetched(lesson: Lesson?, exception: Exception?) {
        if(lesson != null){
            onLessonLoaded(lesson, null)
        }else{
            val lessonId = this.lessonId
            if(lessonId != null){
                // Lesson params are requested only for mentor lessons and BYOC songs.
                val areParamsNeeded = practiceType == PracticeType.MENTOR_LESSON || practiceType == PracticeType.BYOC_SONG
                val params = PracticeViewModel.StateEvent.FetchLessonMetadata(lessonId, areParamsNeeded)
                getViewModel().setStateEvent(params)
            } else {

                // With no lessonId there is nothing to fetch, so the metadata is validated as
                // failed.
                validateLessonMetadata(false)
            }
        }

    }

    private fun onPsdsUploaded(details: PractiseSessionDetails?, response: UserPsdsResposne?, e: Exception?) {
        if (e == null) {
            Timber.d("Success uploading psds to server")
        } else {
            // A failed upload still finishes the session, marked as not uploaded. details must be
            // non-null on this path.
            details?.setUploadStatus(false)
            onSessionFinished(details!!)
            Timber.d("failed uploading psds to server")
        }
    }

    private fun onPractiseSessionDetails(details: PractiseSessionDetails?) {
        if (!isFinishing){
            // Adding 0.0F forces float division, so 4500 saved millis over a timestamp of 6000
            // gives 0.75 rather than 0. A zero lastPitchTimestamp yields Infinity, or NaN when
            // both are zero, and NaN fails the comparison.
            val ratio = (0.0F+lastSavedMillis)/lastPitchTimestamp
            if (ratio >= this.completionThreshold) {
                hideLoadingScreen()
                refreshFragment()
                pendingPause = true
                Handler().postDelayed({ showWrongShruti() }, 300)
            } else if (!hasFeedback) {
                hideLoadingScreen()
                Handler().postDelayed({ showCouldNotHearPopup() }, 300)
            } else {
                // Only this branch finishes the session, with upload status true. The other two
                // branches show a popup after 300 ms instead. details must be non-null here.
                details?.setUploadStatus(true)
                onSessionFinished(details!!)
            }
        }
    }

    private fun onMediaLoaded(media: Media?, exception: Exception?) {

        // media is stored even when null. The application-wide media fields and journey logging
        // are set only for a loaded media.
        this.media = media
        if (media != null) {
            GarrotecApplication.mediaTitle = media.title
            GarrotecApplication.mediaId = "" + media.id
            GarrotecApplication.mediaType = media.type
            GarrotecApplication.mediaSource = media.source
        var lessonForLogging: LessonForLogging? = null
        lessonForLogging = Utils.findLessonForLogging(stepDetails, lessonId)
        if (lessonForLogging != null) {
            JourneyUtils.recordLessonLogging(stepDetails, lessonForLogging)
        }
        }
        if (media == null) {
            Timber.d("Unable to load the media : ${mediaInfo.id} and $lessonId")


            // There was an exception in getting the media object
            if (exception is AmazonClientException) {
                val amazonClientException = exception
                handleServerError(amazonClientException)
            } else {
                // A null media needs a non-null exception here. AmazonClientException goes to the
                // server-error path instead.
                Timber.d("Amazon exception: " + exception!!.localizedMessage)
                postUiUpdate()
            }
        } else {
            loadMediaFiles()
        }

    }

    private fun onRawAudioGenerated(tmpAudioFile: String, isSuccess: Boolean, e: Exception?) {
        if (isSuccess) {
            Timber.d("Success in generating the raw audio file. Getting the raw data from it ...")
            val decodedAudioData: ByteArray? = MediaUtils.c(
                tmpAudioFile,
                16000, sampleRate
            )
            if (decodedAudioData == null) {
                Timber.d("Unable to get the raw audio from the generated file")
            } else {
                // The wrapper is created and checked while holding lock. The early return on
                // failure releases the lock and skips the pitch-array and backing-track setup
                // below.
                synchronized(lock) {
                    // The new wrapper replaces any earlier one without releasing it here.
                    audioTrackWrapper = AudioTrackWrapper(applicationContext, this@PracticeActivity)
                    // Keep 16000 here in step with the value passed to MediaUtils.c above.
                    val success = audioTrackWrapper!!.m(
                        decodedAudioData, 16000, 1,
                        sampleRate
                    )
                    if (!success) {
                        postUiUpdate()
                        Timber.d("Unable to initialize audio trackwrapper with decoded audio data from midi")
                        return
                    }
                    attachAudioListeners()
                }
                initPitchArray()
                setupBackingTrack()
            }
        } else {
            Timber.d("Unable to generate the raw audio file")
        }
    }

    private fun onTonicOptionsLoaded(
        callBack: CourseDataRepository.TonicOptionsCallBack,
        tonic: String?,
        genderTonicOptions: MutableList<String>,
        allShrutiMaps: List<Shruti>?,
        exception: Exception?,
    ) {
        if (exception == null) {
            if(allShrutiMaps!=null){
            var tonicPosition = -1
            val shrutiNames: MutableSet<String>
            for (i in allShrutiMaps.indices) {
                if (allShrutiMaps[i].id == tonic) {
                    tonicPosition = i
                    break
                }
            }
            // The window spans two shrutis either side of the tonic, clamped to the list: with 10
            // entries and the tonic at index 9 it is 7..9, and at index 0 it is 0..2. A tonic that
            // matches no id leaves tonicPosition at -1, which gives 0..1.
            var startPosition = tonicPosition -2
            if (startPosition < 0) {
                startPosition = 0
            }
            var endPosition = tonicPosition + 2
            if (endPosition >= allShrutiMaps.size) {
                endPosition = allShrutiMaps.size - 1
            }
            shrutiNames = HashSet()
            // Collect the ids of the shrutis within two positions of the tonic
            for (i in startPosition..endPosition) {
                val shruti = allShrutiMaps[i]
                if (shruti != null) {
                    shrutiNames.add(shruti.id)
                }
            }
            // A null tonic returns the field shrutiNames, not the window collected above.
            // Otherwise genderTonicOptions is narrowed in place, so the caller's own list changes.
            if (tonic == null) {
                callBack.onResult(this.shrutiNames, null)
            } else {
                genderTonicOptions.retainAll(shrutiNames)
                callBack.onResult(genderTonicOptions, null)
            }
            }
        } else {
            callBack.onResult(null, exception)
        }
    }
    private var bufferSize: Int = 0
    private var sampleRate: Int = 0
    private var previousSegmentIndex = 0
    var appDataRepository : AppDataRepository? = null

    var currentPosition2 = 0f
    var isCompleted2 = false
    var isCountdownDone: Boolean = false
    var elapsedMillis : Long = 0

    /**
     * These are shared by every PracticeActivity instance. A recorder stored here stays referenced
     * after the activity is destroyed unless it is cleared.
     */
    companion object {
        val recorderLock = Any()
        var audioRecorder: AudioRecorderWithDSP? = null
    }

}
