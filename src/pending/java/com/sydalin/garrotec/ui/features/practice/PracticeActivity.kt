package com.sydalin.garrotec.ui.features.practice

import android.content.BroadcastReceiver
import android.content.Intent
import android.database.SQLException
import android.media.SoundPool
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.model.practice.LoopInfo
import com.sydalin.garrotec.legacy.aws.S3Utils
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository
import com.sydalin.garrotec.legacy.data.UserAuthAPI
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeResponse
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.evernotejob.ReminderNotificationsJob
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.tasks.CountdownTask
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.practice.download_practice.DownloadHelper
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.UUID
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import timber.log.Timber

@AndroidEntryPoint
class PracticeActivity : Hilt_PracticeActivity(),
    ICountdownView,
    AudioTrackWrapper.OnCompletionListener,
    AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener,
    DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener,
    RequestPermissionCallback,
    ProcessPermissionsGranted,
    IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    var sessionId: UUID? = null
    var baseFileName: String? = null
    var decodeAudioTask: DecodeAudioTask? = null
    var isLayoverShown = false
    var lastBeatPosition = 0
    var pesqScore = 0.0
    var shrutiLabelIndex = 0
    var isCountdownDone = false
    var amplitude = 0f
    var selectedSegmentPosition = 0
    var isMicEnabled = false
    var currentPitch = 0f
    var selectedLoopPosition = 0
    var lastTickMillis = 0L
    var shrutiNames: List<String>? = null
    var goodScoreSoundId = 0
    var badScoreSoundId = 0
    var volumeValue = 0f
    var isAudioReady = false
    private var scorePercent = 0
    var isLessonLoaded = false
    var isRecorderReady = false
    var isNornelinLoaded = false
    private var remainingSegments = 0
    var isPreprocessing = false
    var isCompleted = false
    var isRecording = false
    var isReadyToSave = false
    private var countdownFuture: ScheduledFuture<*>? = null
    var countdownTask: CountdownTask? = null
    private var scoringTask: ScheduledFuture<*>? = null
    var isReady = false
    private var playbackTask: ScheduledFuture<*>? = null
    var hasCountdown = false
    var isPlaying = false
    var beatCount = 0
    var beatIntervalMs = 0
    var currentPosition = 0
    var recordedPosition = 0
    var isEvaluating = false
    var psdsUrl: String? = null
    var lessonKey: String? = null
    var hasNornelin = false
    private var lessonParams: List<PractiseLessonParams>? = null
    var isSaving = false
    var courseKey: String? = null
    private var segmentCount = 0
    var lastSavedMillis = 0L
    var isEvalEnabled = false
    var hasEvalData = false
    var mimeType: String? = null
    var hasCourseTypeVariant = false
    var isFromWarmUp = false
    private var audioTrackWrapper: AudioTrackWrapper? = null
    var isSessionStarted = false
    var isOobRecorded = false
    var loopInfos: List<LoopInfo>? = null
    var isSingingActive = false
    var isAnalysisComplete = false
    var bestAttemptsEnabled = false
    var bestAttemptsGenerated = false
    var isActiveBefore: Boolean? = null
    var lessonName: String? = null
    var isHeadphoneWarned = false
    private var trackFilePath: String? = null
    var practiceMode = 0
    var audioBaseName: String? = null
    private var isLayoverVisible = false
    var destinationPath: String? = null
    private var shrutiLabel: String? = null
    var backingTrackType: String? = null
    private var lessonFilePath: String? = null
    private var headphoneReceiver: BroadcastReceiver? = null
    var currentBeatPosition = 0
    var genderTonicOptions: List<String>? = null
    private var bluetoothReceiver: BroadcastReceiver? = null
    var isAutoLoop = false
    var maxLoopCount = 0
    var practiceFragment: PracticeFragment? = null
    var courseId: String? = null

    /**
     * Volatile makes writes visible across threads, but a read-modify-write such as ++ is still
     * not atomic. The same applies to the other volatile fields.
     */
    @Volatile
    var pitchSampleCount = 0
    var minLoopPosition = 0
    var downloadHelper: DownloadHelper? = null
    var audioFilePath: String? = null

    @Volatile
    var totalSegments = 0
    var appDataRepository: AppDataRepository? = null
    private var shrutiName: String? = null
    var launchedFromNeedHelpBtn = false
    var feedbackCount = 0
    var stepDetails: StepDetails? = null
    var lessonId: String? = null
    var isListenAnimated: Boolean = false
    var userAuthApi: UserAuthAPI? = null
    private var courseTitle: String? = null
    var currentFrameCount = 0
    private var remoteConfigRepository: RemoteConfigRepository? = null
    var lessonIds: ArrayList<String>? = null
    var lastFrameCount = 0
    var currentLessonIndex = 0
    private var isLastTimeListen = false
    var playbackPosition = 0
    private var isPlayingLoop: Boolean = false
    private var playbackMode: Utils.PLAYBACK_MODE? = null
    private var loopCompleted = false
    var pitchScale = 0f
    private var pendingRunnable: Runnable? = null
    var loopCount: Int = 0
    private var course: Course? = null
    var integrityFactor: Float = 0.0f
    private var isUploading = false
    var correctLoops = 0
    var parentCourse: Course? = null
    var remainingLoops: Int = 0
    var currentModule: Module? = null
    private var loopCounter = 0
    private var currentLesson: Lesson? = null
    var loopStartMillis: Long = 0
    private var soundPool: SoundPool? = null
    var media: Media? = null
    var loopEndMillis: Long = 0
    var currentFrameSample = 0
    private var encodeTask: WaitForEncodeTask? = null
    var programTime: Long = 0L
    var pendingPause: Boolean = false
    var isBound: Boolean = false
    var urlString: String? = null
    var isFreeTierActive: Boolean = false
    private var pausedByVolume = false
    var tonicIndex = 0
    var backingTrackPath: String? = null
    var reachedSongEnd = false
    var evalMode: String? = null
    var lastDispFrameCount: Int = 0
    var isStereo: Boolean = false
    var courseIdValue: String? = null
    var clickReducerEnabled = false
    var lessonNameKey: String? = null
    var practiceElapsedMs = 0L
    var moduleId: String? = null
    private var moduleRows: MutableList<ModuleDataRow> = ArrayList()
    private var lastSegmentIndex = -1
    private var isAccompanimentOn = true
    var practiceType = PracticeType.JOURNEY
    var lessonType = LessonType.SING_ALONG
    var titleResId: Int = R.string.practice_title

    private val viewModel: PracticeViewModel by viewModels()

    var resumePending = true
    private var isPaused: Boolean = true
    var backPressedEnabled = true
    /**
     * Changing this string likewise loses any value stored under the old one.
     */
    val layoverKey: String = "EvaluationActivityRect.SHOW_LAYOVER_2"
    val maxDisplayedLines = 20
    private var currentLoop = 1
    var metronomeOn: Boolean = true
    var singAlongOn = true
    val lock = Any()
    private val trackLock = Any()
    val countdownSeconds = 4
    var lessonSource: String = "garrotec"
    val minPitchRange = 10
    val maxPitchRange = 40
    val pitchSmoothingWindow = 16
    private var isCountInEnabled = true
    val scoreStep = 1
    var showBarChart: Boolean = true
    private val pitchValues = FloatArray(1)
    private val scoreValues = FloatArray(1)

    @Volatile
    private var currentSegmentIndex = 1
    val pitchHistorySize = 200
    val completionThreshold: Float = 0.5F
    val oobBaseMillis = 5000
    val clickDebounceMillis = 5000
    val segmentDurationMillis = 10000
    var maxLoops = 20
    var maxTime = 180000
    private var gainLevel = 0.5F
    private var minCorrectLoops: Int = 3
    private var maxTries = 5
    val pitchLock = Any()
    /**
     * Constructing a java.util.Timer starts its worker thread at once, when the activity object is
     * created. The thread keeps running until cancel() is called.
     */
    var timer = Timer()
    val tickerTimeoutMillis = 10000L
    var currentLoopingMode = 1
    var defaultLoopingMode = 2
    var loopingOnLabel: String = "looping_on"
    var loopingOffLabel: String = "looping_off"
    var autoLoopLabel: String = "looping_auto"

    val overlayClickListener: View.OnClickListener = View.OnClickListener { view: View? ->
        onOverlayClick(this, view)
    }

    val hideOverlayRunnable: Runnable = Runnable {
        hideOverlayControls(this)
    }

    /**
     * Each activity instance gets its own parent jobs, which are not children of any other scope.
     */
    private var decodeJob: CompletableJob = Job()
    private var asyncJob: CompletableJob = Job()
    val countdownIntervalMs = 200L
    val beatUpdateThrottleMs: Long = 100L
    val progressUpdateDelayMs = 500L
    val pitchUpdateThrottleMs: Long = 100L
    val scoreUpdateThrottleMs = 200L
    private var psdJob: CompletableJob = Job()

    companion object {
        private val STATE_ACTIVE = 1
        private val NO_VALUE = -1

        private const val DEBOUNCE_MILLIS = 500L

        // These keys keep the EvaluationActivity prefix. Changing any of the strings makes values
        // saved under the old key unreachable.
        private const val KEY_SAVED_VOLUME_NORNELIN = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SAVED_VOLUME_NORNELIN"
        private const val KEY_SAVED_VOLUME_LESSON = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SAVED_VOLUME_LESSON"
        private const val KEY_METRONOME_VOLUME = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SAVED_VOLUME_METRONOME"
        private const val KEY_SAVED_NUM_LOOPS = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SAVED_NUM_LOOPS"
        private const val KEY_SHOW_REC_PITCH_TRACK = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SHOW_REC_PITCH_TRACK"
        private const val KEY_SHOW_HEADPHONE_WARNING = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SHOW_HEADPHONE_WARNING"

        // The recorder and its lock live in the companion object, so every PracticeActivity
        // instance shares one recorder and one monitor.
        private val recorderLock = Any()
        private var audioRecorder: AudioRecorderWithDSP? = null

        // Every caller gets the same monitor object.
        fun getLock(): Any = recorderLock

        // Getter for the audio recorder object
        fun getAudioRecorder(): AudioRecorderWithDSP? = audioRecorder

        fun getStateActive(): Int {
            return STATE_ACTIVE
        }

        fun getNoValue(): Int {
            return NO_VALUE
        }
    }

    enum class PracticeType { JOURNEY, COURSE, MENTOR_LESSON, BYOC_SONG }

    enum class LessonType {
        SING_ALONG,
        SING_AFTER,
        EXERCISE
    }

    fun showChangeShrutiLayout(shouldUpdate: Boolean, activity: PracticeActivity) {
        if (shouldUpdate) {
            activity.findViewById<FrameLayout>(R.id.flPlaceholder).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.changeShrutiLayout)!!.visibility = View.VISIBLE
        }
        // Permissions are requested whether or not the layout is switched.
        activity.requestPermissions()
    }

    fun onDownloadStatusChanged(status: Constants.DOWNLOAD_STATUS?, activity: PracticeActivity) {
        // A null status is ignored.
        status?.let { activity.handleDownloadError(it) }
    }

    fun onModuleLessonsLoaded(
        activity: PracticeActivity, module: Module, lessons: List<Lesson>?,
        exception: Exception?
    ) {
        // Only a null list is treated as failure and the exception argument is never read. A
        // non-null list must hold at least one lesson.
        if (lessons == null) {
            activity.showLoadLessonFailed(); return
        }
        // The module's first lesson is the one opened.
        val clickedLesson = lessons[0]
        activity.openLesson(clickedLesson, module.id, activity.courseId)
    }

    fun showShrutiLayoutAfterLoad(showLayout: Boolean, activity: PracticeActivity) {
        if (showLayout) {
            activity.findViewById<FrameLayout>(R.id.flPlaceholder).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.changeShrutiLayout)!!.visibility = View.VISIBLE
        }
        // As above, the permission request does not depend on showLayout.
        activity.requestPermissions()
    }

    // On success, schedule the reminders if the reminder setting is enabled
    fun onReminderSettingResult(result: Boolean, exception: UserDataException?) {
        if (exception == null) {
            if (result) ReminderNotificationsJob.scheduleReminders()
        }
    }

    fun onShrutiMapLoaded(
        activity: PracticeActivity, tonicPitch: String?, showLayout: Boolean, mapNoteToFreq: Map<*, *>?,
        exception: Exception?
    ) {
        // All three values must be present. Otherwise the failure is only logged, and neither the
        // layout switch nor the permission request happens.
        if (exception == null && mapNoteToFreq != null && activity.shrutiNames != null) {
            val closestShruti: Shruti? = com.sydalin.garrotec.ui.Utils.findClosestShrutiFromList(
                tonicPitch, activity.shrutiNames!!, mapNoteToFreq, activity.genderTonicOptions, null
            )

            if (closestShruti != null) {
                // selectedShruti is set on the calling thread, before the posted UI work below
                // runs.
                activity.selectedShruti = closestShruti.key
                val shrutToDisplay = activity.getString(R.string.eval_screen_alternate_shruti, closestShruti.label)
                // The message and view changes are posted to the main thread, because Android
                // views may only be touched there.
                AppExecutors.getInstance().mainThread().execute {
                    ViewUtils.showMessage(activity, shrutToDisplay, 250)
                    if (showLayout) {
                        activity.findViewById<FrameLayout>(R.id.flPlaceholder).visibility = View.GONE
                        activity.findViewById<LinearLayout>(R.id.changeShrutiLayout)!!.visibility = View.VISIBLE
                    }
                    activity.requestPermissions()
                }
            } else {
                // If no shruti is close to the tonic, the activity ends.
                activity.finish()
            }
        } else {
            Timber.d("Exception in getting the shruti map")
        }
    }

    fun uploadPreprocessedRecording() {
        // Upload the audio to the bucket:
        if (bestAttemptsEnabled) {
            // The remote name is built from baseFileName and the local file path from
            // audioBaseName, so the two names can differ.
            S3Utils.uploadFile(getString(R.string.aws_psd_bucket), "$baseFileName-preprocessed.m4a", File("$audioBaseName.m4a"))
        }
        // Practice finishes whether or not the upload branch ran.
        finishPractice()
    }

    fun onClickNextLesson(activity: PracticeActivity) {
        // At the end of the warm-up, go back to the home screen
        if (GarrotecApplication.warmUpLessonIndex == GarrotecApplication.warmUpLessonCount) {
            // Reaching the last warm-up index is not enough on its own. Outside warm-up mode, the
            // next lesson still opens below.
            val isWarmUp = GarrotecApplication.isWarmUp
            if (isWarmUp) {
                val intent = Intent(activity.applicationContext, MainTabbedActivity::class.java)
                // CLEAR_TASK together with NEW_TASK drops the whole back stack, so pressing Back
                // on the home screen does not return to practice.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.finish()
                return
            }
        }
        Timber.d("onClickNextLesson")
        activity.openNextLesson()
    }

    fun onNotificationsUpdated(result: Boolean, exception: SQLException) {
        if (result) Timber.d("Successfully updated the notifications") else Timber.d("Exception in updating the daily goal notifications $exception")
    }

    fun onCourseLessonsLoaded(activity: PracticeActivity, lessons: List<Lesson>?, exception: Exception?) {
        if (lessons != null) {
            for (i in lessons.indices) {
                // Ids are appended without clearing first, so lessonIds must already exist, and a
                // repeated call appends the course list again.
                activity.lessonIds!!.add(lessons[i].id)
                if (lessons[i].id == activity.lessonId) {
                    // The index is read after the append, so it points at the matching id. If the
                    // id occurs more than once, the last match wins.
                    activity.currentLessonIndex = activity.lessonIds!!.size - 1
                }
            }
        }
        // Navigation is set up even when the lessons failed to load, using whatever lessonIds
        // already holds.
        activity.setUpLessonNavigation(true)
    }

    fun onPlaybackEnded(
        activity: PracticeActivity,
        shouldUpload: Boolean,
        remainingTime: Int,
        remainingLoops: Int
    ) {
        // This entry point always passes false as the last argument.
        activity.onPlaybackEnded(shouldUpload, remainingTime, remainingLoops, false)
    }

    fun onAvailablePracticeTime(
        requestBody: GetAvailablePracticeTimeRequest,
        activity: PracticeActivity,
        response: GetAvailablePracticeTimeResponse?,
        exception: Exception?
    ) {
        // Only a null exception counts as success, and the response is then expected to be
        // non-null.
        if (exception == null) {
            Timber.d("getAvailablePracticeTime :=> success: %s", requestBody.toString())
            Timber.d("REMAINING_MINUTES_REWARDS :=> api: ${response!!.availableTime}")
            // Only whole minutes are cached. A server value of 2.7 is stored as 2 and 0.5 is
            // stored as 0, so a later offline fallback would refuse a session that starts now.
            GarrotecApplication.sharedPrefs.edit().putLong("remaining_minutes", response.availableTime.toDouble().toLong()).apply()
            val availableTime: Number = response.availableTime
            // The start decision uses the server value as a double, not the truncated cached long,
            // so any positive amount starts the session, even one below a minute.
            if (availableTime.toDouble() > 0.0) {
                activity.startPracticeSession(false)
            } else {
                activity.showPracticeTimeExhausted()
            }
        } else {
            // On a failed request this falls back to the last cached value. With nothing cached,
            // the default of 0 shows the exhausted screen.
            Timber.d("getAvailablePracticeTime :=> failed: %s", exception.message)
            val minutes = GarrotecApplication.sharedPrefs.getLong("remaining_minutes", 0L)
            Timber.d("REMAINING_MINUTES_REWARDS :=> cache: $minutes")
            if (minutes > 0L) {
                activity.startPracticeSession(false)
            } else {
                activity.showPracticeTimeExhausted()
            }
        }
    }

    fun hideOverlayControls(activity: PracticeActivity) {
        // Nothing happens when the current layout has no view with this id.
        activity.findViewById<View>(R.id.overlayControls)?.let { overlay ->
            overlay.visibility = View.GONE
        }
    }

    fun refreshPlaybackLayout(activity: PracticeActivity) {
        activity.updateSelectedShruti()
    }
}
