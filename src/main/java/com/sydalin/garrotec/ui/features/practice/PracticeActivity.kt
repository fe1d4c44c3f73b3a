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
import java.util.Locale
import java.util.Timer
import java.util.UUID
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import timber.log.Timber
import android.app.Activity
import android.app.ActivityManager
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import butterknife.ButterKnife
import com.amazonaws.AmazonClientException
import com.calvotor.audioiolib.audio.MetronomeAudioTrack
import com.calvotor.audioiolib.dsp.DSPAlgorithms
import com.calvotor.audioiolib.internal.DecodedAudioData
import com.calvotor.audioiolib.tasks.GenerateAudioFromMidi
import com.calvotor.audioiolib.utils.MediaUtils
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydalin.garrotec.data.database.subscription.SubscriptionDatabase
import com.sydalin.garrotec.domain.common.extensions.PracticeUtils
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.PaymentApiImplDeprecated
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import com.sydalin.garrotec.legacy.dialogs.SettingsDialogCopy
import com.sydalin.garrotec.legacy.evernotejob.UpdatePracticeInfoJob
import com.sydalin.garrotec.legacy.internal.CourseNavigationElement
import com.sydalin.garrotec.legacy.internal.FreeTierInfo
import com.sydalin.garrotec.legacy.internal.LessonForLogging
import com.sydalin.garrotec.legacy.internal.NextLessonData
import com.sydalin.garrotec.legacy.internal.NotificationInternal
import com.sydalin.garrotec.legacy.internal.OfflineFeedback
import com.sydalin.garrotec.legacy.internal.PitchInstance
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.internal.PrevLesson
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.legacy.popuswindows.ScorePopupWindow
import com.sydalin.garrotec.legacy.popuswindows.WrongShrutiPopupwindow
import com.sydalin.garrotec.legacy.tasks.TriggerFeedbackForSingAlong
import com.sydalin.garrotec.legacy.userjourney.UserJourneyExerciseModel
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepLogicHandler
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionButtonModel
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.AppDataUtils
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.JourneyUtils
import com.sydalin.garrotec.legacy.utils.JsonUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.ReadJsonFile
import com.sydalin.garrotec.ui.common.popup.CouldNotHearPopup
import com.sydalin.garrotec.ui.common.views.LyricsView
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Arrays
import java.util.Date
import java.util.HashSet
import java.util.TimerTask
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.concurrent.schedule
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import r2.AppPrefs
import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioRecord
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.legacy.internal.json.NotesInfoJson
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty
import com.sydalin.garrotec.ui.features.settingsscreen.PracticeViewModelFactoryProvider
import com.sydalin.garrotec.ui.viewmodels.practiceflow.LoadLessonMetaDataVM
import java.util.concurrent.ScheduledExecutorService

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
    var shrutiNames: MutableList<String>? = null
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
    var countdownFuture: ScheduledFuture<*>? = null
    var countdownTask: CountdownTask? = null
    private var scoringTask: ScheduledFuture<*>? = null
    var isReady = false
    private var playbackTask: ScheduledFuture<*>? = null
    var hasCountdown = false
    var isPlaying = false
    var beatCount = 0
    var beatIntervalMs = 0
    @Volatile var currentPosition = 0
    var recordedPosition = 0
    var isEvaluating = false
    var psdsUrl: String? = null
    var lessonKey: String? = null
    var hasNornelin = false
    var lessonParams: List<PractiseLessonParams>? = null
    var isSaving = false
    var courseKey: String? = null
    private var segmentCount = 0
    var lastSavedMillis = 0L
    var isEvalEnabled = false
    var hasEvalData = false
    var mimeType: String? = null
    var hasCourseTypeVariant = false
    var isFromWarmUp = false
    var audioTrackWrapper: AudioTrackWrapper? = null
    var isSessionStarted = false
    var isOobRecorded = false
    var loopInfos: MutableList<LoopInfo>? = null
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
    var destinationPath: String?
        get() = pitchFilePath
        set(value) { pitchFilePath = value }
    private var shrutiLabel: String? = null
    var backingTrackType: String? = null
    private var lessonFilePath: String? = null
    var headphoneReceiver: BroadcastReceiver? = null
    var currentBeatPosition = 0
    var genderTonicOptions: List<String>? = null
    var bluetoothReceiver: BroadcastReceiver? = null
    var isAutoLoop = false
    var maxLoopCount = 0
    var practiceFragment: PracticeFragment?
        get() = mPractiseFragment
        set(value) { mPractiseFragment = value }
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

    var isListenAnimated: Boolean? = null
    var userAuthApi: UserAuthAPI? = null
    private var courseTitle: String? = null
    var currentFrameCount = 0
    var remoteConfigRepository: RemoteConfigRepository? = null
    var lessonIds: ArrayList<String>? = null
    var lastFrameCount = 0
    var currentLessonIndex = 0
    private var isLastTimeListen = false
    @Volatile var playbackPosition = 0
    var isPlayingLoop: Boolean = false
    var playbackMode: Utils.PLAYBACK_MODE? = null
    private var loopCompleted = false
    var pitchScale = 0f
    private var pendingRunnable: Runnable? = null
    var loopCount: Int = 0
    var course: com.sydalin.garrotec.shared.course.data.Course? = null
    var integrityFactor: Float = 0.0f
    private var isUploading = false
    var correctLoops = 0
    var parentCourse: Course? = null
    var remainingLoops: Int = 0
    var currentModule: Module? = null
    private var loopCounter = 0
    var currentLesson: Lesson? = null
    var loopStartMillis: Long = 0
    var soundPool: SoundPool? = null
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
    var moduleRows: MutableList<ModuleDataRow> = ArrayList()
    var lastSegmentIndex = -1
    var isAccompanimentOn = true
    var practiceType = PracticeType.JOURNEY
        set(value) {
            field = value
            currentPracticeType = value
        }
    var lessonType = LessonType.SING_ALONG
    var titleResId: Int = R.string.practice_title

    val viewModel: PracticeViewModel by viewModels { PracticeViewModelFactoryProvider() }

    var resumePending = true
    var isPaused: Boolean = true
    var backPressedEnabled = true
    /**
     * Changing this string likewise loses any value stored under the old one.
     */
    var layoverKey: String = "EvaluationActivityRect.SHOW_LAYOVER_2"
    val maxDisplayedLines = 20
    private var currentLoop = 1
    var metronomeOn: Boolean = true
    var singAlongOn = true
    var lock = Any()
    val trackLock = Any()
    val countdownSeconds = 4
    var lessonSource: String = "garrotec"
    val minPitchRange = 10
    val maxPitchRange = 40
    val pitchSmoothingWindow = 16
    var isCountInEnabled = true
    val scoreStep = 1
    var showBarChart: Boolean = true
    private val pitchValues = FloatArray(1)
    private val scoreValues = FloatArray(1)

    @Volatile
    var currentSegmentIndex = 1
    val pitchHistorySize = 200
    val completionThreshold: Float = 0.5F
    val oobBaseMillis = 5000
    val clickDebounceMillis = 5000
    val segmentDurationMillis = 10000
    var maxLoops = 20
    var maxTime = 180000
    var gainLevel = 0.5F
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

    var overlayClickListener: View.OnClickListener = View.OnClickListener { view: View? ->
        onOverlayClick(this, view)
    }

    val hideOverlayRunnable: Runnable = Runnable {
        hideOverlayControls(this)
    }

    /**
     * Each activity instance gets its own parent jobs, which are not children of any other scope.
     */
    private var decodeJob: CompletableJob = Job()
    var asyncJob: CompletableJob = Job()
    var countdownIntervalMs = 200L
    val beatUpdateThrottleMs: Long = 100L
    val progressUpdateDelayMs = 500L
    val pitchUpdateThrottleMs: Long = 100L
    val scoreUpdateThrottleMs = 200L
    private var psdJob: CompletableJob = Job()

    companion object {
        /** Set when the user restarts the practice from the feedback popup. */
        @JvmField var restartClicked: Boolean = false
        private val STATE_ACTIVE = 1
        private val NO_VALUE = -1

        private const val DEBOUNCE_MILLIS = 500L

        // These keys keep the EvaluationActivity prefix. Changing any of the strings makes values
        // saved under the old key unreachable.
        private const val KEY_SAVED_VOLUME_NORNELIN = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SAVED_VOLUME_NORNELIN"
        private const val KEY_SAVED_VOLUME_LESSON = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SAVED_VOLUME_LESSON"
        private const val KEY_METRONOME_VOLUME = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SAVED_VOLUME_METRONOME"
        const val KEY_SAVED_NUM_LOOPS = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SAVED_NUM_LOOPS"
        private const val KEY_SHOW_REC_PITCH_TRACK = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SHOW_REC_PITCH_TRACK"
        private const val KEY_SHOW_HEADPHONE_WARNING = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.SHOW_HEADPHONE_WARNING"

        // The recorder and its lock live in the companion object, so every PracticeActivity
        // instance shares one recorder and one monitor.
        @JvmField val recorderLock = Any()
        @JvmField var audioRecorder: AudioRecorderWithDSP? = null

        /** Where the practice was opened from, for analytics. */
        val launchSource: String?
            get() = GarrotecApplication.launchSource
        val launchSourceDetail: String?
            get() = GarrotecApplication.practiceSource

        /** The practice type of the practice screen that was opened last. */
        var currentPracticeType: PracticeType? = null

        /** The open practice's type as a lowercase name, such as "user_uploaded_song". */
        fun currentContentType(): String? = currentPracticeType?.name?.lowercase(Locale.getDefault())

        /** The practice screen that is open, for the popups that read its state. */
        private var current: java.lang.ref.WeakReference<PracticeActivity>? = null

        val scoringEnabled: Boolean
            get() = current?.get()?.scoringEnabled ?: false
        val lessonRows: List<ModuleDataRow>
            get() = current?.get()?.lessonRows ?: emptyList()
        val currentLessonIndex: Int
            get() = current?.get()?.currentLessonIndex ?: 0

        /** Clears the open practice screen's session state. */
        fun clearState() {
            current?.get()?.clearPracticeState()
        }

        /** The shared recorder, under the name the decode and precompute helpers use. */
        var mAudioRecorder: AudioRecorderWithDSP?
            get() = audioRecorder
            set(value) { audioRecorder = value }

        /** Stops the shared recorder, whichever practice screen started it. */
        fun stopAllPlayback() {
            synchronized(recorderLock) {
                audioRecorder?.setRecording(false)
            }
        }

        /** Saves the session and uploads its files, then shows the result. */
        fun submitSession(activity: PracticeActivity, details: PractiseSessionDetails, source: String) {
            activity.lessonSource = source
            activity.saveSessionLocally(details)
            activity.onSessionFinished(details)
        }

        /** Shows the intermediate feedback of a sing-along evaluation. */
        fun showFeedback(activity: PracticeActivity, feedback: OfflineFeedback) {
            activity.relayOfflineFeedback(feedback)
        }

        fun stopPractice(activity: PracticeActivity) {
            activity.stopPractice()
        }

        fun showCompletionScreen(activity: PracticeActivity) {
            activity.isResultShown = true
            activity.handlePracticeCompletion()
        }

        /** Plays the recorded take in the feedback popup. */
        val mediaPlayer: MediaPlayer by lazy { MediaPlayer() }

        // Every caller gets the same monitor object.
        @JvmName("getLockFunction")
        fun getLock(): Any = recorderLock

        // Getter for the audio recorder object
        fun getAudioRecorder(): AudioRecorderWithDSP? = audioRecorder

        fun getStateActive(): Int {
            return STATE_ACTIVE
        }

        fun getNoValue(): Int {
            return NO_VALUE
        }
        const val INITIAL_STATE = 0
        const val KEY_LOOP_ENABLED = "com.sydalin.garrotec.legacy.activities.lessons.EvaluationActivity.LOOP_ENABLED"
        var FRAGMENT_TAG = "practise_fragment"

        /**
         * Handles all clicks on the overlay controls (restart, more settings, pause, resume, exit).
         * Manages their visibility and triggers the corresponding methods.
         */
        private fun handleOverlayClick(activity: PracticeActivity, v: View?) {
            // The pending auto-hide is cancelled first so it cannot fire after this click has
            // decided visibility itself.
            activity.findViewById<View>(R.id.overlayControls)!!.removeCallbacks(activity.hideOverlayTask)
            if (!activity.isStandardLesson()) {
                // For non-standard lessons the overlay stays up on a pause click, or on a tap on
                // the overlay itself while pause is invisible. Every other click hides it at once.
                if (v != activity.findViewById<Button>(R.id.bPause) &&
                    (v != activity.findViewById<View>(R.id.overlayControls)
                            || activity.findViewById<Button>(R.id.bPause)!!.visibility != View.INVISIBLE)
                ) {
                    activity.hideOverlayTask.run()
                }
            } else {
                activity.hideOverlayTask.run()
            }

            if (v == activity.findViewById<Button>(R.id.bRestart)) {
                activity.restartPractise()
            } else if (v == activity.findViewById<Button>(R.id.bMoreSettings)) {
                activity.viewModel.dispatch(PracticeViewModel.ActionEvent.MenuSettingsClick)
            } else if (v == activity.findViewById<Button>(R.id.bPause)) {
                activity.handleThrottledStop()
            } else if (v == activity.findViewById<Button>(R.id.bResume)) {
                activity.viewModel.dispatch(PracticeViewModel.ActionEvent.MenuResumeClick)
            } else if (v == activity.findViewById<Button>(R.id.bExit)) {
                // Only while practising is the session closed out, saved and logged before
                // requestStart.
                if (Utils.PLAYBACK_MODE.PRACTISING == activity.playbackMode) {
                    activity.cancelSharedTimer()
                    Timber.d("PSD_LOG :=> 2")
                    activity.savePsdsOnClose()
                    GarrotecApplication.practicePercent =
                        Math.floor((audioRecorder?.getProgress() ?: 0.0) * 100).toInt()
                    AnalyticsUtils.logPracticeTerminated(
                        GarrotecApplication.practicePercent, "terminated", GarrotecApplication.currentLessonId.toString())
                }
                activity.requestStart()
            }
        }

        private fun showCourseDataError(activity: PracticeActivity) {
            ViewUtils.showWarning(
                activity,
                activity.resources.getString(R.string.fetching_course_data_failed), 250
            )
        }

        private fun handleNextLessonResult(
            activity: PracticeActivity,
            data: NextLessonData?,
            e: Exception?
        ) {
            // data is dereferenced only when no exception came back; a null data with a null
            // exception throws NullPointerException. Jump types outside 0 to 2 do nothing.
            if (e == null) {
                when {
                    data!!.mChangeType == 0 -> {
                        Timber.d("@@ Jump to the next module is not needed.")
                        activity.handleJump(0)
                    }
                    data.mChangeType == 1 -> {
                        Timber.d("@@ Jump to the next module needed.")
                        activity.handleJump(1)
                    }
                    data.mChangeType == 2 -> {
                        Timber.d("@@ Jump to first lesson in the course needed.")
                        activity.handleJump(2)
                    }
                }
            } else {
                Timber.d("Exception in getting the next lesson details: " + e)
            }
        }

        private fun processDspFeatures(activity: PracticeActivity) {
            if (audioRecorder == null) return

            val features = audioRecorder?.readFeatures()
            var freq = features?.pitch
            val conf = features?.loudness
            val ts = features?.timestamp

            // All three null means there is nothing to process. A partial set fails the check
            // below with IllegalStateException.
            if (freq == null && conf == null && ts == null) return

            check(freq != null && conf != null && ts != null) { "Unable to read all the dsp values simultaneously" }

            audioRecorder?.updatePitch(freq, ts)

            // Cents above the base frequency: twice the base gives 1200, 1.5 times gives about
            // 702, and anything below the base is negative.
            val pitchCents: Float
            // Singing detection state machine
            if (activity.segmentType == 1 && freq > 0f) {
                // Pitch in cents relative to the base frequency
                pitchCents = (1200 * log10(freq.toDouble() / activity.baseFrequency) / log10(2.0)).toFloat()
                // Only voiced frames in segment type 1 add to this total, which is the denominator
                // of the share checked below.
                activity.lastPitchTimestamp += audioRecorder!!.getFrameDuration()

                // The streak continues only while the pitch stays on the same side as the current
                // state. The below-savedMinPitchCents test runs first, so if the two bounds overlap, the
                // lower side wins.
                if ((pitchCents < activity.savedMinPitchCents && NO_VALUE == activity.lessonIndex) ||
                    (pitchCents > activity.savedMaxPitchCents && STATE_ACTIVE == activity.lessonIndex)
                ) {
                    // Continue the same state
                    activity.practiceElapsedMs += audioRecorder!!.getFrameDuration()
                    // This grows only while a streak continues and is never reset here, so it
                    // keeps counting across streaks.
                    activity.lastSavedMillis += audioRecorder!!.getFrameDuration()
                } else if (pitchCents < activity.savedMinPitchCents) {
                    // Going below -> NO_VALUE
                    activity.lessonIndex = NO_VALUE
                    // Switching side starts the new streak at one frame rather than zero, so the
                    // frame that crossed still counts.
                    activity.practiceElapsedMs = audioRecorder!!.getFrameDuration()
                } else if (pitchCents > activity.savedMaxPitchCents) {
                    // Going above -> STATE_ACTIVE
                    activity.lessonIndex = STATE_ACTIVE
                    activity.practiceElapsedMs = audioRecorder!!.getFrameDuration()
                } else {
                    // Neutral zone -> INITIAL_STATE
                    activity.lessonIndex = INITIAL_STATE
                    // Between the two bounds the streak is dropped and the drawn pitch cleared.
                    activity.practiceElapsedMs = 0L
                    activity.practiceFragment?.clearPitch()
                }
            } else {
                // No usable pitch: treat as "no sound"
                pitchCents = -10000f
                // Unvoiced frames are stored with these sentinels: frequency -1 and cents -10000,
                // about eight octaves below base. updatePitch above has already received the raw
                // value.
                freq = -1f
                activity.lessonIndex = INITIAL_STATE
                activity.practiceElapsedMs = 0L
                activity.practiceFragment?.clearPitch()
            }

            // With a minus track and a metronome present, the streak is zeroed on every frame, so
            // the debounce below never reports a note state.
            if (activity.isMinusTrackMode() && !activity.isMetronomeMissing) {
                activity.practiceElapsedMs = 0L
            }

            // A state is reported once the streak passes DEBOUNCE_MILLIS, then reset so the next
            // report needs a fresh full streak. For example, with 20 ms frames and a 500 ms
            // debounce, the 26th consecutive frame triggers.
            if (activity.practiceElapsedMs > DEBOUNCE_MILLIS) {
                activity.practiceFragment!!.updateNoteState(activity.lessonIndex)
                activity.lessonIndex = INITIAL_STATE
                activity.practiceElapsedMs = 0L
            }

            // The loudness value drives the volume display on every frame, voiced or not.
            activity.practiceFragment!!.updateVolume(conf)

            // Keep the most recent pitch data
            activity.referencePitch.add(freq, pitchCents, ts)
            activity.circularPitch.add(freq, pitchCents, ts)

            // Suggest vocal range detection once the out-of-range share passes the threshold
            if (activity.isUploading) {
                // This is the share of voiced frame time that continued a below or above streak.
                // For example, 1500 ms of 3000 ms gives 0.5. It is float division, so a zero
                // denominator yields NaN or infinity instead of throwing.
                val percent = activity.lastSavedMillis * 1f / activity.lastPitchTimestamp
                if (
                    percent >= activity.completionThreshold &&
                    activity.lastPitchTimestamp >= activity.countdownBeats &&
                    !activity.pendingPause && !activity.loopCompleted
                ) {
                    // Set before posting so that later frames do not queue the same message again
                    // while it stays true.
                    activity.pendingPause = true
                    // Posted to the main looper so the fragment's views are touched on the UI
                    // thread, whichever thread reads the features.
                    Handler(Looper.getMainLooper()).post {
                        activity.practiceFragment?.showInfoMessage(activity.getString(R.string.eval_screen_vocal_range_det_msg_while_practise))
                    }
                }
            }
        }

        private fun moveToSegmentSafely(activity: PracticeActivity, safeIndex: Int) {
            try {
                // loopCounter is 1 while the move is under way and goes back to 0 if it throws.
                // The repeat prompt is shown only when lessonTypeName is set.
                activity.loopCounter = 1
                Timber.d("moveToSegmentInProgress set: pauseAndRepeatFragment")
                activity.moveToSegment(safeIndex, false)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.lessonTypeName?.let { lessonType ->
                    activity.practiceFragment?.showRepeatPrompt(true, lessonType)
                }
                Timber.d("inside exception")
                activity.loopCounter = 0
            }
        }

        private fun showLessonLoadingError(activity: PracticeActivity, errorMsg: String) {
            ViewUtils.showWarning(
                activity,
                activity.resources.getString(R.string.lesson_loading_failed_error),
                250,
                object : ViewUtils.WarningCallBack() {
                    override fun onPopupShown(popupWindow: PopupWindow, warningActionIcon: ImageView) {
                        warningActionIcon.setImageDrawable(
                            activity.resources.getDrawable(
                                R.drawable.restart_yellow
                            )
                        )
                    }

                    // The popup is dismissed before the audio pipeline restarts, so the retry does
                    // not leave it showing.
                    override fun onPopupAction(popupWindow: PopupWindow) {
                        popupWindow.dismiss()
                        activity.restartAudioPipeline()
                    }

                    override fun onReport(popupWindow: PopupWindow) {
                        super.onReport(popupWindow)
                        var reportText = "error message: $errorMsg"
                        reportText += "\nlesson id: ${activity.shrutiName}"
                        // The module id is added to the report only when shrutiKey is present.
                        if (activity.shrutiKey != null) {
                            reportText += ("\nmodule id: " + activity.shrutiKey)
                        }
                        Utils.sendFeedbackEmail(activity, reportText)
                    }
                }, true
            )
        }

        private fun runPlaybackUpdateFromTimer(activity: PracticeActivity) {
            activity.runPlaybackUpdate()
        }

        private fun showNoAudioFileError(activity: PracticeActivity) {
            Utils.doNothing(activity, "No audio file generated")
        }

        private fun startPlaybackFromLesson(activity: PracticeActivity, lessonType: String, mode: Utils.PLAYBACK_MODE) {
            activity.practiceFragment?.startPlayback(false, lessonType, mode)
        }

        private fun onSegmentsLoaded(activity: PracticeActivity, state: DataState<*>) {
            when (state) {
                is DataState.Success<*> -> {
                    // Only the Map type is checked at runtime. Wrong key or value types surface
                    // later, where entries are read. Non-success states leave the scores
                    // untouched.
                    activity.segmentScores = state.data as Map<Int, Float>
                    activity.songSegments?.forEach { segment ->
                        activity.applyBestSegmentScore(segment, segment.index)
                    }
                }

                else -> {}
            }
        }

        private fun onFeedbackSnackbarClick(snackbar: Snackbar, activity: PracticeActivity, emailSub: String, view: View?) {
            snackbar.dismiss()
            Utils.sendFeedbackEmail(activity, emailSub)
        }

        private fun onActionEvent(activity: PracticeActivity, event: PracticeViewModel.ActionEvent) {
            when (event) {
                PracticeViewModel.ActionEvent.MenuVolumeClick -> {
                    activity.showVolumeSettingsAt()
                }

                PracticeViewModel.ActionEvent.MenuSettingsClick -> {
                    activity.pausePractise()
                }

                PracticeViewModel.ActionEvent.MenuPremiumClick -> {
                    activity.exitPractice()
                }
                PracticeViewModel.ActionEvent.MenuDoneClick -> {
                    activity.onPlayStopClicked()
                }
                PracticeViewModel.ActionEvent.MenuResumeClick -> {
                    activity.pausePractiseFromClick()
                }
                PracticeViewModel.ActionEvent.MenuGoToDalteZaDetectionClick -> {
                    activity.openDalteZa()
                }
                PracticeViewModel.ActionEvent.MenuRestartClick -> {
                    activity.restartPractise()
                }
                PracticeViewModel.ActionEvent.MenuListenClick -> {
                    activity.onStartClick()
                }
                PracticeViewModel.ActionEvent.MenuPracticeClick -> {
                    activity.restartPractiseFromClick()
                }
                PracticeViewModel.ActionEvent.MenuDismissVocalRageDetPromptClick -> {
                    activity.stopPlayback()
                }
               PracticeViewModel.ActionEvent.MenuSkipPracticeClick -> {
                    activity.hideCountdown()
                }
               PracticeViewModel.ActionEvent.MenuKeepLoopingClick -> {
                    activity.advanceLoop()
                }
                PracticeViewModel.ActionEvent.MenuRepeatPharseClick -> {
                    activity.repeatSegmentIfNeeded()
                }
                PracticeViewModel.ActionEvent.MenuRewindPharseClick -> {
                    activity.repeatSegment()
                }
                is PracticeViewModel.ActionEvent.SegmentChangedEvent -> {

                    // Segment changes are ignored while isActive is set.
                    if (!activity.isActive) {

                        activity.resetPseudoSong()

                        activity.finishing = false

                        // isByocMode can only turn on here, when no loop info matches the new
                        // segment. Once set it is not re-evaluated on later changes.
                        activity.loopInfos?.filter { it.segmentIndex == event.segmentIndex }?.let { info ->
                            if (!activity.isByocMode) {
                                activity.isByocMode = info.isEmpty()
                                if (activity.isByocMode) {
                                    // The highlight size comes from goodScoreThreshold for stereo
                                    // and from initialSegmentIndex otherwise.
                                    activity.bufferSize =
                                        if (activity.isStereo) activity.goodScoreThreshold else activity.initialSegmentIndex
                                    activity.practiceFragment?.updateSegmentHighlight(activity.bufferSize, event.segmentIndex)
                                }
                            }
                        }

                        // User-driven and automatic segment changes are logged as separate
                        // analytics events.
                        if (event.isUserInitiated) {
                            AnalyticsUtils.logManualSegmentChange(event.segmentTitle)
                        }else{
                            AnalyticsUtils.logAutoSegmentChange(event.segmentTitle)
                        }
                        activity.moveToSegment(event.segmentIndex, false)
                        Timber.d("Pseudo SegmentChangedEvent")

                    }
                }
                is PracticeViewModel.ActionEvent.LoopClickFromLessonInfo -> {
                    // loopInfos is replaced, not merged, with one entry per index. Practice starts
                    // at the first index, which throws IndexOutOfBoundsException if the list is
                    // empty.
                    activity.loopInfos = event.loopIndices().map { LoopInfo(it, true) }.toMutableList()
                    if (activity.isMinusTrackMode()) {
                        activity.resetPseudoSong()
                    }
                    activity.startPractiseFromButton(event.loopIndices()[0])
                }
                PracticeViewModel.ActionEvent.MenuExitClick -> {
                    // These are the same close-out steps as the exit button in handleOverlayClick,
                    // run before requestStart.
                    if (Utils.PLAYBACK_MODE.PRACTISING == activity.playbackMode) {
                        Timber.d("PSD_LOG :=> 2")
                        activity.cancelSharedTimer()
                        activity.savePsdsOnClose()
                        GarrotecApplication.practicePercent =
                            Math.floor((audioRecorder?.getProgress() ?: 0.0) * 100).toInt()
                        AnalyticsUtils.logPracticeTerminated(
                            GarrotecApplication.practicePercent,
                            "terminated",
                            GarrotecApplication.currentLessonId.toString()
                        )
                    }
                    activity.requestStart()
                }
                // Pause and headphone-popup events are handled by the practice fragment.
                is PracticeViewModel.ActionEvent.PauseAction,
                is PracticeViewModel.ActionEvent.NoHeadphonePopupVisibility -> {}
            }
        }

        fun onFreeTierInfoLoaded(
            activity: PracticeActivity,
            freeTierInfo: FreeTierInfo,
            e: Exception?
        ) {
            if (e == null) {
                activity.updateProgress(freeTierInfo.minutesLeftToday)
                // Scoring is turned on only when the free tier is inactive and the user has no
                // referral credit. A load error always leaves scoring off.
                if (!freeTierInfo.isActive && !GarrotecApplication.instance!!.getmUserHasReferralCredit()) {
                    activity.setScoringEnabled(true)
                } else {
                    activity.setScoringEnabled(false)
                }
                // The pending-permission state is recorded on both the success path and the error
                // path.
                GarrotecApplication.permissionPending = activity.isPermissionPending()
            } else {
                Timber.d("Exception in getting the user free tier info: $e")
                activity.setScoringEnabled(false)
                GarrotecApplication.permissionPending = activity.isPermissionPending()
            }
        }

        fun onSoundLoaded(
            activity: PracticeActivity,
            soundPool: SoundPool,
            sampleId: Int,
            status: Int
        ) {
            // SoundPool reports status 0 for a successful load. Only the good-score sample turns
            // sound on.
            if (status != 0) return
            if (sampleId != activity.goodScoreSoundId) return
            activity.isSoundEnabled = true
        }

        fun onLessonShrutiMapLoaded(
            activity: PracticeActivity,
            shrutiMap: Map<String, Shruti>?, e: Exception?
        ) {
            if (e == null) {
                val userShrutiId = activity.userShrutiId
                if (userShrutiId == null) {
                    ViewUtils.showMessage(
                        activity,
                        activity.getResources()
                            .getString(R.string.fetching_course_data_failed),
                        250
                    )
                    activity.finish()
                    return
                }

                // When there is no error, the map is assumed to be non-null.
                activity.lessonShruti = shrutiMap!![userShrutiId]

                if (activity.lessonShruti == null) {
                    Timber.d("Unable to load the user shruti")
                    return
                }

                activity.userFrequency = activity.lessonShruti!!.frequency.toFloat()
                // Reset before the search, so parentShruti stays null if no candidate id is found
                // in the map.
                activity.parentShruti = null

                var shrutiIds: MutableList<String> = ArrayList()

                // With gender tonics on, male or female uses that single shruti as the only
                // candidate, and any other gender value falls back to all parent shrutis.
                if (activity.genderTonicEnabled) {
                    if (GarrotecApplication.userGender == "male") {
                        shrutiIds.add(activity.currentLesson!!.maleParentShruti!!)
                    } else if (GarrotecApplication.userGender == "female") {
                        shrutiIds.add(activity.currentLesson!!.femaleParentShruti!!)
                    } else {
                        shrutiIds = activity.currentLesson!!.parentShrutiIds!!.toMutableList()
                    }
                } else {
                    activity.currentLesson?.parentShrutiIds?.let {
                        shrutiIds = it.toMutableList()
                    }
                }

                Timber.d("SHRUTI_ISSUE :=> call_3")
                Utils.loadSortedShrutiIds(shrutiIds) { shrutiIds, e ->
                    if (e == null) {
                        // Starts far above any expected distance, so the first shruti found in the
                        // map becomes the parent.
                        var minDistance = 10000000.0

                        // Closest shruti to the lesson shruti becomes the parent
                        for (shrutiId in shrutiIds!!) {
                            if (shrutiMap.containsKey(shrutiId)) {
                                val distance: Double = Utils.shrutiDistanceMod(
                                    shrutiMap.get(shrutiId),
                                    activity.lessonShruti
                                ).toDouble()

                                if (distance < minDistance) {
                                    activity.parentFrequency = shrutiMap.get(shrutiId)!!.frequency.toFloat()
                                    activity.parentShruti = shrutiMap.get(shrutiId)
                                    minDistance = distance
                                }

                                Timber.d("@@@@1@1The parent shruti is: " + activity.parentShruti)
                            } else {
                                // A single unknown id ends the whole callback, so fetchMedia is
                                // never reached and only the UI refresh runs.
                                Timber.d("Could not find shruti with id:" + shrutiId)
                                activity.postUiUpdate()
                                return@loadSortedShrutiIds
                            }
                        }

                        // Prefer a lesson parent shruti whose frequency is a whole multiple of the chosen one
                        val lesson = activity.currentLesson
                        if (lesson != null) {
                            for (shrutiId in lesson.parentShrutiIds!!) {
                                // Every id in parentShrutisIdsArr must be present in shrutiMap; a
                                // missing id throws here.
                                val shruti: Shruti = shrutiMap.get(shrutiId)!!
                                val multiple: Double =
                                    (max(activity.parentFrequency.toDouble(), shruti.frequency) /
                                            min(activity.parentFrequency.toDouble(), shruti.frequency))

                                // Matches when the larger-over-smaller ratio is within 0.01 of a
                                // whole number. For example, 220 and 110 give 2.0, an octave, and
                                // 165 over 110 gives 1.5, which is rejected. An identical
                                // frequency gives 1.0, so the first match in lesson order wins and
                                // stops the loop.
                                if (abs(multiple - round(multiple)) < 0.01) {
                                    activity.parentFrequency = shruti.frequency.toFloat()
                                    activity.parentShruti = shruti
                                    break
                                }
                            }
                        }

                        Timber.d("@@@@1@2The parent shruti is: " + activity.parentShruti)

                        // Cents are 1200 * log10(ratio) / log10(2), divided by 100 to get
                        // semitones, then % 12 drops whole octaves while keeping the sign. For
                        // example, user 246.94 Hz over parent 110 Hz gives about 1400 cents, which
                        // is 14 semitones and becomes 2.0 after % 12.
                        activity.semitoneShift =
                            (1200 * log10(
                                activity.userFrequency / activity.parentFrequency.toDouble()
                            ) / log10(2.0)).toFloat() / 100 % 12

                        if (abs(activity.semitoneShift) > 6) {  // If the absolute value of the semitone shift is greater than 6, reduce it by 12 to keep it within the range of -6 to 6
                            if (activity.semitoneShift > 0) { // If the semitone shift is positive, reduce it by 12
                                activity.semitoneShift = activity.semitoneShift - 12
                            } else { // If the semitone shift is negative, add 12
                                activity.semitoneShift = activity.semitoneShift + 12
                            }
                        }

                        activity.fetchMedia()

                        Timber.d("@@@@1Lesson shruti :" + activity.lessonShruti)
                        Timber.d("@@@@1Parent Shruti :" + activity.parentShruti)
                        Timber.d("@@@@1Semitone Shifts :" + activity.semitoneShift)
                    } else {
                        Timber.d("Exception in getting the the populated shruti options: $e")
                        activity.postUiUpdate()
                    }
                }
            } else {
                Timber.d("Unable to load the shruti map.")
                activity.postUiUpdate()
            }
        }

        fun onOctavesLoaded(
            activity: PracticeActivity,
            populatedOptions: MutableList<String>?,
            e: Exception?
        ) {
            if (e == null) {
                // The application-wide list is assigned before the field is replaced, so it
                // receives the previous value.
                GarrotecApplication.shrutiNames = activity.shrutiNames
                activity.shrutiNames = populatedOptions
                activity.loadLessonsForCourse()
            } else {
                Timber.d(
                    "There is some exception in populating the octaves for all the shrutis: $e"
                )
                activity.postUiUpdate()
            }
        }

        fun retryPlayback(activity: PracticeActivity) {
            activity.finishSong()
        }

        fun onTonicOptionsLoaded(
            activity: PracticeActivity,
            shrutiIds: MutableList<String>?, e: Exception?
        ) {
            if (e == null) {
                // On success the loaded ids become the options. On error the options fall back to
                // the full shruti list and metadata is validated with false.
                activity.genderTonicOptions = shrutiIds
                activity.validateSegments()
            } else {
                activity.genderTonicOptions = activity.shrutiNames
                activity.validateLessonMetadata(false)
            }
        }

        /**
         * delayMillis is used as an index into loopInfos, not as a time. When it equals the size,
         * practice restarts. When it is positive, the entry it points to decides between a jump
         * and a plain step forward.
         */
        fun onSegmentLoopAdvanced(
            delayMillis: Int,
            loopInfos: MutableList<LoopInfo>,
            activity: PracticeActivity,
            connectedLoopIndex: Int
        ) {
            if (delayMillis == loopInfos.size) {
                activity.restartPractice()
            } else if (delayMillis > 0) {
                // A jump happens only when the next loop entry is not the segment right after
                // connectedLoopIndex. Otherwise playback moves forward by exactly one segment.
                if (loopInfos[delayMillis].segmentIndex != connectedLoopIndex + 1) {
                    activity.moveToSegment(loopInfos[delayMillis].segmentIndex, true)
                } else {
                    activity.songSegments?.forEach { mediaInfo ->
                        mediaInfo.setHasSegmentStarted(false)
                    }

                    activity.isCompleted2 = false
                    // playbackPosition is @Volatile, but ++ is still a separate read and write.
                    activity.playbackPosition++
                    activity.previousSegmentIndex = activity.playbackPosition - 1
                    // Clamped so the previous index is never negative.
                    if (activity.previousSegmentIndex < 0) activity.previousSegmentIndex = 0
                    activity.segmentType =
                        activity.songSegments!![activity.playbackPosition].getmType()
                }
            }
            // The removal comes after the lookups above. Removing first would shift a different
            // entry into index delayMillis. A zero or negative index removes nothing.
            if (delayMillis > 0) {
                loopInfos.removeAt(delayMillis - 1)
            }
        }

        fun onRecordingDisabled(
            activity: PracticeActivity,
            isDisabled: Boolean?
        ) {
            if (isDisabled == false) {
                activity.hideLoadingScreen()
            }
        }

        /**
         * If the "could not hear" state was shown, practice restarts instead of finishing the
         * song.
         */
        fun resumeAfterPlayback(activity: PracticeActivity) {
            if (!activity.couldNotHearShown) {
                activity.finishSong()
            } else {
                activity.restartPractise()
            }
        }

        fun onSessionSaveFailed(
            details: PractiseSessionDetails,
            activity: PracticeActivity,
            enableLocal: Boolean, throwable: Throwable?
        ) {
            // Only a failure does anything here; a success is silent.
            if (throwable != null) {
                Timber.d("Exception in saving of the PSD ..")

                // Add custom key-values using FirebaseCrashlytics instance
                val crashlytics: FirebaseCrashlytics = GarrotecApplication.crashlytics!!
                crashlytics.setCustomKey("userId", details.userId)
                crashlytics.setCustomKey("courseId", details.courseId)
                crashlytics.setCustomKey("lessonId", details.lessonId)
                crashlytics.setCustomKey("mediaId", details.mediaId)
                crashlytics.setCustomKey("lessonShrutiId", details.lessonShrutiId)
                crashlytics.setCustomKey("lessonType", details.lessonType)
                crashlytics.setCustomKey("practiceType", details.practiceType)
                crashlytics.setCustomKey("totalPracticeTime", details.totalPracticeTime)

                crashlytics.recordException(IllegalStateException("Saving session to local failed"))
                activity.showEmailSnackbar(
                    "Sorry, unable to save your session locally",
                    "Saving session to local failed",
                    R.string.saving_session_sql_fail
                )
            }
        }

        fun onModuleLoaded(
            activity: PracticeActivity,
            module: com.sydalin.garrotec.legacy.internal.Module?,
            e: Exception?
        ) {
            // A load error is ignored, and exceptions thrown during setup or the lesson fetch are
            // only printed.
            if (e == null) {
                try {
                    activity.module = module
                    activity.courseId2 = module?.parentCourseId
                    activity.setupModule()
                    activity.fetchLesson()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }

        fun onAudioDecoded(
            activity: PracticeActivity,
            decodedAudio: DecodedAudioData?
        ) {
            // backingTrackUrl must be set here. The file is deleted and no metronome wrapper is
            // created.
            if (decodedAudio == null) {
                FileUtils.delete(activity.backingTrackUrl!!)
                activity.showMessageOnUi("onDecodeComplete: The decoded audio data is null")
                Timber.d("onDecodeComplete: The decoded audio data is null")
                return
            }

            activity.metronomeTrackWrapper = AudioTrackWrapper(
                activity.applicationContext,
                null
            )

            activity.metronomeTrackWrapper?.setLoopCount(
                activity.loopCount + 2
            )

            activity.metronomeTrackWrapper?.setFilePath(activity.lessonAudioPath)

            // The metronome data is loaded with the same semitone shift as the lesson.
            val playbackStatus = activity.metronomeTrackWrapper?.prepareAudio(
                decodedAudio,
                activity.semitoneShift
            )

            // A load failure is only logged; refreshAudioState still runs.
            if (playbackStatus != true) {
                Timber.d("Failure in loading the data for the metronome in sing after  minus track mode.")
            }

            activity.refreshAudioState()
        }

        fun onGenderTonicsLoaded(activity: PracticeActivity, shrutiIds: List<String>, e: Exception?) {
            if (e == null) {
                // retainAll narrows shrutiNames in place, and the next line shares that same list
                // object, so both fields see later changes.
                activity.shrutiNames?.retainAll(shrutiIds)
                activity.genderTonicOptions = activity.shrutiNames
                activity.genderTonicEnabled = true
                activity.validateSegments()
            } else {
                activity.genderTonicOptions = activity.shrutiNames
                activity.validateLessonMetadata(false)
            }
        }

        fun startPlaybackTasks(activity: PracticeActivity) {
            activity.hideScheduled = false
            activity.hasHeadphones = Utils.isBluetoothOrHeadsetConnected(activity)
            activity.updateFragmentMode()

            // The track is started and back navigation is disabled under one lock, so both changes
            // are made together.
            synchronized(activity.lock) {
                //Play/Resume playback
                val trackWrapper = activity.audioTrackWrapper
                trackWrapper?.play()
                activity.backPressedEnabled = false

            }

            // The recorder is unpaused only while practising. Listening mode leaves it paused.
            if (Utils.PLAYBACK_MODE.PRACTISING == activity.playbackMode) {
                activity.startPeriodicUpdates()
                // The recorder lives in the companion, so recorderLock is shared by every instance
                // of this screen.
                synchronized(recorderLock) {
                    audioRecorder?.setPaused(false)
                }
            }

            synchronized(activity.nornelinAccess) {
                activity.mNornelinMediaPlayer?.start()
            }

            // Start metronome if available.
            activity.metronomeTrackWrapper?.let {
                // Volume is normalised against the seek bar's maximum before being applied to the
                // metronome.
                val normalizedLevel = Utils.linearProgress(
                    activity.volumeLevel,
                    0F,
                    activity.resources.getInteger(R.integer.vol_seek_bar_max_val).toFloat()
                )
                it.setVolume(normalizedLevel)
                it.play()
            }

            // Cleared after the tasks run, which marks that no start is pending.
            activity.pendingRunnable = null
        }

        fun onLessonLoaded(
            activity: PracticeActivity,
            lesson: Lesson?,
            e: Exception?
        ) {
            // Only a null lesson is treated as failure; e is not checked.
            if (lesson == null) {
                activity.showLoadLessonFailed()
                return
            }
            Timber.d("MyCheck2 In here 2")
            activity.openLesson(lesson, activity.moduleId, activity.courseId2)
        }

        /** Helper: simple restart. */
        fun restartActivity(activity: PracticeActivity) {
            activity.recreate()
        }

        /**
         * Audio is set up only when the lesson data loads successfully.
         */
        fun onReplayCheck(activity: PracticeActivity) {
            if (activity.loadLessonData()) {
                activity.initAudioIfReady()
            }
        }

        /**
         * Nothing happens while the "could not hear" state is shown.
         */
        fun onTrackFinished(activity: PracticeActivity) {
            if (!activity.couldNotHearShown) {
                activity.finishSong()
            }
        }

        fun scheduleResumeCheck(activity: PracticeActivity) {
            // Handler() binds to the looper of the calling thread, so this must be called from a
            // thread that has one. The check runs 100 ms later.
            Handler().postDelayed(Runnable {
                if (activity.isResumed) {
                    // A paused screen restarts in its own mode: listening resumes through
                    // onStartClick, and everything else restarts practice.
                    if (activity.isPausedState()) {
                        if (activity.playbackMode == Utils.PLAYBACK_MODE.LISTENING) {
                            activity.onStartClick()
                        } else {
                            activity.restartPractiseFromClick()
                        }
                    }

                    // A shruti-change panel that is still visible is swapped back for the
                    // placeholder.
                    if (activity.findViewById<LinearLayout>(R.id.changeShrutiLayout)!!.getVisibility() == View.VISIBLE) {
                        activity.findViewById<LinearLayout>(R.id.changeShrutiLayout)!!.setVisibility(View.GONE)
                        activity.findViewById<FrameLayout>(R.id.flPlaceholder)!!
                            .setVisibility(View.VISIBLE)
                    }
                    activity.restorePracticeState()
                } else {
                    // If the screen is not resumed by then, only the isLooping flag is set and no
                    // playback starts.
                    activity.isLooping = true
                }
            }, 100L)
        }

        fun onPsdsUploaded(
            psdsBodyRequest: UserPsdsBodyRequest,
            activity: PracticeActivity,
            userPsdsResposne: UserPsdsResposne?, e: Exception?
        ) {
            if (e == null) {
                Timber.d(
                    "uploadPsds :=> success: %s",
                    psdsBodyRequest.toString()
                )
            } else {
                // A failed upload falls back to saving the session with saveSession(false).
                activity.saveSession(false)
                Timber.d("uploadPsds :=> failed: %s", e.message)
            }
        }

        lateinit var lock: Any
            private set

        var defaultBufferSize: Int = 0
            private set

        var segmentCount: Int = 0
            private set
        var recorder: AudioRecorderWithDSP?
            get() = audioRecorder
            set(value) { audioRecorder = value }
        var recorderSampleRate: Int = 0
        var recorderBufferSize: Int = 0
        var minBufferSize: Int = 0
            private set
        var maxBufferSize: Int = 0
            private set
        /**
         * Members of the companion are shared by every instance, so the recorder and its sample
         * rate and buffer size outlive any single activity.
         */
        val audioLock = Any()
        @JvmName("getDefaultBufferSizeFunction")
        fun getDefaultBufferSize() = AudioRecord.getMinBufferSize(44100, android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT)
        fun getDefaultFrameSize() = GarrotecApplication.frameSize


        @JvmStatic
        fun handleUserDataException(currentCall: Boolean, exception: UserDataException?) {

        }
    }

    enum class PracticeType { JOURNEY, COURSE, MENTOR_LESSON, BYOC_SONG, GARROTEC_ORIGINAL_SONG, USER_UPLOADED_SONG, SINGLE_CHALLENGE }

    enum class LessonType {
        SING_ALONG,
        SING_AFTER,
        EXERCISE
    }

    fun showChangeShrutiLayout(shouldUpdate: Boolean, activity: PracticeActivity) {
        if (shouldUpdate) {
            activity.findViewById<FrameLayout>(R.id.flPlaceholder)!!.visibility = View.GONE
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
            activity.findViewById<FrameLayout>(R.id.flPlaceholder)!!.visibility = View.GONE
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
                tonicPitch, activity.shrutiNames!!, mapNoteToFreq as Map<String, Shruti>, activity.genderTonicOptions, null
            )

            if (closestShruti != null) {
                // selectedShruti is set on the calling thread, before the posted UI work below
                // runs.
                activity.selectedShruti = closestShruti.id
                val shrutToDisplay = activity.getString(R.string.eval_screen_alternate_shruti, closestShruti.label)
                // The message and view changes are posted to the main thread, because Android
                // views may only be touched there.
                AppExecutors.getInstance().mainThread().execute {
                    ViewUtils.showMessage(activity, shrutToDisplay, 250)
                    if (showLayout) {
                        activity.findViewById<FrameLayout>(R.id.flPlaceholder)!!.visibility = View.GONE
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
            S3Utils.putFileToUploadQueue(File("$audioBaseName.m4a"), getString(R.string.aws_psd_bucket), "$baseFileName-preprocessed.m4a")
        }
        // Practice finishes whether or not the upload branch ran.
        finishPractice()
    }

    fun onClickNextLesson(activity: PracticeActivity) {
        // At the end of the warm-up, go back to the home screen
        if (GarrotecApplication.warmUpCurrentProgress == GarrotecApplication.warmUpTotalLessons) {
            // Reaching the last warm-up index is not enough on its own. Outside warm-up mode, the
            // next lesson still opens below.
            val isWarmUp = GarrotecApplication.isWarmupSession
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
                activity.lessonIds!!.add(lessons[i].id!!)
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
            GarrotecApplication.sharedPrefs!!.edit().putLong("remaining_minutes", response.availableTime.toDouble().toLong()).apply()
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
            val minutes = GarrotecApplication.sharedPrefs!!.getLong("remaining_minutes", 0L)
            Timber.d("REMAINING_MINUTES_REWARDS :=> cache: $minutes")
            if (minutes > 0L) {
                activity.startPracticeSession(false)
            } else {
                activity.showPracticeTimeExhausted()
            }
        }
    }

    fun hideOverlayControls() = hideOverlayControls(this)

    fun hideOverlayControls(activity: PracticeActivity) {
        // Nothing happens when the current layout has no view with this id.
        activity.findViewById<View>(R.id.overlayControls)?.let { overlay ->
            overlay.visibility = View.GONE
        }
    }

    fun refreshPlaybackLayout(activity: PracticeActivity) {
        activity.updateSelectedShruti()
    }

    private var shrutiKeyIndex = 0
    private var savedMaxPitchCents = 0f
    private var savedMinPitchCents = 0f
    var lessonIndex = INITIAL_STATE
    var couldNotHearShown = false
    var isPartDailyBite = false
    var dailyBiteContent: String? = null
    var filterMode: String? = null
    var finishing = false
    var isActive = false
    var isByocMode = false
    var hasPitchData = false
    var hasHeadphones = false
    var bufferSize = 0
    var initialSegmentIndex = 0
    var goodScoreThreshold = 0
    private val tag: String = "PracticeActivity"
    var scoringLogic = 0
    // 1 (the user's turn) for the whole of an exercise; a song lesson sets it from its segments.
    @Volatile var segmentType = 1
    private var lastPitchTimestamp: Long = 0
    private var frameIndex = 0
    private var elapsedMillis2 = 0L
    var lessonTypeName: String? = null
    private var lastPosition = 0

    private val playbackLock = Any()
    private val countdownBeats: Int = segmentDurationMillis

    /**
     * A single Runnable instance, so removeCallbacks in pausePractice cancels the same pending
     * hide that was posted earlier.
     */
    private var hideOverlayTask = Runnable { hideOverlayControls() }
    @Volatile
    var recordingPosition = 0
    val outputBuffer: FloatArray = FloatArray(0)
    val inputBuffer: FloatArray = FloatArray(0)
    var countdownValue = 0
    var hasSubscription: Boolean = false
    var currentIndex: Int = 0
    var gainValue: Float = 0.0f
    var pitchValue: Float = 0.0f
    var courseInfo: Course? = null
    var isCourseFree: Boolean = false
    val creationTime: Long = System.currentTimeMillis()

    // Last logged volumes, compared with the current ones in saveVolumeChanges
    var lastTeacherVolume = 0
    var lastNornelinVolume = 0
    var lastMetronomeVolume = 0

    // Practice state flags
    var currentSegment = 0
    var selectedLessonPosition = -1
    var hasFeedback = false
    var isLooping = false
    var isTrackReady = false
    var isResultShown = false
    var isTonicChanged = false

    var jsonContent: String? = null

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
            // lessonTypeName is null.
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            Timber.d("The thread got interrupted with the exception $e")
        }

        Handler(Looper.getMainLooper()).post {
            lessonTypeName?.let { lessonType ->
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
            is DataState.Error -> {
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

    private fun refreshPlaybackView() = loadNextLessonInList()

    private fun refreshPlaybackOnResume() {
        loadNextLessonInList()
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
        } else if (stateEvent is PracticeViewModel.StateEvent.FetchLessonMetadata && stateEvent.lessonId != null) {
            loadLessonMetaDataVM.onStateEvent(LoadLessonMetaDataVM.StateEvent.FetchLessonMetadata(stateEvent.lessonId, moduleId, stateEvent.areParamsNeeded))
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

    private fun onCourseLoaded(course: com.sydalin.garrotec.shared.course.data.Course?, e: Exception?) {
        // On error the current course and the application-wide category and title are left
        // unchanged.
        if (e == null){
            this.course = course
            GarrotecApplication.courseCategory = course?.category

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
            details?.setUploaded(false)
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
                details?.setUploaded(true)
                onSessionFinished(details!!)
            }
        }
    }

    private fun onMediaLoaded(media: Media?, exception: Exception?) {

        // media is stored even when null. The application-wide media fields and journey logging
        // are set only for a loaded media.
        this.media = media
        isBound = media != null
        if (media != null) {
            GarrotecApplication.mediaTitle = lessonName
            GarrotecApplication.mediaId = "" + media.mediaId
            GarrotecApplication.mediaType = media.audioType
            GarrotecApplication.mediaSource = lessonSource
        var lessonForLogging: LessonForLogging? = null
        lessonForLogging = Utils.findLessonForLogging(stepDetails, lessonId)
        if (lessonForLogging != null) {
            JourneyUtils.recordLessonLogging(stepDetails, lessonForLogging)
        }
        }
        if (media == null) {
            Timber.d("Unable to load the media : ${mediaInfo.mediaId} and $lessonId")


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
            val decodedAudioData: ByteArray? = MediaUtils.readRawAudio(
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
                                        // readRawAudio has already resampled the 16000 Hz mono audio to sampleRate.
                    val success = audioTrackWrapper!!.initialize(
                        DecodedAudioData(decodedAudioData, decodedAudioData.size), 1.0f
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
    var sampleRate: Int = 0
    @Volatile var previousSegmentIndex = 0

    var currentPosition2 = 0f
    var isCompleted2 = false
    var elapsedMillis : Long = 0
    var lessonAudioPath: String? = null
    private var segmentForLoop = 0
    var pitchContourPath: String? = null
    private val startTimeMillis: Long = 500L

    var backingTrackUrl: String? = null
    var isPaused3 = false
    private var isSoundEnabled = false

    private var genderTonicEnabled: Boolean = false
    var hasMetronomeMissing = false

    private val delayMillis2: Long = 50

    private val delayMillis3: Long = 100
    private var lastSegmentIndex2 = 0
    private var lastSegmentTime2 = 0f
    private var segmentProgress = 0f

    private var loopingSegmentIndex: Int = 0

    var currentLoop2 = 0

    var hideScheduled = false

    private var isAnalyzing = false
    private var broadcastReceiver: BroadcastReceiver? = null
    var courseId2: String? = null
    private var module: com.sydalin.garrotec.legacy.internal.Module? = null
    private var lessonTitle: String? = null
    private var moduleTitle: String? = null
    private var completableJob: CompletableJob? = null
    @set:JvmName("setMetronomeOnFlag")
    var isMetronomeOn: Boolean = false
    private var isSingAfter: Boolean = false
    private var requiredProgress = 0
    private var isActivityInForeground: Boolean = false
    private var isLessonCompleted = false
    val screenName: String = "practice"
    private val delayMillis: Long = countdownIntervalMs

    private fun onShrutiMapLoaded(
        shrutiId: String?,
        shrutiMap: Map<String, Shruti>?,
        e: Exception?,
    ) {
        if (e != null) {
            Timber.d("Unable to load the shruti map.")
            onShrutiLoadFailed()
        } else {
            // The user's own shruti is set first. onParentShrutiIdsLoaded may then replace it with
            // the nearest parent shruti of the lesson.
            userShrutiId = shrutiId
            val shruti = shrutiMap!![shrutiId]
            userShruti = shruti
            if (shruti == null) {
                Timber.d("Unable to load the user shruti")
                return
            }
            tonicFrequency = shruti.frequency.toFloat()
            ArrayList<String>()
            val parentShrutiIds = Arrays.asList(*currentLesson!!.parentShrutiIds!!)
            Utils.getAvailableShrutiIds(parentShrutiIds) { shrutiIds, e1 ->
                onParentShrutiIdsLoaded(shrutiMap, shrutiId, shrutiIds, e1)
            }
        }
    }

    // Opens the module that follows the current one, or the first module when none follows.
    private fun onModuleListLoaded(
        moduleList: List<CourseNavigationElement>?,
        e: Exception?,
    ) {
        if (moduleList == null) {
            handleNoNextModule()
            return
        }
        val size = moduleList.size
        var nextIndex = -1
        var foundCurrent = false
        for (i in 0 until size) {
            val element: CourseNavigationElement = moduleList[i]
            // Only elements of type 0 or 4 are treated as modules. Both when searching for the
            // current one and when picking the next.
            if (element.elementType == 0 || element.elementType == 4) {
                if (foundCurrent) {
                    nextIndex = i
                    break
                }
                if ((element as Module).id == moduleId) {
                    foundCurrent = true
                }
            }
        }
        // nextIndex stays -1 when the current module is missing or is the last one. Then the code
        // falls through and opens the first element of the list.
        if (nextIndex < size && nextIndex >= 0) {
            val module = moduleList[nextIndex] as Module?
            if (module == null) {
                handleNoNextModule()
                return
            }
            // Type 4 modules are opened directly. Type 0 modules load their lessons first, and the
            // first lesson is opened.
            if (module.elementType == 4) {
                openModule(null, module.id, courseId!!, 1)
                return
            }
            if (module.elementType == 6) {
                openQuizModule(null, module.id, courseId!!, "QuizModuleActivity_QUIZ_TYPE_MODULE")
                return
            }
            appDataRepository!!.loadLessons(module.id) { e1, lessons ->
                onModuleLessonsLoaded(this, module, lessons, e1)
            }
            return
        }
        if ((moduleList[0] as Module).elementType == 0) {
            appDataRepository!!.loadLessons((moduleList[0] as Module).id) { e1, lessons ->
                onFirstModuleLessonsLoaded(moduleList, lessons, e1)
            }
        } else if ((moduleList[0] as Module).elementType == 4) {
            openModule(null, (moduleList[0] as Module).id, courseId!!, 1)
        } else if ((moduleList[0] as Module).elementType == 6) {
            openQuizModule(null, (moduleList[0] as Module).id, courseId!!, "QuizModuleActivity_QUIZ_TYPE_MODULE")
        }
    }

    // Picks the closest usable parent shruti and keeps up to two neighbours on each side of it.
    private fun onParentShrutiIdsLoaded(
        shrutiMap: Map<String, Shruti>,
        shrutiId: String?,
        shrutiIds: List<String>?,
        e: Exception?,
    ) {
        if (e == null) {
            // This starts far above any real distance, so the first usable shruti always becomes
            // the first candidate.
            var minDistance = 1E07
            for (id in shrutiIds!!) {
                if (shrutiMap.containsKey(id)) {
                    // Shrutis with a frequency below 123.0 are never picked.
                    if (shrutiMap[id]!!.frequency < 123.0) {
                        continue
                    }
                    val distance = Utils.getShrutiDistance(shrutiMap[id], shrutiMap[shrutiId])
                    if (distance < minDistance) {
                        userShrutiId = id
                        tonicFrequency = shrutiMap[id]!!.frequency.toFloat()
                        userShruti = shrutiMap[id]
                        minDistance = distance
                    }
                    continue
                }
                // One unknown id aborts the whole search. Any candidate already chosen stays in
                // userShrutiId and tonicFrequency.
                Timber.d("Could not find shruti with id:$id")
                onShrutiLoadFailed()
                return
            }
            // Keeps up to five ids, the chosen one plus two on each side. Index 0 of 10 gives ids
            // 0..2, and index 5 gives 3..7. If the chosen id is absent, index is -1 and the first
            // two ids are kept.
            val sortedIds = shrutiMap.values.toList().sortedBy { it.frequency }.map { it.id }.toList()
            val index = sortedIds.indexOf(userShrutiId)
            shrutiNames = sortedIds.slice(
                IntRange(Math.max(0, index - 2), Math.min(index + 2, sortedIds.size - 1)),
            ).toMutableList()
        }
    }

    private fun onFirstModuleLessonsLoaded(
        moduleList: List<CourseNavigationElement>,
        lessons: List<Lesson>?,
        e: Exception?,
    ) {
        if (e == null) {
            Timber.d("MyCheck2 new module id is: " + (moduleList[0] as Module).id)
            // Opens the first lesson of the first module. On error nothing is opened.
            val lesson: Lesson = lessons!![0]
            openLesson(lesson, (moduleList[0] as Module).id, courseId)
        }
    }

    fun resetPractice() {
        PracticeFragment.setResetRequested(true)
        // The lock is shared with PitchViewParentActivity, so clicks handled there and here are
        // timed against the same lastClickTime.
        synchronized(PitchViewParentActivity.CLICK_LOCK) {
            val currentTime = SystemClock.uptimeMillis()
            val diffTime = currentTime - lastClickTime
            lastClickTime = currentTime

            // Clicks within 300 ms of the previous one are ignored, but lastClickTime is still
            // updated, so a burst of fast clicks keeps being ignored. The reset flag above is set
            // even then.
            if (diffTime <= 300) return
        }

        // The metronome flag and timer are cleared before stopping, so no tick outlives the reset.
        isMetronomeOn = false
        timer?.cancel()
        when (playbackMode) {
            Utils.PLAYBACK_MODE.LISTENING -> stopPlayback(null)
            Utils.PLAYBACK_MODE.PRACTISING -> stopPlayback("practise_reset_by_user")
            else -> {}
        }

        applyPlaybackMode()
    }

    fun seekToPreviousSegment() {
        if (isActive) {
            return
        }
        if (isMinusTrackMode()) {
            Timber.d("Pseudo seekToPreviousSegment")
            resetPseudoSong()
        }
        // In sing-after mode each segment takes two playback positions, so a position of 7 maps to
        // segment 3.
        val channels = if (isSingAfter) 2 else 1
        if (loopInfos != null && !isByocMode) {
            val currentIndex = playbackPosition / channels
            // This is -1 when no looping entry matches the current segment.
            val activeLoopIndex =
                loopInfos!!.indexOfFirst { it.segmentIndex == currentIndex && it.isLooping }
            val loops = loopInfos ?: return

            // From the second active loop onwards this goes to the previous loop. Otherwise,
            // including when nothing matched, it goes to the first loop's segment.
            seekToSegment(
                if (activeLoopIndex > 0) {
                    loops[activeLoopIndex - 1].segmentIndex
                } else {
                    loops[0].segmentIndex
                },
            )
        } else {
            // Clamped so that segment 0 stays at 0 instead of going to -1.
            val position = ((playbackPosition / channels) - 1).coerceAtLeast(0)
            Timber.d("seekToPreviousSegment $position")
            seekToSegment(position)
        }
    }

    fun showFeedback(
        practiseSessionDetails: PractiseSessionDetails,
    ) {
        // The reminder preference is requested even when no feedback follows.
        appDataRepository!!.fetchUserBooleanProperty("isSubToReminders", object : UserDataRepository.UserPropertyCallback<Boolean> {
            override fun onResult(value: Boolean, ex: UserDataException?) {
                onReminderSettingResult(value, ex)
            }
        })
        val lessonID = lessonId ?: return
        val score = computeAverageScore()
        // An average score below 0.01 shows the could-not-hear popup, and lesson scores are not
        // updated.
        if (score * 100 < 1.0) {
            showCouldNotHearPopup()
        } else {
            val model = Utils.updateLessonScoresAndTransition(lessonID, score)
            viewModel.onPracticeCompleted()
            model.previousLessonTitle = getLessonName()
            model.title = getPracticeTitle()
            model.songSegmentsInfoList = songSegments
            addTransitionButtons(model)
            JourneyUtils.showStepTransition(
                findViewById<RelativeLayout>(R.id.evaluationActivityLayout),
                this,
                model,
                "$audioBaseName-bestAttempts.mp3",
                { handleNextLessonClick() },
                object : FeedbackView.LoopingCallback {
                    override fun onLoop(segmentsToImprove: List<Int>) {
                        // Setting the reset flag before the loop action makes the fragment start
                        // the looped segments fresh.
                        PracticeFragment.setResetRequested(true)
                        GarrotecApplication.isLoopRequestedFromFeedback = true
                        viewModel.onAction(PracticeViewModel.ActionEvent.LoopClickFromLessonInfo(segmentsToImprove))
                    }
                },
                isFromWarmUp,
                true,
                getModuleDataRows(),
                getCurrentIndex(),
                practiseSessionDetails,
                isPracticeStarted(),
            )
        }
    }

    fun onLessonLoaded(
        lesson: Lesson?,
        e: java.lang.Exception?,
    ) {
        if (lesson == null) {
            setPlaybackStarted(false)
            return
        } else {
            Timber.d("LESSON_DETAILS :=> $lesson")
            currentLesson = lesson
            lessonTypeName = currentLesson!!.lessonType
            // A lesson with no source counts as "garrotec". Any source other than "garrotec" or "byoc"
            // is logged as a mentor lesson.
            lessonSource =
                if (currentLesson!!.lessonSource != null) {
                    currentLesson!!.lessonSource!!
                } else {
                    "garrotec"
                }
            when (lessonSource) {
                "garrotec" -> AnalyticsUtils.logLessonSource("course")
                "byoc" -> AnalyticsUtils.logLessonSource("song")
                else -> AnalyticsUtils.logLessonSource("mentor_lesson")
            }

            viewModel.setLessonIds(currentLesson?.id, currentLesson?.moduleId)
            AnalyticsUtils.logModuleId(currentLesson?.moduleId.toString())
            loadCourseModule()
            // Nornelin is turned off for singafter_meter_minus lessons even when the nornelin tag is
            // present.
            hasNornelin = currentLesson!!.tags?.contains("nornelin") == true &&
                !RegexUtils.matches(lessonTypeName, "singafter_meter_minus")
            isSingAfter = RegexUtils.matches(lessonTypeName, "singafter_meter_minus") ||
                RegexUtils.matches(lessonTypeName, "song_meter|singafter_meter") ||
                RegexUtils.matches(lessonTypeName, "song|singafter")

            // The checks run in order metronome, minusTrack, rhythmloop, and the first match wins.
            // If none matches, backingTrackType keeps its earlier value.
            if (
                currentLesson!!.tags?.contains("metronome") == true ||
                RegexUtils.matches(lessonTypeName, "exercise_meter|singalong_meter") ||
                RegexUtils.matches(lessonTypeName, "singalong_song_meter")
            ) {
                backingTrackType = "metronome"
            } else if (
                currentLesson!!.tags?.contains("minusTrack") == true ||
                RegexUtils.matches(lessonTypeName, "singafter_meter_minus")
            ) {
                backingTrackType = "minusTrack"
            } else if (currentLesson!!.tags?.contains("rhythmloop") == true ||
                RegexUtils.matches(lessonTypeName, "song_meter|singafter_meter")
            ) {
                backingTrackType = "rhythmloop"
            }
            try {
                // A lesson read back from the local database keeps only its parent shrutis.
                shrutiNames = listOf(*(currentLesson!!.shrutiIds ?: currentLesson!!.parentShrutiIds)!!).let { ArrayList(it) }
            } catch (e1: Exception) {
                Timber.d("Exception in getting the converting the list " + e1.localizedMessage)
                val bundle = Bundle()
                bundle.putString("lesson_id", currentLesson!!.id)
                // The exception is rethrown, so a lesson whose shruti ids cannot be read stops
                // loading here.
                throw e1
            }
            if (e == null) {
                setupPracticeViews()
                val genderA: String? = GarrotecApplication.mUserGender
                val sNonEmpty = (currentLesson?.femaleParentShruti?.isNotEmpty() == true)
                val hNonEmpty = (currentLesson?.maleParentShruti?.isNotEmpty() == true)

                // Mode 1 applies when the lesson has no gender data, or when a male user gets a
                // lesson with no altGender. Otherwise mode 0 applies if singerGender is set.
                // Failing that, a female user gets 2 and anyone else 0.
                if (!sNonEmpty && !hNonEmpty) {
                    GarrotecApplication.tonicGenderMode = 1
                } else {
                    if (!hNonEmpty && genderA?.lowercase() == "male") {
                        GarrotecApplication.tonicGenderMode = 1
                    } else {
                        if (currentLesson?.femaleParentShruti?.isNotEmpty() == true) {
                            GarrotecApplication.tonicGenderMode = 0
                        } else {
                            GarrotecApplication.tonicGenderMode =
                                when (genderA?.lowercase()) {
                                    "female" -> 2
                                    else -> 0
                                }
                        }
                    }
                }

                // The closest-key preference overrides the mode chosen above and forces mode 1.
                if (GarrotecApplication.getShrutiSelectionMethod() != null &&
                    GarrotecApplication.getShrutiSelectionMethod() == "Prefer lessons closest to my key/shruti"
                ) {
                    GarrotecApplication.tonicGenderMode = 1
                    requestTonicOptions(GarrotecApplication.mUserGender)
                } else if (genderA != null && genderA.lowercase() == "male" && currentLesson?.maleParentShruti != null && currentLesson?.maleParentShruti?.isEmpty() == false) {
                    requestGenderTonicOptions("male")
                } else if (
                    genderA != null &&
                    genderA.lowercase() == "female" &&
                    currentLesson?.femaleParentShruti != null &&
                    currentLesson?.femaleParentShruti?.isEmpty() == false
                ) {
                    requestGenderTonicOptions("female")
                } else {
                    requestTonicOptions(GarrotecApplication.mUserGender)

                }
            } else {
                // Loading failed after the views were set up, so playback is marked as not
                // started.
                setPlaybackStarted(false)
            }
        }
    }

    fun exitPractice() {
        AnalyticsUtils.logPracticeExit("practise_screen")
        // The premium screen is opened before finish(), so it is shown in place of this activity.
        openPremiumScreen()
        finish()
    }

    /**
     * Guards reads of audioTrackWrapper and playbackMode in restorePracticeState and in both
     * broadcast receivers, so a receiver never checks the track while it is being swapped.
     */
    private val bufferLock = Any()
    var currentFrame = 0

    private var hasTransPitch = false

    private var isPaused2 = false
    var isLoadingData = false
    var isPsdsSaved = false

    /**
     * Records only when an audio path is set. If reading the file details throws, that exception
     * is recorded instead of the message.
     */
    fun recordFileError(message: String) {
        val crashlytics = GarrotecApplication.crashlytics!!
        try {
            val filePath = lessonAudioPath
            if (filePath != null) {
                crashlytics.setCustomKey("sha512", com.sydalin.garrotec.ui.Utils.getFileChecksum(this, filePath))
                crashlytics.setCustomKey("fileInfo", filePath)
                crashlytics.setCustomKey("isFileExist", File(filePath).exists())
                crashlytics.setCustomKey("fileSize", File(filePath).length())
                crashlytics.recordException(IllegalStateException(message))
            }
        } catch (e: Exception) {
            crashlytics.recordException(e)
        }
    }

    /**
     * Runs off the main thread on Dispatchers.Default and is cancelled when the view model's scope
     * is cleared. audioRecorder must already be assigned, or the lateinit access throws.
     */
    fun triggerPrecomputationStepForSegment(segmentIndex: Int, startTime: Float, endTime: Float) {
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            audioRecorder?.precomputeSegment(segmentIndex, startTime, endTime)
        }
    }

    /**
     * On the eval screen only the pause action is sent. Otherwise the overlay is forced visible,
     * its pending auto-hide is cancelled, and Resume replaces Pause.
     */
    fun pausePractice() {
        val evalScreenFlag = isEvalScreen()
        if (!evalScreenFlag) {
            val overlay = findViewById<View>(R.id.overlayControls)
            if (overlay == null || overlay.visibility != View.VISIBLE) {
                showOverlayControls()
            }
            viewModel.handleAction(PracticeViewModel.ActionEvent.PauseAction(false))
            findViewById<View>(R.id.overlayControls)!!.removeCallbacks(hideOverlayTask)
            findViewById<Button>(R.id.bExit)!!.visibility = View.VISIBLE
            findViewById<Button>(R.id.bPause)!!.visibility = View.INVISIBLE
            findViewById<Button>(R.id.bResume)!!.visibility = View.VISIBLE
        } else {
            viewModel.handleAction(PracticeViewModel.ActionEvent.PauseAction())
        }
    }

    fun finishLesson(psd: PractiseSessionDetails) {
        // Needs a journey session, a journey manager and step details. Without them an error popup
        // is shown, and confirming it finishes the activity.
        val journeySession = GarrotecApplication.userJourneyExerciseModel
        val journeyManager = GarrotecApplication.userJourneyStepHandler
        if (journeySession != null && stepDetails != null && journeyManager != null) {
            val mean = computeAverageScore()
            val intent = Intent()
            intent.putExtra("score", mean)
            intent.putExtra("navigation", 1)
            intent.putExtra("lessonId", lessonId)
            intent.putExtra("s3_audio_key", "${psd.getS3AudioKey()}")
            intent.putExtra("s3_feedback_key", "${psd.getS3FeedbackKey()}")
            intent.putExtra("s3_pitch_key", "${psd.getS3PitchKey()}")
            // With no lesson found for logging, no score is stored, and the error popup finishes
            // the activity on confirm.
            val lesson = Utils.getLessonForLogging(stepDetails, lessonId)
            if (lesson != null) {
                if (isStandardLesson()) {
                    if (stepDetails != null) {
                        AnalyticsUtils.logLessonFinished(stepDetails!!, intent, lesson)
                    }
                }
                val prevLesson = PrevLesson()
                prevLesson.setCourseId(journeySession.courseId)
                prevLesson.setModuleId(journeySession.moduleId)
                prevLesson.setLessonId(journeySession.lessonId)
                prevLesson.setStepId(journeySession.stepId)
                prevLesson.setLessonTitle(lesson.getLessonTitle())
                // Read back from the intent with a default of 1.0, so a missing extra counts as a
                // full score rather than silence.
                journeySession.lessonScore = intent.getDoubleExtra("score", 1.0)

                // A stored mean below 0.01 (for example 0.005 * 100 = 0.5) shows the
                // could-not-hear popup. The lesson is not marked finished and no step transition
                // runs.
                if (journeySession.lessonScore * 100 < 1.0) {
                    showCouldNotHearPopup()
                } else {
                    viewModel.onLessonFinished()
                    val data = journeyManager.buildStepTransition(journeySession)
                    data.title = practiceTitle
                    data.songSegmentsInfoList = songSegments
                    data.getLessonInfo().isMentorLesson = practiceType == PracticeType.MENTOR_LESSON
                    data.getLessonInfo().isByocSong = practiceType == PracticeType.BYOC_SONG
                    data.getLessonInfo().isExercise = lessonType == LessonType.EXERCISE
                    val filePath = "$audioBaseName-bestAttempts.mp3"

                    JourneyUtils.handleStepTransition(
                        findViewById<RelativeLayout>(R.id.evaluationActivityLayout), this, data, filePath, null,
                        object : FeedbackView.LoopingCallback {
                            // Both looping flags are set before the loop action is dispatched, so
                            // the loop is handled as coming from feedback.
                            override fun onLoop(segmentsToImprove: List<Int>) {
                                PracticeFragment.setFeedbackLooping(true)
                                GarrotecApplication.loopingFromFeedback = true
                                viewModel.handleAction(PracticeViewModel.ActionEvent.LoopClickFromLessonInfo(segmentsToImprove))
                            }
                        },
                        isFromWarmUp, false, // Journey flow
                        moduleRows, selectedLessonPosition,
                        psd, hasCourseTypeVariant)
                }
            } else {
                ViewUtils.showErrorPopup(
                    this, "Error occurred finishing lesson, restart again",
                    250, object : ViewUtils.ErrorCallBack {
                        override fun onPopupAction(popupWindow: PopupWindow) {
                            this@PracticeActivity.finish()
                        }

                        override fun onPopupShown(popupWindow: PopupWindow) {
                        }
                    })
            }
        } else {
            ViewUtils.showErrorPopup(
                this, "There was a problem finishing your lesson, please restart again",
                250, object : ViewUtils.ErrorCallBack {
                    override fun onPopupAction(popupWindow: PopupWindow) {
                        this@PracticeActivity.finish()
                    }

                    override fun onPopupShown(popupWindow: PopupWindow) {
                    }
                })
        }
    }

    fun requestPermissions() {
        PermissionUtils.requestPermissions(this, this)
    }

    fun prepareSession(path: String, pos: Int? = null) {
        val subscriptionRepository = SubscriptionDatabase
            .getDatabase(applicationContext)
            .subscriptionDao()
        // The subscription table is read on the IO dispatcher, where the class's other reads run.
        GlobalScope.launch(Dispatchers.IO) {
        val active = subscriptionRepository.getAll().filter { it.expired != true }

        // With an active subscription the flag is set at once. Otherwise it is set only when the
        // availability call returns without error. Practice starts below without waiting, so
        // hasSubscription is false until then and stays false if the call fails.
        if (active.isNotEmpty()) {
            hasSubscription = true
        } else {
            // Call API to check available practise time
            val getAvailableTimeRequest = GetAvailablePracticeTimeRequest()
            getAvailableTimeRequest.userId = userAuthApi!!.email
            getAvailableTimeRequest.setActionTypeToCheck()
            val dataRepository = UserPractiseDataRepositoryImpl.getInstance()
            dataRepository.fetchAvailablePracticeTime(getAvailableTimeRequest, `PracticeActivity$checkFreeTierStatus$1` { response, e ->
                if (e == null && response != null) {
                    hasSubscription = response.hasUnlimitedTime()
                }
            })
        }
        }

        practiceFragment!!.setCountInEnabled(isCountInEnabled)
        startPractising(path, pos)
    }

    /**
     * Non-COURSE practice validates at once with true. COURSE practice fills lessonIds from either
     * lessonParams or the module's lessons.
     */
    fun loadLessonsForCourse() {
        if (practiceType != PracticeType.COURSE) {
            validateLessonMetadata(true)
        } else {
            lessonIds = ArrayList()
            if (isPartDailyBite) {
                // Builds lessonIds from lessonParams and points currentLessonIndex at the entry
                // matching lessonId. With duplicates the last match wins; with no match the index
                // keeps its previous value. lessonParams[0] below throws on an empty list.
                for (i in 0..lessonParams!!.size - 1) {
                    lessonIds!!.add(lessonParams!![i].getLessonId())
                    if (lessonParams!![i].getLessonId().equals(lessonId)) {
                        currentLessonIndex = i
                    }
                }
                val params = lessonParams!![0]
                params.getName()
                validateLessonMetadata(true)
            } else {
                Timber.d("Getting Lessons for Module : $moduleId")
                appDataRepository!!.loadLessons(moduleId!!) { e, lessons ->
                    if (e == null) {
                        validateLessonMetadata(true)
                        // Now get lesson ids and set current lesson index
                        for (i in 0..lessons!!.size - 1) {
                            lessonIds!!.add(lessons[i].lessonId!!)
                            if (lessons[i].lessonId.equals(lessonId)) {

                                currentLessonIndex = i
                            }
                        }
                    } else {
                        // Confirm finishes the activity. Cancel leaves it open without lesson
                        // data.
                        ViewUtils.showErrorPopup(
                            this@PracticeActivity,
                            "Couldn't get data, there was some problem.",
                            250,
                            object : ViewUtils.ErrorCallBack {
                                override fun onPopupAction(popupWindow: PopupWindow) {
                                    this@PracticeActivity.finish()
                                }

                                override fun onPopupShown(popupWindow: PopupWindow) {
                                    // Do nothing for cancel
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    fun restorePracticeState() {
        // Pass pre-collected data to fragment
        if (lessonTypeName != null && practiceFragment != null) {
            // setupPractice runs only when both lessonTypeName and the fragment exist.
            // audioTrackWrapper!! throws here if the track is not set.
            practiceFragment!!.setupPractice(
                maxPitchCents, minPitchCents, pitchTransNotes, circularPitch, hasTransPitch,
                sourcePitch, targetPitch, currentFrame, isCountInEnabled, songSegments, pendingItems,
                lessonTypeName!!, lessonName, practiceType, playbackMode, audioTrackWrapper!!.getTrackDuration(),
                lessonSource
            )
        }

        savedMaxPitchCents = maxPitchCents
        savedMinPitchCents = minPitchCents
        Timber.d("mMinPitchCents: $minPitchCents; mMaxPitchCents: $maxPitchCents")
        resetSession()

        if (isPaused2) {
            practiceFragment?.showPausedState()
        }

        // Returns early when there is no track. In that case neither receiver is registered and
        // the loading state is not cleared.
        synchronized(bufferLock) {
            if (audioTrackWrapper == null) {
                return
            }
            if (practiceFragment != null) {
                practiceFragment?.setTrackDuration(audioTrackWrapper!!.getTrackDuration())
            }
        }
        practiceFragment?.setHeadphonesWarningVisible(!Utils.isHeadphonesConnected(applicationContext))
        // The headphone and bluetooth receivers are each created and registered only once per
        // activity.
        if (headphoneReceiver == null) {
            headphoneReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    synchronized(bufferLock) {
                        // Only counts as an interruption when the track is in state 3 during
                        // PRACTISING. In any other state the warning visibility is just refreshed.
                        if (audioTrackWrapper != null &&
                            audioTrackWrapper!!.getState() == 3 &&
                            playbackMode == Utils.PLAYBACK_MODE.PRACTISING
                        ) {
                            isPlaybackActive = false
                            practiceFragment?.setPracticeInterrupted(true)
                            // Which message is shown depends on whether headphones are connected
                            // after the change, so both plugging and unplugging interrupt
                            // practice.
                            if (Utils.isHeadphonesConnected(this@PracticeActivity)) {
                                practiceFragment?.showNotification(
                                    getString(R.string.eval_screen_headphones_reset_msg),
                                    2
                                )
                            } else {
                                practiceFragment?.showNotification(
                                    getString(R.string.eval_screen_headphones_msg),
                                    1
                                )
                            }
                        } else {
                            practiceFragment
                                ?.setHeadphonesWarningVisible(!Utils.isHeadphonesConnected(applicationContext))
                        }
                    }
                }
            }
            Utils.registerHeadsetReceiver(this, headphoneReceiver!!)
        }

        if (bluetoothReceiver == null) {
        bluetoothReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                val bluetoothDevice = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                Timber.d("The device type is: " + bluetoothDevice?.type)
                synchronized(bufferLock) {
                    // The bluetooth check also accepts state 2. Other ACL actions mark practice
                    // interrupted without a notification.
                    if (audioTrackWrapper != null &&
                        (audioTrackWrapper!!.getState() == 3
                                || audioTrackWrapper!!.getState() == 2) &&
                        playbackMode == Utils.PLAYBACK_MODE.PRACTISING
                    ) {
                        practiceFragment?.setPracticeInterrupted(true)
                        if (action == BluetoothDevice.ACTION_ACL_CONNECTED) {
                            isPlaybackActive = false
                            practiceFragment?.showNotification(
                                getString(R.string.eval_screen_headphones_reset_msg),
                                2
                            )
                        } else if (action == BluetoothDevice.ACTION_ACL_DISCONNECTED) {
                            isPlaybackActive = false
                            practiceFragment?.showNotification(
                                getString(R.string.eval_screen_headphones_msg),
                                1
                            )
                        }
                    } else {
                        // Outside active practice, a connect hides the headphone warning and a
                        // disconnect shows it.
                        if (action == BluetoothDevice.ACTION_ACL_CONNECTED) {
                            isPlaybackActive = false
                            practiceFragment?.setHeadphonesWarningVisible(false)
                        } else if (action == BluetoothDevice.ACTION_ACL_DISCONNECTED) {
                            isPlaybackActive = false
                            practiceFragment?.setHeadphonesWarningVisible(true)
                        }
                    }
                }
            }
        }
        Utils.registerBluetoothReceiver(this, bluetoothReceiver!!)
        }

        practiceFragment?.setLoading(false)
        // Loading is complete: the progress bar is full.
        practiceFragment?.setProgress(
            100f
        )
        // Shown at most once per ready signal: isAudioReady is cleared and the layoverKey
        // preference is written false. lessonTypeName!! is only reached when isAudioReady is true,
        // because && short-circuits.
        if (isAudioReady &&
            (RegexUtils.matches(
                lessonTypeName!!,
                "exercise_meter|singalong_meter"
            ) ||
            RegexUtils.matches(
                lessonTypeName!!,
                "exercise|singalong"
            ))
        ) {
            practiceFragment?.setLayoverVisible(true)
            isAudioReady = false
            preferences.edit().putBoolean(layoverKey, false).apply()
        }

        // The lesson was reloaded in a new key: restore the layout and show the toast
        if (isLoadingData) {
            findViewById<FrameLayout>(R.id.flPlaceholder)!!.visibility = View.VISIBLE
            val keyLayout = findViewById<LinearLayout>(R.id.changeShrutiLayout)!!
            keyLayout.visibility = View.GONE
            hideOverlayControls()
            ViewUtils.showMessage(
                this,
                resources.getString(R.string.eval_screen_lesson_loaded_in_new_key),
                250
            )
            isLoadingData = false
            restartPractise()
        }
    }
    var tonicOffset = 0
    var isDownloadPending = false
    var loopsCompleted = 0
    var isCurrentlyLearningMarked = false
    var isPauseAndRepeatShown = false
    var currentFragmentTag: String? = null
    var isSegmentsDoubled = false
    var hasRecordedAudio = false
    var repeatSegmentIndex = 0
    var loopModeBufferSize = 0
    var loopStartIndex = 0
    var loopEndIndex = 0
    var isPremiumCheckPending = false
    var isMetronomeMissing = false
    var sessionStartTime = 0L
    var currentLessonType = LessonType.SING_ALONG
    var totalLoopCount = 0
    var isLocalSession = false
    var bufferSize2 = 0
    var job: CompletableJob? = null

    /**
     * isMetronomeMissing alternates between calls. A call that finds it false only sets it and
     * schedules setup. The next call marks the segment end, evaluates it and decides how to move
     * on.
     */
    fun onSegmentPlayed(playedDuration: Int, segmentIndex: Int) {
        if (isMetronomeMissing) {
            audioRecorder?.markSegmentEnd(currentPosition)
            val timePlayed: Float
            // Elapsed time is in seconds. Capable devices take it from the recorder's recorded
            // duration, others from playedDuration; 4500 ms becomes 4.5.
            if (isDeviceCapable()) {
                // The companion var is copied to a local so the null check and the use see the
                // same reference.
                val recorder = audioRecorder
                timePlayed = if (recorder == null) {
                    0.0f
                } else {
                    recorder.getRecordedDurationMs().toFloat() / 1000
                }
            } else {
                timePlayed = playedDuration.toFloat() / 1000
            }
            currentPosition2 = timePlayed

            triggerIntermediateEvaluation(segmentIndex, gainLevel, timePlayed)
            val mode = bufferSize
            if (mode == bufferSize2) {
                // This is 1 when currentPosition is the last segment index, otherwise 0.
                // songSegments!! throws if there are no segments.
                val isAtLastSongIndex: Int =
                    if (currentPosition == songSegments!!.size - 1) 1 else 0
                beatCount++

                fadeOutTracks()
                // finishSegmentSetup runs 200 ms after the fade-out, on this timer's thread rather
                // than the UI thread.
                val settingUpTimer = Timer("SettingUp", false)
                settingUpTimer.schedule(object : TimerTask() {
                    override fun run() {
                        finishSegmentSetup(this@PracticeActivity, segmentIndex, isAtLastSongIndex)
                    }
                }, 200L)
            } else if (mode == loopModeBufferSize) {
                pseudoFadeOutTracks()
                if (!isByocMode) {
                    // Short-circuit: moveToNextSegmentIfLooping is never called when loopInfos is
                    // null. Position advances only if it returns false.
                    if (loopInfos == null || !moveToNextSegmentIfLooping()) {
                        currentPosition++
                    }
                } else {
                    currentPosition++
                }
                // Clearing the flag sends the next segment through startSettingUp again.
                isMetronomeMissing = false
            } else {
                currentPosition++
                isMetronomeMissing = false
                pseudoFadeOutTracks()
            }
        } else {
            isMetronomeMissing = true
            startSettingUp(segmentIndex)
        }
    }

    fun clearPracticeState() {
        practiceViewModel.clearState()
    }

    fun markCurrentlyLearning() {
        // The in-memory flag is set before the server update, regardless of whether the update
        // succeeds.
        FirebaseUserAuth.getInstance().isCurrentlyLearning = true
        AppDataRepositoryImpl.getInstance().updateUserBooleanProperty(
            "is_currently_learning",
            true
        ) { success, e -> handleUserDataException(success, e) }
    }

    fun updateLessonTypeAndSeek(position: Int) {
        val lessonType = this.lessonType
        if (lessonType != null) {
            practiceFragment?.updateLessonType(true, lessonType)
        }
        // The seek always happens, even when lessonType is null and the fragment is not updated.
        seekTo(position.toLong(), true)
    }

    fun repeatSegmentIfNeeded() {
        // currentLesson!! and lessonType!! throw if no lesson is loaded.
        Timber.d("Inside on Repeat" + currentLesson!!.title)
        // only song and sing-after lesson types repeat the segment
        if (!RegexUtils.matches(lessonTypeName!!, "song|singafter")
            && !RegexUtils.matches(lessonTypeName!!, "song_meter|singafter_meter")
            && !RegexUtils.matches(lessonTypeName!!, "singafter_meter_minus")
            && !RegexUtils.matches(lessonTypeName!!, "singalong_song")
            && !RegexUtils.matches(lessonTypeName!!, "singalong_song_meter")
        ) {
            return
        }
        // This uses repeat mode 1, while repeatSegment uses 0. Both target repeatSegmentIndex.
        moveToSegment(repeatSegmentIndex, 1)
    }

    fun onDownloadRequested() {
        // An inactive screen only records the request as pending for later.
        if (!isScreenActive) {
            isDownloadPending = true
            return
        }
        currentFragmentTag = DownloadHelper::class.java.simpleName
    }

    fun collapseLyrics() {
        val view = findViewById<View>(R.id.overlayControls)
        if (view != null) {
            view.visibility = View.GONE
        }
        practiceViewModel.setStateEvent(PracticeViewModel.StateEvent.CollapseLyrics)
    }

    fun repeatSegment() {
        moveToSegment(repeatSegmentIndex, 0)
    }

    fun updateUiOnMainThread() {
        runOnUiThread { updateUi() }
    }

    /**
     * The loop covers the whole playlist; an empty playlist gives an end index of -1.
     */
    fun resetLoopCounter() {
        loopStartIndex = 0
        loopEndIndex = segmentPlaylist.getCount() - 1
    }

    /** Replays one song segment: the track moves to the segment's start (ms) and plays. */
    private fun AudioTrackWrapper.playSegment(segmentIndex: Int) {
        val segment = songSegments?.getOrNull(segmentIndex) ?: return
        seekTo(segment.getmStartTime().toLong())
        play()
    }

    override fun onLoopCompleted(completedLoops: Int) {

        // loopsCompleted holds 0 (or 1) while repeatSegment and playSegment run, then takes
        // completedLoops. Loop 1 replays segment 0 and later loops replay segment 1.
        if (isFreeTierActive) {
            if (completedLoops == 1) {
                loopsCompleted = 0
                repeatSegment()
                audioTrackWrapper!!.playSegment(0)
                loopsCompleted = completedLoops
                if (completedLoops < totalLoopCount) {
                    // Progress shows the loop about to start, e.g. 2 done of 4 shows 3 of 4.
                    // Nothing is shown once completedLoops reaches totalLoopCount.
                    practiceFragment!!.updateLoopProgress(loopsCompleted + 1, totalLoopCount)
                }
            } else {
                loopsCompleted = 1
                repeatSegment()
                audioTrackWrapper!!.playSegment(1)
                loopsCompleted = completedLoops
                if (completedLoops < totalLoopCount) {
                    practiceFragment!!.updateLoopProgress(loopsCompleted + 1, totalLoopCount)
                }
            }
        } else {
            loopsCompleted = completedLoops
            if (completedLoops < totalLoopCount) {
                practiceFragment!!.updateLoopProgress(loopsCompleted + 1, totalLoopCount)
            }
            // Only exercise and singalong lesson types, with or without _meter, go past this
            // point.
            if (!RegexUtils.matches(lessonTypeName!!, "exercise_meter|singalong_meter")
                && !RegexUtils.matches(lessonTypeName!!, "exercise|singalong")
            ) {
                Timber.d("Inside onLoopCompleted() mLoopsCompleted: $loopsCompleted")
                return
            }
            if (playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
                // The loop range is reset to the whole playlist before feedback is triggered.
                // Practice restarts only in loop mode.
                resetLoopCounter()
                triggerSingAlongFeedback()
                if (bufferSize == loopModeBufferSize) {
                    restartPractice()
                }
            } else if (bufferSize != bufferSize2) {
                // The flag is set before repeatWithFlags runs, so that call already sees it.
                isHeadphoneWarned = true
                repeatWithFlags()
            }
        }
        Timber.d("Inside onLoopCompleted() mLoopsCompleted: $loopsCompleted")
    }

    fun handleAmazonException(exp: AmazonClientException) {
        // Popups are chosen by exact message text. Any other message falls back to
        // localizedMessage.
        if (exp.message == "We are not able to reach our servers right now, please try later.") {
            ViewUtils.showErrorPopup(
                this,
                "We are not able to reach our servers right now, please try later.",
                250
            )
        } else if (exp.message == "Couldn't load due to poor internet connection, please retry.") {
            ViewUtils.showRetryPopup(
                this,
                "Couldn't load due to poor internet connection, please retry.",
                250,
                object : ViewUtils.ErrorCallBack {
                    override fun onPopupAction(popupWindow: PopupWindow) {
                        retryLoading(this@PracticeActivity)
                    }

                    // Nothing is reloaded unless the retry is chosen.
                    override fun onPopupShown(popupWindow: PopupWindow) {
                    }
                })
        } else {
            showErrorMessage(exp.localizedMessage)
        }
    }

    fun openPremiumScreen() {
        // The pending flag is cleared before the premium screen is launched.
        isPremiumCheckPending = false
        val intent = Intent(this, GetPremiumActivity::class.java)
        intent.putExtra("called_from_fetch_metadata", true)
        startActivity(intent)
    }

    fun showErrorMessage(message: String) {
        Timber.d(message)
        ViewUtils.showErrorPopup(this, message, 250)
    }

    fun deductRemainingMinutes() {
        Timber.d("REMAINING_MINUTES_REWARDS :=> mUserPracticeLengthMs: ${GarrotecApplication.userPracticeLengthMs}")
        Timber.d(
            "REMAINING_MINUTES_REWARDS :=> mUserPracticeLengthMs*timePrecisionConstant: " +
                    "${GarrotecApplication.userPracticeLengthMs * GarrotecApplication.timePrecisionConstant}"
        )
        // Integer division truncates to whole minutes. For example, 150000 ms with a precision
        // constant of 1 gives 2, and the extra 30 s is not deducted.
        val totalPracticeTime =
            GarrotecApplication.userPracticeLengthMs * GarrotecApplication.timePrecisionConstant / 60000L
        Timber.d("REMAINING_MINUTES_REWARDS :=> totalPracticeTime: $totalPracticeTime")
        val remainingMinutes = GarrotecApplication.sharedPreferences!!.getLong("remaining_minutes", 0L)
        // The stored value starts at 0 when the key is absent and is not clamped, so it can go
        // below zero.
        GarrotecApplication.sharedPreferences!!.edit()
            .putLong("remaining_minutes", remainingMinutes - totalPracticeTime).apply()
    }

    fun loadNextLesson() {
        appDataRepository!!.resolveNextLesson(courseId, moduleId, lessonId) { data, e ->
            onNextLessonLoaded(this, data, e)
        }
    }

    fun updateSongSegment(position: Int) {
        val segments = songSegments
        // first segment that ends after the current playback position
        val segment = segments?.firstOrNull { position < it.getmEndTime() }
        if (segment != null) {
            val positionF = position.toFloat()
            practiceViewModel.setStateEvent(
                PracticeViewModel.StateEvent.UpdateSongSegment(segment.index, positionF)
            )
            val lyricsIndex = currentPosition / (if (isSegmentsDoubled) 2 else 1)
            practiceViewModel.setStateEvent(PracticeViewModel.StateEvent.ChangeLyrics(lyricsIndex))
            if (currentLessonType == LessonType.SING_AFTER && playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
                // In sing-after practice, a type-0 segment shows the listen state until it is
                // within 200 ms of its end. For example, with an end of 10000 and a position of
                // 9850, the your-turn state is shown. Type 1 always shows your turn.
                if (segment.getmType() == 0 && segment.getmEndTime() - positionF <= 200.0f) {
                    showYourTurnState()
                } else if (segment.getmType() == 0) {
                    showListenState()
                } else if (segment.getmType() == 1) {
                    showYourTurnState()
                }
            }
            // Turn-based lessons then set the state again, overriding the sing-after choice above.
            if (isTurnBasedLesson()) {
                if (!isUserTurn()) {
                    showListenState()
                    practiceFragment?.setYourTurnVisible(false)
                } else {
                    titleResId = R.string.your_turn_title
                    showYourTurnState()
                    if (isLastTurn()) {
                        practiceFragment?.setYourTurnVisible(false)
                    } else {
                        practiceFragment?.setYourTurnVisible(true)
                    }
                }
            }
            if (bufferSize == loopModeBufferSize) {
                val loops = loopInfos
                if (loops != null && loops.firstOrNull()?.isLoopAll() == true) {
                    Timber.d("LOOP_ALL_ISSUE :=> segment.index: ${segment.index}")
                    Timber.d("LOOP_ALL_ISSUE :=> currentPosition: $currentPosition")
                    loopAllSegments()
                }
            }
        } else {
            // Past the end of the last segment, the last segment is still reported with the
            // current position.
            val lastSegment = songSegments?.lastOrNull()
            if (lastSegment != null) {
                val positionF = position.toFloat()
                if (positionF > lastSegment.getmEndTime()) {
                    practiceViewModel.setStateEvent(
                        PracticeViewModel.StateEvent.UpdateSongSegment(lastSegment.index, positionF)
                    )
                }
            }
            if (songSegments == null) {
                val wrapper = audioTrackWrapper
                if (wrapper != null) {
                    // Without segments, index -1 is reported and the position wraps by track
                    // length: 65000 with a 60000 duration gives 5000.
                    practiceViewModel.setStateEvent(
                        PracticeViewModel.StateEvent.UpdateSongSegment(
                            -1,
                            (position % wrapper.getDurationMs()).toFloat()
                        )
                    )
                }
            }
        }
    }

    override fun onPermissionsGranted(granted: Boolean) {
        // True continues into folder setup and start; false shows the permission warning.
        if (granted) {
            ensureFoldersThenStart()
        } else {
            showPermissionWarning()
        }
    }

    fun startPeriodicUpdates() {
        if (scheduledExecutor!!.isShutdown) return

        // The first tick runs immediately, then once per recorder interval. The future is kept so
        // the ticks can be cancelled. Scheduling on a shut-down executor would throw, hence the
        // check above.
        countdownFuture = scheduledExecutor!!.scheduleAtFixedRate(
            Runnable { onRecorderTick(this) }, 0L,
            audioRecorder!!.getUpdateIntervalMs().toLong(), TimeUnit.MILLISECONDS
        )
    }

    fun moveToSegment(segmentIndex: Int, repeatMode: Int) {
        Timber.d("moveToSegmentInProgress set: pauseAndRepeatFragment $isPauseAndRepeatShown")
        // While pause-and-repeat is shown, segment moves are ignored entirely.
        if (isPauseAndRepeatShown) {
            return
        }
        // Pending scoring is cleared on the calling thread before the move is posted to the UI
        // thread.
        songSegments?.forEach { it.setScoringPending(false) }
        runOnUiThread { moveToSegmentOnUi(this, segmentIndex) }
    }

    fun showMessageOnUiThread(message: String) {
        runOnUiThread { showMessageOnUi(this, message) }
    }

    fun refreshFragmentView() {
        practiceFragment?.refreshView()
    }

    fun createPracticeSessionDetails(): PractiseSessionDetails {
        val details = PractiseSessionDetails()
        // The shruti name is set only when a shruti is present. userAuthApi!! throws if it is
        // null.
        details.lessonId = lessonId
        details.moduleId = moduleId
        details.courseId = courseId
        val shrutiId = currentShruti?.id
        if (shrutiId != null) {
            details.lessonShrutiId = shrutiId
        }
        details.sessionName = sessionId?.toString()
        details.userId = userAuthApi!!.getUserId()
        details.timeStamp = sessionStartTime
        details.numLoops = loopsCompleted
        details.score = getSessionScore()
        details.lessonType = lessonTypeName
        details.totalPracticeTime = GarrotecApplication.userPracticeLengthMs * GarrotecApplication.timePrecisionConstant
        details.practiceType = getPracticeTypeName()
        if (hasFeedback) {
            details.s3FeedbackFileKey = "$baseFileName.fdbk"
        }
        // The best-attempts mp3 takes precedence over the preprocessed m4a. Without either flag,
        // no audio path is set.
        if (bestAttemptsEnabled) {
            details.s3AudioFileKey = "$baseFileName-bestAttempts.mp3"
        } else if (hasRecordedAudio) {
            details.s3AudioFileKey = "$baseFileName-preprocessed.m4a"
        }
        if (hasPitchData) {
            details.s3PitchFileKey = "$baseFileName.pitch"
        }
        details.isSaved = isLocalSession
        Timber.d("Session mPracticeSessionDetails: $details")
        return details
    }

    fun updateFragmentPlaybackMode() {
        val lessonType = this.lessonType
        if (lessonType != null) {
            val playbackMode = this.playbackMode
            if (playbackMode != null) {
                practiceFragment?.updatePlaybackMode(playbackMode, totalLoopCount, lessonType, bufferSize)
            }
        }
        // Controls are refreshed even when the lesson type or playback mode is null.
        refreshControls()
    }

    fun createUserPsdsBodyRequest(): UserPsdsBodyRequest {
        val request = UserPsdsBodyRequest()
        val data = PsdsData()
        data.lessonId = lessonId
        data.moduleId = moduleId
        data.courseId = courseId
        val shruti = currentShruti
        if (shruti != null) {
            data.lessonShrutiId = shruti.id
        }
        data.sessionName = sessionId?.toString()
        request.userId = userAuthApi!!.getUserId()
        data.timeStamp = sessionStartTime
        // Unlike the session details, this request always reports one loop and a zero score, and
        // points at the plain .m4a.
        data.numLoops = 1
        data.score = 0.0
        data.lessonType = lessonTypeName
        if (hasFeedback) {
            data.s3FeedbackFileKey = "$baseFileName.fdbk"
        }
        if (hasRecordedAudio) {
            data.s3AudioFileKey = "$baseFileName.m4a"
        }
        if (hasPitchData) {
            data.s3PitchFileKey = "$baseFileName.pitch"
        }
        data.totalPracticeTimeMs = GarrotecApplication.userPracticeLengthMs * GarrotecApplication.timePrecisionConstant
        data.practiceType = getPracticeTypeName()
        Timber.d("PSD_LOG_PRACTICE_TYPE :=> ${data.practiceType}")
        // course and journey practice mark the user as currently learning
        if (data.practiceType == PracticeType.COURSE.toString().lowercase()
            || data.practiceType == PracticeType.JOURNEY.toString().lowercase()
        ) {
            // The user is marked only while isCurrentlyLearningMarked is false, and this method
            // never sets it.
            if (!isCurrentlyLearningMarked) {
                markCurrentlyLearning()
            }
        }
        data.isFullPracticeDone = allSegmentsScored()
        request.psdData = data
        request.psdCategory = "practise"
        Timber.d("Session mPracticeSessionDetails: $request")
        songSegments?.forEach { request.addSegment(it) }
        return request
    }

    /**
     * Tracks are paused first; setup finishes 500 ms later with the last-index flag fixed at 0.
     */
    fun startSettingUp(segmentIndex: Int) {
        pauseTracks()
        Timer("SettingUp", false).schedule(object : TimerTask() {
            override fun run() {
                finishSegmentSetup(this@PracticeActivity, segmentIndex, 0)
            }
        }, 500L)
    }

    fun showLoadNextLessonFailed() {
        ViewUtils.showErrorPopup(this, resources.getString(R.string.load_next_lesson_failed), 250)
    }

    fun updateFragmentControls() {
        val lessonType = this.lessonType
        if (lessonType != null) {
            val playbackMode = this.playbackMode
            if (playbackMode != null) {
                practiceFragment?.updateControls(lessonType, playbackMode)
            }
        }
    }
    private val mPlaybackLock = Any()
    private var mRecordId: UUID? = null
    private var mRecordingFileName: String? = null
    private var segmentLength: Int = 0
    var selectedShrutiIndex: Int = 0
    private var userJourneyModules: MutableList<ModuleDataRow> = ArrayList()
    private var isCountdownRunning = false
    private var countdownEnabled = false
    private var loopEnabled = false
    private var accompanimentEnabled = false
    private lateinit var mLayoverKey: String

    private val mUserAuthApi: UserAuthAPI?
        get() = userAuthApi

    /**
     * The flag is stored before the background thread starts. The handling itself runs off the UI
     * thread.
     */
    override fun onCompletion(isEncodingSuccess: Boolean) {
        bestAttemptsEnabled = isEncodingSuccess
        Thread { handlePreprocessingChanged(this) }.start()
    }

    private fun buildSessionRequest(unscoredSegments: List<SongSegmentsInfo>?): UserPsdsBodyRequest {
        val psdsBodyRequest = UserPsdsBodyRequest()
        val psdsData = PsdsData()

        psdsData.lessonId = lessonId
        psdsData.moduleId = moduleId
        psdsData.courseId = courseId
        // The shruti name is sent only when both teacherShruti and its name are non-null.
        if (teacherShruti != null && teacherShruti!!.id != null)
            psdsData.lessonShrutiId = teacherShruti!!.id
        psdsData.mediaType = mimeType
        psdsBodyRequest.userId = mUserAuthApi!!.getEmail()
        psdsData.timeStamp = elapsedMillis
        psdsData.score = computeAverageScore().toDouble()
        psdsData.lessonType = lessonTypeName
        if (hasFeedback)
            psdsData.s3FeedbackFileKey = "${mRecordingFileName}.fdbk"
        // The best-attempts mp3 takes precedence. Otherwise the preprocessed m4a is named only
        // when preprocessing is enabled. If neither applies, audioFile is left unset.
        if (bestAttemptsGenerated) {
            psdsData.s3AudioFileKey = "$mRecordingFileName-bestAttempts.mp3"
        } else {
            if (bestAttemptsEnabled) {
                psdsData.s3AudioFileKey = "$mRecordingFileName-preprocessed.m4a"
            }
            // runOnUiThread runs this at once when already on the UI thread and posts it
            // otherwise, so the request is returned without waiting for it.
            runOnUiThread { refreshLoadingState(this) }
        }
        if (hasPitchData) {
            psdsData.s3PitchFileKey = "${mRecordingFileName}.pitch"
        }
        psdsData.isHeadphonesConnected = hasHeadphones
        psdsData.practiceType = practiceTypeName()
        Timber.i("PSD_LOG_PRACTICE_TYPE :=> ${psdsData.practiceType}")
        // The practice type name is compared against the lowercased enum names "course" and
        // "journey". Other types never mark the lesson as currently learning.
        if (psdsData.practiceType == PracticeType.COURSE.toString().lowercase() || psdsData.practiceType == PracticeType.JOURNEY.toString().lowercase()) {
            if (!hasCourseTypeVariant) {
                markCurrentlyLearning()
            }
        }
        psdsData.isFullPracticeDone = allSegmentsScored()
        psdsBodyRequest.psdData = psdsData
        psdsBodyRequest.psdCategory = "practise"
        Timber.i("Session mPracticeSessionDetails: $psdsBodyRequest")
        // Segments are appended after data is set. A null list adds none.
        unscoredSegments?.forEach { segment ->
            psdsBodyRequest.addSegment(segment)
        }
        return psdsBodyRequest
    }

    private fun prepareSessionFiles(): Boolean {
        val timestamp = Date()
        // Starts out as the session start time in epoch milliseconds.
        elapsedMillis = timestamp.time
        mRecordId = UUID.randomUUID()
        // A fresh UUID gives each session of the same user its own folder. The .fdbk, .pitch and
        // audio suffixes are appended to this name later.
        mRecordingFileName = "${mUserAuthApi!!.getEmail()}/$mRecordId/file"
        baseFileName = mRecordingFileName
        mLayoverKey = Constants.recordingNameFormat.format(timestamp)
        audioBaseName =
            FileUtils.getSessionRootDir(this).toString() + File.separator + lessonId
        mAudioFilePath =
            FileUtils.getSessionRootDir(this).toString() + File.separator + "journey"
        // Both directories must exist. If either cannot be created, the failure is logged and
        // false is returned, but mRecordId and the names set above keep their new values.
        if (!FileUtils.createDirectories(audioBaseName, this)) {
            GarrotecApplication.crashReporter.recordException(IllegalStateException("Unable to create the directories for the practise session"))
            return false
        }
        if (!FileUtils.createDirectories(mAudioFilePath, this)) {
            GarrotecApplication.crashReporter.recordException(IllegalStateException("Unable to create the directories for the practise session"))
            return false
        }
        // The layover key is appended only after the lesson directory has been created, so it
        // serves as a file-name prefix inside that directory.
        audioBaseName += File.separator + mLayoverKey
        return true
    }

    fun setCountdownEnabled(countdownEnabled: Boolean) {
        this.countdownEnabled = countdownEnabled
    }

    private fun showSettingsDialog() {
        // shrutiNames and lessonType must be non-null, and currentIndex must be a valid index into
        // shrutiNames, or this throws. The fifth argument is true for song and sing-after lesson
        // types.
        val dialog = SettingsDialogCopy.newInstance(
            ArrayList(shrutiNames ?: emptyList()),
            selectedShrutiIndex,
            shrutiNames!![currentIndex],
            GarrotecApplication.advancedMode,
            RegexUtils.matches(lessonTypeName!!, "singafter_meter_minus") ||
                    RegexUtils.matches(lessonTypeName!!, "song|singafter") ||
                    RegexUtils.matches(lessonTypeName!!, "song_meter|singafter_meter") ||
                    RegexUtils.matches(lessonTypeName!!, "singalong_song_meter") ||
                    RegexUtils.matches(lessonTypeName!!, "singalong_song"),
            !isCountdownRunning,
            isPsdsSaved,
            nornelinMediaPlayer != null,
            trackWrapper != null,
            accompanimentEnabled,
            loopEnabled,
            countdownEnabled
        )

        val listener = object : SettingsDialogCopy.SettingsChangeListener {
            override fun onCancelled() {
                // Cancelling toggles the pause button only when the session is in the paused
                // state.
                if (isPausedState()) {
                    onPauseButtonClick()
                }
            }

            override fun onViewHistory() {
                if (canOpenHistory()) {
                    setEvalMode(this@PracticeActivity, "view_practice_history")
                }
            }

            override fun onSettingsApplied(
                selectedMode: Boolean,
                selectedShrutiIndex: Int,
                shrutiId: String,
                metronome: Boolean,
                countdown: Boolean,
                enableLoop: Boolean,
                enableAccompaniment: Boolean
            ) {
                setAccompanimentEnabled(enableAccompaniment)
                setLoopEnabled(enableLoop)
                setCountdownEnabled(countdown)
                applySettingsChange(this@PracticeActivity)
                // Settings count as changed when the advanced mode flips, or in basic mode when a
                // different shruti index was picked. Only a mode change is saved to preferences.
                if (selectedMode != GarrotecApplication.advancedMode) {
                    setSettingsChanged(this@PracticeActivity, true)
                    AppPrefs.saveAdvancedMode(applicationContext, selectedMode)
                } else if (!selectedMode && selectedShrutiIndex != getSelectedIndex(this@PracticeActivity)) {
                    setSettingsChanged(this@PracticeActivity, true)
                }
                GarrotecApplication.advancedMode = selectedMode
                setShrutiIndex(this@PracticeActivity, selectedShrutiIndex)
                // In basic mode the playback index follows the selected index. In advanced mode
                // the lesson setup is finished instead.
                if (!GarrotecApplication.advancedMode)
                    setPlaybackShrutiIndex(this@PracticeActivity, getSelectedIndex(this@PracticeActivity))
                else {
                    finishLessonSetup(this@PracticeActivity)
                }

                // Song and sing-after lessons always use the first playback index
                if (RegexUtils.matches(getLessonFilePath(this@PracticeActivity)!!, "song_meter|singafter_meter") ||
                    RegexUtils.matches(getLessonFilePath(this@PracticeActivity)!!, "song|singafter") ||
                    RegexUtils.matches(getLessonFilePath(this@PracticeActivity)!!, "singalong_song_meter") ||
                    RegexUtils.matches(getLessonFilePath(this@PracticeActivity)!!, "singafter_meter_minus") ||
                    RegexUtils.matches(getLessonFilePath(this@PracticeActivity)!!, "singalong_song")
                ) {
                    // This runs after the index set above, so for these lesson types it overrides
                    // that value.
                    setPlaybackShrutiIndex(this@PracticeActivity, 1)
                }

                // Only when the chosen shrutiId differs is recording paused, the nornelin restarted
                // and the change-shruti layout shown in place of the placeholder.
                if (getCourseTitle(this@PracticeActivity) != shrutiId) {
                    setShrutiId(this@PracticeActivity, shrutiId)
                    setRecordingPaused(this@PracticeActivity, true)
                    relayNornelinStart(this@PracticeActivity)
                    findViewById<FrameLayout>(R.id.flPlaceholder)!!.visibility = View.GONE
                    val changeShrutiLayout =

                        findViewById<LinearLayout>(R.id.changeShrutiLayout)
                    changeShrutiLayout!!.visibility = View.VISIBLE

                }
                // Pitch guidance is always the inverse of the metronome choice.
                setPitchGuidance(this@PracticeActivity, !metronome)
                finishSettingsApply(this@PracticeActivity)
            }
        }

        dialog.setSettingsChangeListener(listener)

        dialog.show(supportFragmentManager, dialog.tag)
    }

    fun showPermissionWarning() {
        ViewUtils.showWarning(
            this,
            resources.getString(R.string.require_permissions),
            250,
            object : ViewUtils.WarningCallBack() {
                override fun onPopupAction(popUpWindow: PopupWindow) {
                    popUpWindow.dismiss()
                    PermissionUtils.requestPermissions(this@PracticeActivity, this@PracticeActivity)
                }

                override fun onPopupShown(popUpWindow: PopupWindow, warningActionIcon: ImageView) {

                }
            },
            false
        )
    }

    /**
     * Runs only when both lessonType and playbackMode are non-null.
     */
    private fun applyPlaybackMode() {
        lessonType?.let { type ->
            playbackMode?.let { mode ->
                runOnUiThread { runPlaybackModeUpdate(this, type, mode) }
            }
        }
    }

    private fun observeDataState() {
        getViewModel().dataState().observe(
            this
        ) { dataState ->
            handleDataState(this, dataState)
        }
    }

    private fun observeActionEvents() {
        getViewModel().actionEvents().observe(this) { action ->
            // clearState empties the events with null, which is no action.
            if (action != null) handleActionEvent(
                this,
                action
            )
        }
    }

    private fun showEmailSnackbar(message: String, eventSubCategory: String, emailText: Int) {
        // The snackbar stays visible for 8000 ms.
        val snackbar = Snackbar.make(findViewById<FrameLayout>(R.id.flPlaceholder)!!, message, 8000)
        snackbar.setAction(
            R.string.snackbar_email_us
        ) { view -> onEmailUsClicked(snackbar, this, eventSubCategory, view) }
        snackbar.show()
    }

    private fun scheduleCountdownTimer() {
        // This is a non-daemon timer that runs a single task on its own thread once
        // countdownIntervalMs has elapsed. Each call creates a new Timer.
        val countDownTimer = Timer("SettingUp", false)
        val splicingTask: TimerTask = object : TimerTask() {
            override fun run() {
                val millisPerTick =
                    (60.0f / getSegmentCount(this@PracticeActivity) * 4 * 1000).toLong()
                getAudioTrackWrapper(this@PracticeActivity)?.fadeTo(0.2f, (millisPerTick - getStartTimeMillis()))
            }
        }
        countDownTimer.schedule(splicingTask, countdownIntervalMs)
    }

    private fun initPitchArray() {
        audioRecorder?.let { recorder ->
            if (recorder.getUpdateIntervalMs() == 0)
                GarrotecApplication.crashReporter.recordException(IllegalStateException("mAudioRecorder!!.hopSize_ms not available."))
            // The pitch buffer holds one slot per recorder update interval across every loop pass
            // (loopCount + 1) plus a fixed 3000 margin, with integer division. For example,
            // sampleRate 100, segmentLength 10, loopCount 1 and an update interval of 10 give (100 * 10 * 2 +
            // 3000) / 10 = 700.
            val arrayLength = (sampleRate * segmentLength * (loopCount + 1) + 3000) / recorder.getUpdateIntervalMs()
            reference = PitchInstance(arrayLength)
        } ?: run { Timber.d("mAudioRecorder is null, so initPitchArray not able to run") }
    }

    /**
     * Unlike stopPractice, this also pauses the nornelin and marks the session paused. It calls
     * setPaused(true) on the recorder where stopPractice calls setRecording(false).
     */
    fun pausePlayback() {
        isPaused = true
        PracticeFragment.updatePracticeState(false)
        cancelScheduledTasks()

        if (playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
            cancelScheduledTask()
            synchronized(recorderLock) {
                // When audioRecorder is null this check is true, but the safe call below then does
                // nothing.
                if (audioRecorder?.isRecording() != false) {
                    audioRecorder?.setPaused(true)
                }
            }
        }

        // Pause the nornelin if it's playing
        synchronized(mNornelinAccess) {
            nornelinMediaPlayer?.pause()
        }

        // backPressedEnabled is re-enabled only when audioTrackWrapper is present and initialized.
        synchronized(mPlaybackLock) {
            if (audioTrackWrapper != null) {
                if (audioTrackWrapper!!.getState() != 0) {
                    audioTrackWrapper!!.pause()
                    backPressedEnabled = true
                }
            }
        }

        if (trackWrapper != null && trackWrapper!!.getState() != 0) {
            trackWrapper!!.pause()
        }
    }

    fun stopPractice() {
        cancelScheduledTasks()
        lessonType?.let { type ->
            practiceFragment!!.setLoadingState(false, type)
        }
        if (playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
            cancelScheduledTask()
            synchronized(recorderLock) {
                if (audioRecorder?.isRecording() != false) {
                    audioRecorder?.setRecording(false)
                }
            }
        }
        synchronized(mPlaybackLock) {
            if (audioTrackWrapper != null) {
                if (audioTrackWrapper!!.getState() != 0) {
                    audioTrackWrapper!!.pause()
                    backPressedEnabled = true
                }
            }
        }
        if (trackWrapper != null && trackWrapper!!.getState() != 0) {
            trackWrapper!!.pause()
        }
    }

    private fun scheduleLoadingDismiss() {
        getViewModel().sendEvent(PracticeViewModel.StateEvent.OnDownloadProgress(1000f, true))
        // The loading screen stays up for at least 2000 ms after lastTickMillis. For example, if
        // 500 ms have passed, the dismiss is posted 1500 ms later. At 2000 ms or more, including
        // exactly 2000, playback updates at once.
        val remainingLoadingTime = 2000L - (Date().time - lastTickMillis)
        if (remainingLoadingTime > 0) {
            findViewById<FrameLayout>(R.id.flPlaceholder)!!.postDelayed({
                hideLoadingScreenDelayed(this)
            }, remainingLoadingTime)
        } else {
            runPlaybackUpdate()
        }
    }

    private fun hideLoadingScreen() {
        findViewById<ConstraintLayout?>(R.id.loadingScreenActivity)?.visibility =
            View.GONE
    }

    private fun populatePracticeFragment(shouldReload: Boolean) {
        val transition = UserJourneyStepTransitionModel().apply {
            viewData = UserJourneyExerciseModel()
            title = getLessonName()
            subtitle = practiceTitle
            songSegmentsInfoList = songSegments
        }
        // This defaults to 0 when the intent carries no stars_earned extra.
        transition.viewData.starsEarned = intent.getIntExtra("stars_earned", 0)
        // The score is read from the Int.MAX_VALUE key. If that key is absent, the score is left
        // unset.
        segmentScores?.get(Int.MAX_VALUE)?.let {
            transition.viewData.lessonScore = it.toDouble()
        }

        getViewModel().sendEvent(
            PracticeViewModel.StateEvent.PopulatePracticeFragment(
                transition = transition,
                label = jsonContent ?: "",
                forceRefresh = shouldReload,
            )
        )
        findViewById<ProgressBar>(R.id.pbLoadingPracticeData)!!.visibility = View.INVISIBLE
    }

    private fun startBackgroundSetup(shouldReload: Boolean) {
        // These two threads run independently, with no ordering between them.
        Thread { postDelayedRefresh() }.start()
        Thread { waitAndStopPlayback(shouldReload) }.start()
    }

    fun isDeviceCapable(): Boolean {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val processors = Runtime.getRuntime().availableProcessors()

        // All three conditions must hold: not a low-RAM device, at least 4 cores, and a per-app
        // heap class (memoryClass, in megabytes) of 128 or more.
        return !activityManager.isLowRamDevice && processors >= 4 && activityManager.memoryClass >= 128
    }
    private val muteFadeTime: Long = 200L
    private val fadeOutTime: Long = 500L
    private val fadeInTime: Long = 500L
    private val pseudoFadeOutTime: Long = 500L

    private val clickListener: View.OnClickListener = overlayClickListener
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
        viewModel.viewModelScope.launch(Dispatchers.Default + decodeJob) {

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
                if (RegexUtils.matches(lessonTypeName!!, "song|singafter")) {
                    setSingAfterProgress(segmentIndex, timeOffset)
                    Timber.d("setProgressAgainstTotalTime LESSON_TYPE_SINGAFTER")
                } else if (RegexUtils.matches(lessonTypeName!!, "song_meter|singafter_meter")) {
                    setSingAfterProgress(segmentIndex, timeOffset)
                    Timber.d("setProgressAgainstTotalTime LESSON_TYPE_SINGAFTER")

                } else if (RegexUtils.matches(lessonTypeName!!, "singafter_meter_minus")) {
                    setSingAfterProgress(segmentIndex, timeOffset)
                    Timber.d("setProgressAgainstTotalTime LESSON_TYPE_SINGAFTER")

                } else if (RegexUtils.matches(lessonTypeName!!, "singalong_song_meter")) {
                    setSingAlongProgress(segmentIndex, timeOffset)

                } else if (RegexUtils.matches(lessonTypeName!!, "singalong_song")) {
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
        transitionButtonModel.type = "continue"
        transitionModel.buttons.add(transitionButtonModel)
        transitionButtonModel = UserJourneyStepTransitionButtonModel()
        transitionButtonModel.type = "retry"
        transitionModel.buttons.add(transitionButtonModel)
        transitionButtonModel =
            UserJourneyStepTransitionButtonModel()
        transitionButtonModel.type = "exit"
        transitionModel.buttons.add(transitionButtonModel)
    }

    private fun showVolumeAdjuster(xPos: Int, yPos: Int) {
        // Keeps the volumes from before editing, which saveVolumeChanges compares on dismissal.
        lastTeacherVolume = volumeTeacher
        lastNornelinVolume = volumeAccompaniment
        lastMetronomeVolume = volumeMetronome
        if (inflater == null) {
            inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        val view = inflater!!.inflate(
            R.layout.dialog_volume_adjuster_practise,
            findViewById<View>(R.id.llVolumeAdjusterLayout) as ViewGroup, false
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
                    nornelinMediaPlayer,
                    -1
                )
            }
        }

        val tvLecVolume = view.findViewById<View>(R.id.tvLecVolume) as TextView
        val tvMetrVol = view.findViewById<View>(R.id.tvMetrVol) as TextView
        val tvNornelinLabel = view.findViewById<View>(R.id.tvTanVol) as TextView
        tvLecVolume.typeface = GarrotecApplication.nunitoRegularTypeface
        tvMetrVol.typeface = GarrotecApplication.nunitoRegularTypeface
        tvNornelinLabel.typeface = GarrotecApplication.nunitoRegularTypeface


        if (RegexUtils.matches(lessonTypeName!!, "singafter_meter_minus")) {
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
    fun isStandardLesson(): Boolean =
            (practiceType != PracticeType.MENTOR_LESSON &&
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
                findViewById<FrameLayout>(R.id.flPlaceholder)!!.postDelayed({ goToNextModule() }, 3000)
            }
            0 -> {
                Timber.d("@@ Inside JUMP_TO_NEXT_MODULE_NOT_NEEDED")
                loadNextLessonInList()
            }
            2 -> {
                Timber.d("@@ Inside JUMP_TO_FIRST_LESSON_IN_COURSE")
                practiceFragment?.showFirstLessonAnimation()
                if (soundPool != null && isSoundEnabled) {
                    playSoundEffect()
                    soundPool!!.play(goodScoreSoundId, playbackVolume, playbackVolume, 1, 0, 1f)
                }
                findViewById<FrameLayout>(R.id.flPlaceholder)!!.postDelayed({ goToFirstLesson() }, 3000)
            }
        }
    }

    private fun observeState() {
        viewModel.dataState.observe(this) { state -> handleDataState(state) }
    }

    override fun onRationaleDismissed() {
        ViewUtils.showWarningPopup(this, resources.getString(R.string.settings_change_for_permissions), 250, object : ViewUtils.WarningCallBack() {
            override fun onPopupShown(popupWindow: PopupWindow, warningActionIcon: ImageView) {

            }

            override fun onPopupAction(popupWindow: PopupWindow) {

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
    fun isMinusTrackMode(): Boolean =
            (backingTrackUrl != null && RegexUtils.matches(lessonTypeName!!, "singalong_song")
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
            popupWindow.showAtLocation(findViewById<View>(R.id.vLayoverWithPopup), Gravity.CENTER, 0, 0)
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
        loadLessonMetaDataVM.lessonLiveData.observe(this) { PracticeEventHandler(this, 2)(it) }
        loadLessonMetaDataVM.mediaStateLiveData.observe(this) { PracticeEventHandler(this, 5)(it) }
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
        val mediaShruti = media!!.shruti
        downloadHelper = DownloadHelper(
            this,
            lessonId,
            mediaShruti,
            null,
            hasNornelin,
            selectedShruti,
            -1L,
            0,
            lessonName,
            jsonContent,
            intent.getIntExtra("stars_earned", 0),
            practiceTitle,GarrotecApplication.isJourneyPractice,lessonTypeExtra)
        downloadHelper!!.listener = object : DownloadHelper.DownloadListener {
            override fun onStatusChanged(status: Constants.DOWNLOAD_STATUS?) {
                relayDownloadStatus(status!!)
            }

            override fun onProgress(progress: Float, hasFailed: Boolean) {
                // Progress reaches the UI only through the view model as a state event.
                viewModel.setStateEvent(PracticeViewModel.StateEvent.OnDownloadProgress(progress, hasFailed))
            }
        }
    }

    private fun closeActivity() {
        finish()
    }

    private fun isFragmentAvailable(): Boolean {
        // Without headphones, the fragment's saved state is cleared and no fragment is offered.
        if (!hasHeadphones) {
            practiceFragment?.clearState()
            return false
        }
        return true
    }
    private var practiceTitleResId = R.string.practice_title
    private val channelConfig: Int = android.media.AudioFormat.CHANNEL_IN_MONO
    private val encodingFormat: Int = android.media.AudioFormat.ENCODING_PCM_16BIT
    private var m_isPlayingLoop = false
    var bestScore = 0.0
    private var startFrame = 0
    var audioMimeType: String? = null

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
            // Returning here keeps the code below, which dereferences lessonTypeName and
            // currentLesson with !!, from running without metadata.
            finish()
            return
        }
        // Only these lesson types set hasTransPitch. Nothing here sets it back to false.
        // lessonTypeName must be non-null.
        if (RegexUtils.matches(lessonTypeName!!, "song|singafter")
            ||
            RegexUtils.matches(lessonTypeName!!, "song_meter|singafter_meter")
            ||
            RegexUtils.matches(lessonTypeName!!, "singafter_meter_minus")
            ||
            RegexUtils.matches(lessonTypeName!!, "exercise|singalong")
            ||
            RegexUtils.matches(lessonTypeName!!, "singalong_song_meter")
            ||
            RegexUtils.matches(lessonTypeName!!, "singalong_song")) {
            hasTransPitch = true
        }

        Timber.d("@MyCheck The lesson type is: $lessonTypeName")

        // A lesson without a tempo falls back to 120 bpm
        tempoBpm = currentLesson!!.bpm
        if (tempoBpm == 0) {
            tempoBpm = 120
        }

        // Converts tempo to milliseconds per beat. For example, 120 bpm is 2 beats per second,
        // giving 500 ms, and 90 bpm gives 666.67, rounded to 667 ms.
        beatIntervalMs = Math.round(1000 / (tempoBpm / 60.0)).toInt()
        // One slot per pitch hop (minPitchRange ms) over 3000 ms: 300 slots.
        pitchInstance = PitchInstanceCircular(Math.round(3000.0f / minPitchRange))

        elapsedMillis = 0

        prepareLesson(false)
    }

    fun startListening() {
        // Practice state is reset before the nornelin starts and the mode switches to listening.
        resetAndResumePractice()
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
        return RegexUtils.matches(lessonTypeName!!, "song|singafter") ||
                RegexUtils.matches(lessonTypeName!!, "song_meter|singafter_meter")
                ||
                RegexUtils.matches(lessonTypeName!!, "singafter_meter_minus")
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

    fun openNextLesson(fLang: String? = null, lessonNumber: String? = null, lessonName: String? = null, moduleName: String? = null) {
        // The intent is built from moduleRows and selectedLessonPosition before finish() is called.
        val intent = Utils.getNextLessonIntent(this, lessonName, lessonNumber, fLang, moduleName, moduleRows, selectedLessonPosition)
        finish()
        startActivity(intent)
    }

    /*
     * Sets the file paths of the lesson media and loads the shruti map.
     */
    fun loadMediaFiles() {
        sampleRate = media!!.sampleRate
        mLessonLengthMilliSec = media!!.audioLength

        audioMimeType = media!!.audioType

        lessonNameKey = media!!.mediaId

        if (GarrotecApplication.isLessonConfigEnabled) {
            loadLessonConfig()
        }
        else {
            currentFrame = startFrame
        }

        // Song lessons start from frame 1
        if (RegexUtils.matches(lessonTypeName!!, "song_meter|singafter_meter")
            || RegexUtils.matches(lessonTypeName!!, "song|singafter")
            || RegexUtils.matches(lessonTypeName!!, "singalong_song_meter")
            || RegexUtils.matches(lessonTypeName!!, "singafter_meter_minus")
            || RegexUtils.matches(lessonTypeName!!, "singalong_song")) {
            currentFrame = 1
        }

        // -1 marks that no segment has been reached yet.
        currentIndex = -1

        // This local value shadows the property of the same name. The property is not assigned in
        // this method.
        val audioBaseName = FileUtils.getAudioDir(applicationContext) + File.separator + lessonNameKey
        destinationPath = FileUtils.getTransDir(applicationContext).toString() + File.separator + lessonNameKey + ".trans"
        pitchContourPath = FileUtils.getPitchDir(applicationContext).toString() + File.separator + lessonNameKey + ".pitchPP"
        backingTrackPath = FileUtils.getWavDir(applicationContext).toString() + File.separator + lessonNameKey + ".wav"
        backingTrackUrl = FileUtils.getMinusDir(applicationContext).toString() + File.separator + lessonNameKey + ".minus"

        // Minus-track mode always uses the _voice.m4a file, whatever the mime type.
        if (isMinusTrackMode()) {
            Timber.d("Pseudo sing voice")
            lessonAudioPath = audioBaseName + "_voice.m4a"
        }
        else {
            Timber.d("Pseudo sing m4a")
            // The file extension depends on the mime type
            if ("audio/wav" == audioMimeType) {
                lessonAudioPath = audioBaseName + ".wav"
            }
            else if ("audio/m4a" == audioMimeType) {
                lessonAudioPath = audioBaseName + ".m4a"
            }
            else if ("audio/ffmpeg-m4a" == audioMimeType) {
                lessonAudioPath = audioBaseName + ".m4a"
            }
            else if ("audio/midi" == audioMimeType) {
                lessonAudioPath = audioBaseName + ".m4a"
            }
            else {
                GarrotecApplication.crashReporter.recordException(IllegalStateException("Media type of audio is not set correctly: $audioMimeType"))
                onMediaTonicInfo(false)
                return
            }
        }
        // The shruti map is requested last, only after every path above has been set.
        appDataRepository!!.fetchShrutiMap { map, e -> onShrutiMapLoaded(map, e) }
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
                val trackVolLevel = if (isAccompanimentOn) Utils.getScaledVolume(100F, 0F, resources.getInteger(R.integer.vol_seek_bar_max_val).toFloat()) else 0F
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
                    executor.execute { showStartError() }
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
                    encodeTask = WaitForEncodeTask(this, audioRecorder?.encoder)
                    encodeTask!!.completionListener = this
                }
            }

            val startTime: Long
            if (isStereo) {
                // In stereo mode the first user segment is the second one
                startTime = creationTime + Math.round(songSegments[1].getmStartTime())
                Timber.d("Start time for first user segment: ${Math.round(songSegments[0].getmStartTime())}")
            }
            else {
                startTime = creationTime + pitchInstances[0].getStartTime()
            }

            Timber.d("The start time for timer is: $startTime")

            Timber.d("@FreeTier: setting the timer")

            this.timer.cancel()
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

        val intent = Utils.getLessonIntent(this, lessonName, lessonNumber, fLang, moduleRowsSize, moduleRows, selectedLessonPosition)
        finish()
        startActivity(intent)
    }

    fun setUpRecorder(): Boolean {
        synchronized(recorderLock) {
            // The VAD model is used only for lesson types outside exercise and singalong, and only
            // on capable devices.
            if (!RegexUtils.matches(lessonTypeName!!, "exercise|singalong")
                &&
                !RegexUtils.matches(lessonTypeName!!, "exercise_meter|singalong_meter")
                &&
                isDeviceCapable()) {
                audioRecorder = AudioRecorderWithDSP(
                    5000,
                    applicationContext, "VAD_model_retrained.tflite"
                )
            }
            else {
                // Exercise, singalong and meter lessons do not use the VAD model
                audioRecorder = AudioRecorderWithDSP(5000, maxPitchRange, minPitchRange)
            }

            // A recorder that is not ready stays assigned. Returning false tells the caller to
            // stop setup, and the error is shown on the main thread.
            if (audioRecorder?.isReady() == false) {
                val executor = AppExecutors.getInstance().mainThread()
                executor.execute { showRecorderError(this) }
                return false
            }

            audioRecorder?.referencePitches = pitchInstances

            // The sample rates are logged to the user data only once
            if (!hasSubscription) {
                val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                try {
                    val sampleRateTime =
                        Integer.valueOf(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE))
                    appDataRepository?.updateUserIntProperty("deviceDefaultSampleRate", sampleRateTime) { success, exception ->
                        onSampleRateUpdated(this@PracticeActivity, success, exception)
                    }
                }
                catch (ex: NumberFormatException) {
                    Timber.d("Exception in parding the sample rate.")
                }
                audioRecorder?.run {
                    appDataRepository?.updateUserIntProperty("chosenSampleRate", sampleRate) { success, exception ->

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
            appDataRepository!!.loadCourse(courseId) { course, exception ->
                onCourseLoaded(course, exception)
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
                moduleId ?: ""
            )
        )
    }

    override fun onCompletion() {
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

    /** The track finished its last pass at loopEndTime (ms of audio time). */
    override fun onLoopEnd(loopEndTime: Long) {
        loopEndMillis = loopEndTime
    }

    override fun onPlaybackPosition(playbackTimeMS: Long) {

        // This callback can arrive while setup code holds recorderLock. It waits for that lock
        // before forwarding the position.
        synchronized(recorderLock) {
            audioRecorder?.setPlaybackTime(playbackTimeMS)
        }
    }

    // Recording file paths and the audio track
    var mAudioFilePath: String? = null
    var mAudioTrack: AudioTrackWrapper? = null
    var mDecodeAudioTask: DecodeAudioTask? = null
    var mIsMetronome: Boolean = false
    var mPitchFileGenerated: Boolean = false
    var mFdbkFileGenerated: Boolean = false
    var mMatchedNotesGenerated: Boolean = false
    var mMatchedNotesEnabled: Boolean = false
    var mUserBaseFileName: String?
        get() = audioBaseName
        set(value) { audioBaseName = value }
    var mS3FileName: String?
        get() = mRecordingFileName
        set(value) { mRecordingFileName = value }
    var mPractiseFragment: PracticeFragment? = null
    var mCourseId: String?
        get() = courseId2
        set(value) { courseId2 = value }
    var mUserScore: Double = 0.0
    val mLock: Any = Any()
    var mAppDataRepository: AppDataRepository?
        get() = appDataRepository
        set(value) { appDataRepository = value }
    var mModuleId: String?
        get() = moduleId
        set(value) { moduleId = value }
    var mStepDetails: StepDetails? = null
    var mLessonId: String?
        get() = lessonId
        set(value) { lessonId = value }
    var mIsfromJourney: Boolean = false

    var mLessonLengthMilliSec: Int = 0
    var mBeatInterval: Int = 0
    var mTotalSegmentScore: Float = 0f
    var mScoredSegmentCount: Int = 0
    var mLoopCount: Int = 0
    var mLastMetronomeVolume: Int = 0
    var mPreferenceKeyForLessonName: String? = null
    val mStrPreferenceKeyForLayover: String = layoverKey

    var mCount: Int = 0
    var mPlayState: Utils.PLAYBACK_MODE? = null

    // Type of the first song segment, kept in the volatile segmentType that the pitch ticks read
    var mSegmentType: Int
        get() = segmentType
        set(value) { segmentType = value }

    var mSoundPool: SoundPool? = null

    var mMedia: Media?
        get() = media
        set(value) { media = value }
    var mLessonAudioURL: String?
        get() = lessonAudioPath
        set(value) { lessonAudioPath = value }
    var mLessonAudioMediaType: String?
        get() = audioMimeType
        set(value) { audioMimeType = value }
    var mTransPitchFilePath: String?
        get() = pitchContourPath
        set(value) { pitchContourPath = value }
    var mHasTransPitch: Boolean
        get() = hasTransPitch
        set(value) { hasTransPitch = value }
    var mLessonTypeName: String?
        get() = lessonTypeName
        set(value) { lessonTypeName = value }
    var type: PracticeType = PracticeType.JOURNEY
    var activityType: LessonType = LessonType.SING_ALONG

    // Activity title resource ID
    var titleId: Int = R.string.practice_title
    var isPractiseSaved: Boolean = false
    var isPause: Boolean = false
    var mAddPracticeTime: Boolean = false

    /**
     * Loads the lesson's notes, segments and pitch files for its lesson type.
     */
    fun loadLessonData(): Boolean {
        // Milliseconds per beat from the tempo in beats per minute. For example, a tempo of 120
        // gives 120 / 60 = 2 beats per second, so 1000 / 2 = 500 ms.
        mBeatInterval = Math.round(1000 / (tempo / 60.0)).toInt()

        if (RegexUtils.matches(mLessonTypeName!!,
                "exercise|singalong")
        ) {
            titleId = R.string.sing_along_title
            activityType = LessonType.EXERCISE
            if (!loadPitchFile()) {
                FileUtils.deleteFile(pitchFilePath)
                showMessageOnUi("Unable to read the notes info file")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info file"))
                return false
            }
            // For MIDI lessons the length is the end time of the last pitch instance. This needs
            // at least one instance, because an empty list makes the index -1 and throws.
            if (mMedia!!.audioType == "audio/midi") mLessonLengthMilliSec = pitchInstances[pitchInstances.size - 1].endTime.toInt()
        }
        else if (RegexUtils.matches(mLessonTypeName!!,
                "exercise_meter|singalong_meter")
        ) {
            titleId = R.string.sing_along_title
            activityType = LessonType.EXERCISE
            if (!loadPitchFile()) {
                FileUtils.deleteFile(pitchFilePath)
                showMessageOnUi("Unable to read the notes info file")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info file"))
                return false
            }
            if (mMedia!!.audioType == "audio/midi") mLessonLengthMilliSec = pitchInstances[pitchInstances.size - 1].endTime.toInt()
        }
        else if (RegexUtils.matches(mLessonTypeName!!,
                "song|singafter")
        ) {
            titleId = R.string.your_turn_title
            activityType = LessonType.SING_AFTER
            if (!loadTeacherStudentSegments(mPreferenceKeyForLessonName)) {
                FileUtils.deleteFile(pitchFilePath)
                showMessageOnUi("Unable to read the notes info from segments for sing after lesson")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info from segments for sing after lesson"))
                return false
            }
            // Assumes at least one segment was loaded. The first segment's type is kept in the
            // volatile field so other threads see the write.
            mSegmentType = songSegments!![0].getmType()
        }
        else if (RegexUtils.matches(mLessonTypeName!!,
                "song_meter|singafter_meter")
        ) {
            titleId = R.string.your_turn_title
            activityType = LessonType.SING_AFTER
            if (!loadTeacherStudentSegments(mPreferenceKeyForLessonName)) {
                FileUtils.deleteFile(pitchFilePath)
                showMessageOnUi("Unable to read the notes info from segments for sing after lesson")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info from segments for sing after lesson"))
                return false
            }
            mSegmentType = songSegments!![0].getmType()
        }
        else if (RegexUtils.matches(mLessonTypeName!!,
                "singafter_meter_minus")
        ) {
            titleId = R.string.your_turn_title
            activityType = LessonType.SING_AFTER
            if (!loadTeacherStudentSegments(mPreferenceKeyForLessonName)) {
                FileUtils.deleteFile(pitchFilePath)
                showMessageOnUi("Unable to read the notes info from segments for sing after lesson")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info from segments for sing after lesson"))
                return false
            }
            mSegmentType = songSegments!![0].getmType()
        }
        else if (RegexUtils.matches(mLessonTypeName!!,"singalong_song_meter")) {
            titleId = R.string.sing_along_title
            activityType = LessonType.SING_ALONG
            if (!loadSegmentsJson()) {
                FileUtils.deleteFile(pitchFilePath)
                showMessageOnUi("Unable to read the notes info from segments for sing along lesson")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info from segments for sing along lesson"))
                return false
            }
        }
        else if (RegexUtils.matches(mLessonTypeName!!,"singalong_song")) {
            titleId = R.string.sing_along_title
            activityType = LessonType.SING_ALONG
            if (!loadSegmentsJson()) {
                FileUtils.deleteFile(pitchFilePath)
                showMessageOnUi("Unable to read the notes info from segments for sing along lesson")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info from segments for sing along lesson"))
                return false
            }
        }

        // Every failure branch above returns first, so this runs only after the notes or segments
        // loaded.
        updateOobThreshold()

        // Load the teacher pitch contour when available. Song and sing-after
        // lessons also get a contour aligned to their segments.
        if (mHasTransPitch) {
            val loaded = loadPitchContour(mTransPitchFilePath, true)
            // sourcePitch is assigned even when the contour is null or empty. In that case it
            // keeps the bad result while the load is reported as failed.
            sourcePitch = loaded
            if (loaded == null || loaded.size == 0) {
                showMessageOnUi("Unable to read the trans pitch")
                FileUtils.deleteFile(mTransPitchFilePath!!)
                mTransPitchFilePath?.let {
                    GarrotecApplication.crashReporter.setCustomKey("PitchContourFile", it)
                }
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the trans pitch"))
                return false
            } else if (RegexUtils.matches(mLessonTypeName!!,
                    "song|singafter"
                )
            ) {
                // Only song and sing-after types get a segment-aligned target pitch. Other types
                // leave targetPitch unchanged.
                targetPitch = buildAlignedPitch()
            } else if (RegexUtils.matches(mLessonTypeName!!,
                    "song_meter|singafter_meter"
                )
            ) {
                targetPitch = buildAlignedPitch()
            } else if (RegexUtils.matches(mLessonTypeName!!,
                    "singafter_meter_minus"
                )
            ) {
                targetPitch = buildAlignedPitch()
            }
        }

        // A zero length fails the load even when all files were read.
        if (mLessonLengthMilliSec == 0) {
            Timber.d("Lesson length is null")
            GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("mLessonLengthMilliSec is 0"))
            postUiUpdate()
            return false
        }

        return true
    }

    /**
     * Creates required folders and starts audio download
     */
    fun ensureFoldersThenStart() {
        if (!FileUtils.createAppFolders(applicationContext)) {
            ViewUtils.showMessage(
                this,
                resources.getString(R.string.create_folders_failed),
                250
            )
        } else {
            startAudioDownload()
        }
    }

    /**
     * Displays the practice fragment UI
     */
    fun showPracticeFragment(progress: Float) {
        // The fragment is created once. Later calls only forward progress, and a progress of 0 or
        // less is dropped.
        if (mPractiseFragment == null) {
            mPractiseFragment = PracticeFragment.newInstance(practiceType)
            Bundle().apply {
                putFloat("initial_progress", progress)
                mPractiseFragment?.H3(this)
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.containerPracticeFragment, mPractiseFragment!!)
                .commit()

            audioFilePath = PracticeFragment::class.java.simpleName
            lastTickMillis = Date().time
        } else if (progress > 0) {
            viewModel.setStateEvent(PracticeViewModel.StateEvent.OnDownloadProgress(progress, true))
        }
    }

    /**
     * Fetches the course of this lesson.
     */
    fun fetchCourse() {
        mCourseId?.let {
            Timber.d("Course id : $it")
            mAppDataRepository!!.loadCourse(it) { course, e -> onCourseFetched(this, course, e) }

        } ?: Timber.d("Course id : Not found")
    }

    /**
     * Fetches the lesson metadata.
     */
    fun fetchLesson() {
        mAppDataRepository!!.loadLesson(mLessonId!!) { lesson, e -> onLessonFetched(lesson, e) }
    }

    /**
     * Copies the recording, uploads the practice files and saves the session.
     */
    fun handlePracticeCompletion() {
        Timber.d("mPitchFileGenerated: $mPitchFileGenerated")
        Timber.d("mFdbkFileGenerated: $mFdbkFileGenerated")
        // Falls back to the step held on the application object when none was passed in.
        if (mStepDetails == null) {
            mStepDetails = GarrotecApplication.stepDetails
        }
        if (mStepDetails != null) {
            // mAudioFilePath is expected to hold a folder here. After this line it holds the full
            // file path named after the step id.
            mAudioFilePath = "$mAudioFilePath${File.separator}${mStepDetails!!.uid}.m4a"
        }
        try {
            // A failed copy is only logged. Uploads, scoring and saving continue without the local
            // copy.
            FileUtils.copyFile(File("$mUserBaseFileName.m4a"), File(mAudioFilePath!!))
            Timber.d("File copied")
        } catch (e: IOException) {
            e.printStackTrace()
            Timber.d("File copy failed")
        }
        if (mPitchFileGenerated) {
            S3Utils.putFileToUploadQueue(File("$mUserBaseFileName.pitch"), getString(R.string.aws_psd_bucket),
                "$mS3FileName.pitch")
        }
        // The list is built before best-attempt times are written below. Only this list is changed
        // there, and songSegments is the one passed to SaveBestScoreInLocal.
        val segments = songSegments?.map { it.copy(it) }
        if (mFdbkFileGenerated) {
            S3Utils.putFileToUploadQueue(File("$mUserBaseFileName.fdbk"), getString(R.string.aws_psd_bucket),
                "$mS3FileName.fdbk")
            // The meter pattern is tested before the plain one. Both use the number of pitch
            // instances in the score.
            val score: Float = if (RegexUtils.matches(mLessonTypeName!!, "exercise_meter|singalong_meter")) {
                FileUtils.computeFeedbackScore("$mUserBaseFileName.fdbk", pitchInstances.size)
            } else if (RegexUtils.matches(mLessonTypeName!!, "exercise|singalong")) {
                FileUtils.computeFeedbackScore("$mUserBaseFileName.fdbk", pitchInstances.size)
            } else if (RegexUtils.matches(mLessonTypeName!!, "song|singafter")
                || RegexUtils.matches(mLessonTypeName!!, "song_meter|singafter_meter")
                || RegexUtils.matches(mLessonTypeName!!, "singafter_meter_minus")
                || RegexUtils.matches(mLessonTypeName!!, "singalong_song")
            ) {
                // Song types score as the mean of the segment scores, for example 2.4 over 3
                // segments gives 0.8. With no scored segments the score is 0.
                if (mScoredSegmentCount != 0) mTotalSegmentScore / mScoredSegmentCount else 0f
            } else {
                FileUtils.readFeedbackScore("$mUserBaseFileName.fdbk")
            }
            // A negative score leaves the previous mUserScore in place.
            if (score >= 0f) {
                mUserScore = score.toDouble()
            }
            val feedbacks = FileUtils.readOfflineFeedback("$mUserBaseFileName.fdbk")
            if (feedbacks != null && mMatchedNotesEnabled) {
                val segmentIndices = IntArray(feedbacks.size)
                val startTimes = FloatArray(feedbacks.size)
                val endTimes = FloatArray(feedbacks.size)
                for (index in feedbacks.indices) {
                    segmentIndices[index] = feedbacks[index].segmentIndex
                    // Feedback times are in milliseconds and the DSP call takes seconds, for
                    // example 1500 ms becomes 1.5 s.
                    startTimes[index] = (feedbacks[index].startTime / 1000.0).toFloat()
                    endTimes[index] = (feedbacks[index].endTime / 1000.0).toFloat()
                }
                mMatchedNotesGenerated = DSPAlgorithms.generateAudioWithBestSegmentAttempts(
                    "$mUserBaseFileName.m4a",
                    "$mUserBaseFileName-bestAttempts.mp3", segmentIndices, startTimes, endTimes
                )
                if (mMatchedNotesGenerated && songSegments != null && segments != null) {
                    // Move each segment onto the times of its best attempt
                    for (index in feedbacks.indices) {
                        val segmentIndex = feedbacks[index].segmentIndex
                        // Converted back to milliseconds. Each feedback segmentIndex must be a
                        // valid index into segments.
                        segments[segmentIndex].setmStartTime(startTimes[index] * 1000f)
                        segments[segmentIndex].setmEndTime(endTimes[index] * 1000f)
                    }
                    S3Utils.putFileToUploadQueue(File("$mUserBaseFileName-bestAttempts.mp3"),
                        getString(R.string.aws_psd_bucket), "$mS3FileName-bestAttempts.mp3")
                }
            }
        }
        // Stored as a whole number after flooring, for example 0.876 becomes 87.
        GarrotecApplication.lastPracticeScore = Math.floor(mUserScore * 100).toInt()
        val details = getPractiseSessionDetails()
        // The PSD upload, best score and saved session happen only when a feedback file was
        // produced. The result screen is shown either way.
        if (mFdbkFileGenerated) {
            onFeedbackGenerated()
            Timber.d("PSD_LOG :=> onPracticeCompletion")
            val request = buildUserPsdsBodyRequest(segments)
            UserPractiseDataRepositoryImpl.getInstance().saveUserPsds(request, object : UserPractiseDataRepository.UserSavePsdsCallback {
                override fun onPsdsSaved(response: UserPsdsResposne?, e: Exception?) {
                    onUserPsdsUploaded(details, this@PracticeActivity, response, e)
                }
            })
            mLessonId?.let { lessonId ->
                viewModel.setStateEvent(
                    PracticeViewModel.StateEvent.SaveBestScoreInLocal(lessonId, mModuleId ?: "", ArrayList<Any>(songSegments ?: emptyList()), getBestScore())
                )
            }
            AppDataUtils.savePractiseSession(details)
        }
        if (mAddPracticeTime) {
            // The length is widened to Long before multiplying so the product cannot overflow Int.
            // For example, 300000 ms over 4 loops adds 1200000 ms.
            GarrotecApplication.addPractiseTime((mLessonLengthMilliSec.toLong() * mLoopCount / GarrotecApplication.timePrecisionConstant).toInt())
        }
        // Posted to the main looper so the result screen is always shown on the UI thread.
        Handler(Looper.getMainLooper()).post { showPracticeResult(this, details) }
    }

    /**
     * Decodes or loads the lesson audio according to its media type.
     */
    fun prepareLessonAudio(): Boolean {
        // Hardware volume keys then adjust the music stream used for playback.
        volumeControlStream = AudioManager.STREAM_MUSIC
        // Surrounding whitespace and control characters are trimmed before comparing. A null media
        // type throws here instead of reaching the error report below.
        if ("audio/m4a" == mLessonAudioMediaType!!.trim { it <= ' ' }) {
            Timber.d("CONTENT_TYPE_M4A")
            // Plain m4a decodes with isGarrotec set to true, and ffmpeg-m4a with it set to false.
            decodeAudio(true)
            return true
        }
        if ("audio/ffmpeg-m4a" == mLessonAudioMediaType!!.trim { it <= ' ' }) {
            Timber.d("CONTENT_TYPE_FFMPEG_M4A")
            decodeAudio(false)
            return true
        }
        if ("audio/midi" == mLessonAudioMediaType!!.trim { it <= ' ' }) {
            Timber.d("CONTENT_TYPE_MIDI")
            processMidiLesson()
            return true
        }
        GarrotecApplication.crashReporter.recordException(
            java.lang.IllegalStateException("mLessonAudioMediaType is not correct: $mLessonAudioMediaType")
        )
        Timber.d("Content type is not valis: ${mLessonAudioMediaType!!.trim { it <= ' ' }}")
        postUiUpdate()
        return false
    }

    fun startPracticeTimer() {
        // The counter is reset and any running timer cancelled first, so only one task counts at a
        // time.
        GarrotecApplication.practiceElapsedSeconds = 0
        cancelPracticeTimer()
        if (GarrotecApplication.practiceTimer == null) {
            GarrotecApplication.practiceTimer = Timer()
        }
        // Counts the practice time in seconds
        GarrotecApplication.practiceTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                GarrotecApplication.practiceElapsedSeconds++
            }
        }, 0L, 1000L)
    }

    fun fetchMedia() {
        // Without a network no request is made and the no-internet download error is raised
        // instead.
        if (Utils.isNetworkAvailable(this)) {
            // Needs both a lesson id and a parent shruti, and throws if either is null.
            mAppDataRepository!!.loadMedia(mLessonId!!, parentShruti!!.id) { media, e ->
                onMediaFetched(this, media, e)
            }
        } else {
            handleDownloadError(Constants.DOWNLOAD_STATUS.NO_INTERNET)
        }
    }

    fun decodeAudio(isGarrotec: Boolean) {
        Timber.d(mLessonAudioURL)
        // A new task is created on every call, replacing the reference to any earlier one.
        mDecodeAudioTask = DecodeAudioTask(isGarrotec)
        mDecodeAudioTask?.listener = this
        mDecodeAudioTask?.execute(mLessonAudioURL!!)
    }
    var beatIntervalMs2: Int = 0
    var selectedIndex: Int = 0
    var isCalledFromFetchMetadata = false
    var currentCourse: Course? = null
    var currentVolume: Float = 0f
    var currentMedia: Media? = null
    fun getStartTimeMillis(): Long {
        return startTimeMillis
    }

    var maxTriesForPhrasePsa: Int = 0

    @JvmName("getLessonNameFunction")
    fun getLessonName(): String? {
        return when (practiceType) {
            PracticeType.COURSE -> currentLesson?.title ?: ""
            else -> intent.getStringExtra("lessoon_name")
        }
    }

    @JvmName("getLessonTypeExtraFunction")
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
        appDataRepository!!.fetchShrutiMap { shrutiIdToLabelMap, exception ->
            onLessonShrutiMapLoaded(this, shrutiIdToLabelMap, exception)
        }
    }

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
            if (audioRecorder != null && audioRecorder!!.isRecording()) {
                if (Utils.PLAYBACK_MODE.PRACTISING == playbackMode) {
                    audioRecorder?.stopRecording()
                }
            }

            audioRecorder?.release()

            // Closes the feedback file only for the lesson types whose path analyseSegments set.
            // Keep the two pattern lists the same.
            if (isDeviceCapable() && audioRecorder != null && lessonTypeName != null && (RegexUtils.matches(lessonTypeName!!, "song|singafter") ||
                        RegexUtils.matches(
                            lessonTypeName!!,
                            "song_meter|singafter_meter"
                        ) || RegexUtils.matches(lessonTypeName!!, "singafter_meter_minus") || RegexUtils.matches(
                    lessonTypeName!!,
                    "exercise|singalong"
                ) || RegexUtils.matches(lessonTypeName!!, "singalong_song") || RegexUtils.matches(
                    lessonTypeName!!,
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
        GarrotecApplication.isPracticeInProgress = true
        prepareForPractice()
        hasHeadphones = Utils.isHeadphonesConnected(this)

        if (!prepareSessionFiles()) {
            ViewUtils.showToast(this, resources.getString(R.string.unable_start_practise), 250)
            return
        }

        // Initialize the feedback file of the recorder
        val regex = RegexUtils
        // lessonTypeName must be set before this point, because the !! throws on null.
        if (regex.matches(lessonTypeName!!, "song|singafter") ||
            regex.matches(lessonTypeName!!, "song_meter|singafter_meter") ||
            regex.matches(lessonTypeName!!, "singafter_meter_minus") ||
            regex.matches(lessonTypeName!!, "exercise|singalong") ||
            regex.matches(lessonTypeName!!, "singalong_song") ||
            regex.matches(lessonTypeName!!, "singalong_song_meter")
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
            .setDuration(midiDuration.toInt())
            .setMidiFile(midiFile)
            .setMidiPath(midiFilePath)
            .setSoundFontFile(sf2File)
            .setOutputFile(rawAudio)
            .build().apply {
                setOnCompletionListener { out, ex -> onRawAudioGenerated(rawAudio, out, ex) }
            }
            .start()
    }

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
            "male" -> lesson!!.maleParentShruti
            "female" -> lesson!!.femaleParentShruti
            else -> null
        }

        // Retrieve the sorted list of shruti names from the instance variable
        val options = mutableListOf<String>().apply {
            shrutiNames?.let { addAll(it) }
        }

        appDataRepository?.loadAllShrutis { exception, tonicOptionsResult ->
            onTonicOptionsLoaded(back, currentTonic, options, tonicOptionsResult, exception)
        }
    }

    fun restartPractice() {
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
            }, (countdownSeconds.toLong() * beatIntervalMs), TimeUnit.MILLISECONDS)
        }
    }

    private fun validateSegments() {
        Utils.loadSortedShrutiIds(shrutiNames) { sortedIds, ex ->
            onOctavesLoaded(this, sortedIds?.toMutableList(), ex)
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
                        GarrotecApplication.crashReporter.recordException(initializationException)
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
                        val initialized = trackWrapper!!.prepareAudio(
                            DecodedAudioData(loopInfo.data, loopInfo.length), loopVolume
                        )

                        if (!initialized) {
                            val initializationException = IllegalStateException("Unable to initialize the metronome track with the loop file")
                            GarrotecApplication.crashReporter.recordException(initializationException)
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
                    decodeTask.listener = object : DecodeAudioTask.OnCompletionListener {
                        override fun onDecoded(decodedAudioData: DecodedAudioData?) {
                            onBackingTrackDecoded(this@PracticeActivity, decodedAudioData)
                        }
                    }
                    decodeTask.execute(backingTrackUrl!!)
                }

                else -> refreshAudioState()
            }
        } ?: Timber.d("mAudioRecorder is null, so setupMetronomeTrack need not run")
    }

    fun stopPlayback(reason: String?) {
        Timber.d("Stop playback reason" + reason)
        cancelScheduledTask()
        circularPitch?.initBuffers()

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
        GarrotecApplication.isPracticeInProgress = false
    }

    private val oobBaseOffset: Int = oobBaseMillis
    private val oobThresholdMs: Int = 3000
    private var artistName: String? = null

    // Decides whether the lesson has enough singing time for the out-of-bounds prompt
    // and from which time the prompt may be enabled.
    fun updateOobThreshold() {
        // Cleared first so it is true only when a branch finds enough singing time. If none is
        // found, frameIndex keeps its previous value.
        this.isPlaying = false
        if (RegexUtils.matches(lessonTypeName!!, "exercise|singalong") ||
            RegexUtils.matches(lessonTypeName!!, "exercise_meter|singalong_meter")
        ) {
            // The singing span runs from the last instance's end index times currentFrame back to
            // the first instance's start. For example, end index 500 × 10 = 5000 and start 1000
            // give a span of 4000, which qualifies against a threshold of 3000.
            if (pitchInstances!![pitchInstances!!.size - 1].getEndTime() * currentFrame - pitchInstances!![0].getStartTime() >= oobThresholdMs
            ) {
                // The prompt is enabled from the first pitch instance's start plus oobBaseOffset.
                this.frameIndex = (pitchInstances!![0].getStartTime()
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

    fun resetAndResumePractice() {
        // Recorded pitch and the recorder are cleared only in practice mode.
        if (playbackMode === Utils.PLAYBACK_MODE.PRACTISING) {
            practiceElapsedMs = 0
            lessonIndex = INITIAL_STATE
            referencePitch.currLen = 0
            circularPitch.initBuffers()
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
        if (RegexUtils.matches(lessonTypeName!!, "song|singafter")) {
            segmentType = songSegments!![0].getmType()
        } else if (RegexUtils.matches(lessonTypeName!!, "song_meter|singafter_meter")) {
            segmentType = songSegments!![0].getmType()
        } else if (RegexUtils.matches(lessonTypeName!!, "singafter_meter_minus")) {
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
    var frameIndex1: Int = 0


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
            lessonTypeName?.let { practiceFragment?.setupForLessonType(false, it) }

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
                    this,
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
        appDataRepository!!.fetchFreeTierCategory(
            { info, e ->
                onFreeTierInfoLoaded(this, info, e)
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
    var pausePlayback = false
    var seeking = false
    var isCourseReady = false
    var courseTypeVariant = false
    var courseQuestion: String? = null
    var segmentEndTime = 0f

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
                // trackLock serialises every read and write of songSegments, currentPosition and
                // segmentType done by these ticks.
                synchronized(trackLock) {
                    if (currentPosition < songSegments.size) {
                        if (songSegments[currentPosition].getmType() == 1) {
                            // The user's turn opens bufferSize ms before the note's start time.
                            // The segmentType check stops setUserTurnActive from firing again on
                            // later ticks.
                            if (!(segmentType == 1) && currentTime >= songSegments[currentPosition].getmStartTime()
                                - bufferSize) {
                                previousSegmentIndex = currentPosition
                                segmentType = 1
                                practiceFragment?.setUserTurnActive(isPluckSurfaceVisible)
                            }
                        } else {
                            if (segmentType == 1) {
                                // The turn closes once time passes the previous segment's end plus
                                // the buffer, or the current note's start plus the buffer.
                                if (currentTime.toFloat() >= songSegments[previousSegmentIndex].getmEndTime()
                                    + bufferSize || currentTime.toFloat() >= songSegments[
                                        this@PracticeActivity.currentPosition].getmStartTime()
                                    + bufferSize) {
                                    segmentType = 0
                                    practiceFragment?.setUserTurnActive(false)
                                }
                            }
                        }
                    }
                    if (this@PracticeActivity.currentPosition < songSegments.size) {
                        if (!songSegments[this@PracticeActivity.currentPosition].hasSegmentStarted()
                            && currentTime >= songSegments[this@PracticeActivity.currentPosition].getmStartTime()
                        ) {
                            Timber.d(
                                "Entered start of segment " + this@PracticeActivity.currentPosition
                            )
                            songSegments[this@PracticeActivity.currentPosition].setHasSegmentStarted(
                                true)
                            // Every note sharing this note's index is marked as pending scoring,
                            // not only the current one.
                            songSegments.filter {
                                it.index == songSegments[currentPosition].index
                            }.forEach { it.setScoringPending(true) }
                            if (songSegments[currentPosition].getmType() == 1) {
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
                                        teacherStartList[this@PracticeActivity.currentPosition / 2][0],
                                        teacherEndList[this@PracticeActivity.currentPosition / 2][0]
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
                                    .toFloat() >= studentEndList[this@PracticeActivity.currentPosition / 2][0] * 1000 || currentTime
                                    .toFloat() >= songSegments[this@PracticeActivity.currentPosition].getmEndTime()
                            ) {
                                if (songSegments[this@PracticeActivity.currentPosition].getmType() == 1 && !isMidiReady) {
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
                                            // final entry of songSegments.
                                            val lastSegment =
                                                if (this@PracticeActivity.currentPosition == (songSegments.size - 1)) {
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
                                                if (this@PracticeActivity.currentPosition == (songSegments.size - 1)) {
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
                                            if (this@PracticeActivity.currentPosition >= songSegments.size) {
                                                resetAudioSession()
                                            }
                                        }
                                        Timber.d("Incrementing the curr segment index to: $currentPosition")
                                        // This clears the started flag at the new position, so
                                        // that note is entered afresh on a later tick.
                                        songSegments[this@PracticeActivity.currentPosition].setHasSegmentStarted(
                                            false)
                                    }

                                } else {
                                    if (songSegments[this@PracticeActivity.currentPosition].getmType() != 1) {
                                        Handler(Looper.getMainLooper()).post { practiceFragment?.setSingingCueVisible(false) }
                                        currentPosition++
                                        Timber.d("Incrementing the curr segment index to: $currentPosition")
                                        songSegments[this@PracticeActivity.currentPosition].setHasSegmentStarted(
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

                                        if (songSegments[index].getmType() != 1) {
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
    fun resumeAllPlayback() {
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

    fun requestTonicOptions(programName: String?) {
        loadTonicOptions(programName) { list, e -> onTonicOptionsLoaded(this, list, e) }
    }
    private var fileExtension: String? = null
    private var loopInfoList: List<LoopInfo>? = null
    private var isPlaybackReady = false
    private var segmentIndex = 0
    private var courseContent: String? = null
    private var courseReady = false
    private var isPermissionPending = false
    private var pitchTolerance = 0f
    private var isPractiseComplete = false
    private var asynActionForSingAlongJob: CompletableJob = Job()

    /**
     * Called on each playback tick. markNotesTime is in milliseconds, e.g. playbackTime 1500 plus
     * startTime 200 gives 1700.
     */
    fun triggerSingAlongSong(playbackTime: Int, startTime: Long) {
        val markNotesTime = (playbackTime + startTime).toInt()
        //reset of job
        val cancellationException = kotlinx.coroutines.CancellationException("asynActionForSingAlongJob cancelled for resetting")
        // A cancelled Job cannot be reused, so a fresh one replaces it. Only the latest tick's
        // work survives; an older pass still queued is cancelled first.
        asynActionForSingAlongJob.cancel(cancellationException)
        asynActionForSingAlongJob = Job()

        // The job is part of the coroutine context, so the cancel above stops this block. It runs
        // off the main thread, so UI work below is posted to the main looper.
        viewModel.viewModelScope.launch(Dispatchers.IO + asynActionForSingAlongJob) {
            try {
                // Shares lock with stopPlayback and onBackPressed, so segment index changes never
                // interleave with those playback checks.
                synchronized(lock) {
                    if (currentPosition < songSegments.size) {
                        val currentSegment = songSegments[currentPosition]
                        // The started flag makes the start branch run once per segment. Later
                        // ticks fall through to the end checks.
                        if (!currentSegment!!.hasSegmentStarted() && markNotesTime >= currentSegment.getmStartTime()) {
                            currentSegment.setHasSegmentStarted(true)
                            // Every entry with the same index as the current segment is flagged
                            // for scoring, not just the current entry.
                            val sameIndexSegments =
                                songSegments
                                    .filter { it!!.index == songSegments[currentPosition]!!.index }
                            for (seg in sameIndexSegments) {
                                seg!!.setScoringPending(true)
                            }
                            if (!isMinusTrackMode() || isMetronomeMissing) {
                                if (isDeviceCapable()) {
                                    audioRecorder?.markSegmentStart(currentPosition)
                                    // Converts the recorder's elapsed milliseconds to seconds,
                                    // e.g. 2500 ms gives 2.5. It falls back to 0 when there is no
                                    // recorder.
                                    segmentStartOffset = (audioRecorder?.elapsedTimeMs()?.div(1000f)) ?: 0f
                                    onSegmentStarted(
                                        currentPosition,
                                        teacherStartList[currentPosition][0],
                                        teacherEndList[currentPosition][0]
                                    )
                                } else {
                                    // Without a capable device, the playback clock stands in for
                                    // the recorder clock.
                                    segmentStartOffset = playbackTime / 1000f
                                }
                            }
                        } else if (
                            markNotesTime.toFloat() >= studentEndList[currentPosition][0] * 1000 ||
                            markNotesTime.toFloat() >= currentSegment.getmEndTime()
                        ) {
                            Timber.d("<------------------------------------------------->")
                            Timber.d("enter moveToSegmentInProgress: $isLoopFinished")
                            Timber.d("enter moveToSegmentInProgress: $isMidiReady")
                            Timber.d("enter moveToSegmentInProgress: $markNotesTime")
                            Timber.d("enter moveToSegmentInProgress: ${currentSegment.getmStartTime()}")
                            Timber.d("enter moveToSegmentInProgress: ${currentSegment.getmEndTime()}")
                            Timber.d("<------------------------------------------------->")

                            // End handling applies only to type 1 segments, and only while MIDI is
                            // not ready.
                            if ((currentSegment.getmType() == 1) && !isMidiReady) {
                                Handler(Looper.getMainLooper()).post {
                                    practiceFragment?.showSegmentHighlight(false)
                                }
                                if (playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
                                    Timber.d("Current time in playback: $playbackTime")
                                    courseReady = true

                                    if (isMinusTrackMode()) {
                                        Timber.d("moveToSegmentInProgress set: handlePseudoSingAfterLesson called: $isMidiReady")
                                        relayPlaybackOffset(playbackTime, currentPosition)
                                    } else {
                                        if (isDeviceCapable()) {
                                            audioRecorder?.markSegmentEnd(
                                                currentPosition
                                            )
                                            pitchTolerance = (audioRecorder?.elapsedTimeMs()?.div(1000f)) ?: 0f
                                        } else {
                                            pitchTolerance = playbackTime / 1000f
                                            Timber.d("Current time in playback: $playbackTime")
                                        }

                                        updatePitchValues(
                                            currentPosition,
                                            segmentStartOffset,
                                            pitchTolerance
                                        )

                                        // After the last repeat the loop is completed. The second
                                        // argument is 1 only for the final segment in songSegments.
                                        if (loopIndex == repeatCount) {
                                            Timber.d("Pseudo ${isMetronomeMissing}")
                                            Timber.d("Looping $currentPosition")
                                            val isLastSegment = currentPosition == songSegments.size - 1

                                            loopCount = loopCount + 1

                                            completeLoop(currentPosition, if (isLastSegment) 1 else 0)
                                        } else if (!isSessionActive && loopInfoList != null) {
                                            if (!isSegmentOnHold) {
                                                currentPosition = currentPosition + 1
                                            }
                                        } else {
                                            currentPosition = currentPosition + 1
                                        }

                                        // This check is separate from the branch above, so
                                        // loopCount can change here whichever way that branch
                                        // went.
                                        if (loopIndex == loopLimit) {
                                            loopCount = loopCount + 1
                                        }
                                    }
                                } else {
                                    Timber.d("moveToSegmentInProgrees else block")
                                    if (loopIndex == repeatCount) {
                                        completeLoop(currentPosition, 1)
                                    } else {
                                        currentPosition = currentPosition + 1
                                    }

                                    // The audio session resets only once the final loop has run
                                    // past the last segment.
                                    if ((loopIndex == finalLoopIndex) && (currentPosition >= songSegments.size)) {
                                        resetAudioSession()
                                    }

                                    songSegments[currentPosition]?.setHasSegmentStarted(false)
                                    courseReady = false
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun hidePlaceholder(force: Boolean) {
        // Does nothing once the activity is finishing.
        if (!finishing) {
            initVisualizationThreads()
            // Drops any earlier pending start so at most one startPlaybackTasks is queued on the
            // placeholder.
            pendingRunnable?.let { findViewById<FrameLayout>(R.id.flPlaceholder)!!.removeCallbacks(it) }
            hideScheduled = false
            val r = Runnable { startPlaybackTasks(this) }
            pendingRunnable = r
            // Forced hides wait 1000 ms. Otherwise playback tasks start at once on the calling
            // thread.
            if (force) {
                hideScheduled = true
                findViewById<FrameLayout>(R.id.flPlaceholder)!!.postDelayed(r, 1000L)
            } else {
                r.run()
            }
        }
    }

    fun handleTriggerAction(isStartup: Boolean) {
        // The check and set of isReady share playbackLock, so only the first caller proceeds until
        // isReady is cleared.
        synchronized(playbackLock) {
            if (isReady) {
                Timber.d("The action for trigger has already been taken ...")
                return
            }
            isReady = true
        }

        GarrotecApplication.isPracticeInProgress = false
        // The recorder is static and shared, so the score is read under recorderLock.
        synchronized(recorderLock) {
            audioRecorder?.let {
                bestScore = (it.currentScore())
            }
        }

        // Listening mode or a startup trigger retries playback on the UI thread. Otherwise loop
        // info is cleared, and encoding runs only for m4a output.
        if ((playbackMode == Utils.PLAYBACK_MODE.LISTENING) || isStartup) {
            runOnUiThread { retryPlayback(this) }

        } else {
            loopInfoList = null
            if ((encodeTask != null) && (mimeType == "audio/m4a")) {
                try {
                    encodeTask?.startEncoding()
                } catch (e: Exception) {
                    // An execute failure is only logged, so the trigger still counts as handled.
                    Timber.d("mWaitForEncodeTask execute exception: " + e.message)
                }
            }
        }
    }

    fun showVolumeSettingsAt() {
        val btn = findViewById<View>(com.sydalin.garrotec.R.id.action_volume_settings)
        val loc = IntArray(2)
        btn!!.getLocationOnScreen(loc)
        showVolumeAdjuster(loc[0], loc[1])
    }

    fun stopPlayback() {
        loopCompleted = true
        pendingPause = false

        synchronized(lock) {
            audioTrackWrapper?.let { trackWrapper ->
                if (1 == trackWrapper.playState) {
                    lessonType?.let { type ->
                        playbackMode?.let { mode ->
                            practiceFragment?.updatePlaybackControls(false, type, mode)
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result from the vocal range screen. The lesson reloads only if the shruti actually
        // changed; otherwise practice is paused.
        if (requestCode == 14) {
            if (DalteZaActivity.newShruti != DalteZaActivity.oldShruti) {
                Timber.d("The updated shruti is: ${GarrotecApplication.getUserShruti()}")
                isLoadingData = true
                prepareLesson(true)
            } else {
                pausePractiseFromClick()
                val bundle = Bundle()
                bundle.putString("type", "not_updated")
                Timber.d("The user did not updated the shruti")
            }
        } else if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            practiceFragment?.enablePsds(true)
            practiceFragment?.showPsdsLock(false)
            isPsdsSaved = false
            hasSubscription = true
            GarrotecApplication.psdsUploadStarted = false
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        practiceFragment?.handleBackPressed()

        // The fragment is told about the back press even while a permission request blocks the
        // rest.
        if (isPermissionPending) return
        // Read before the locked block, so changes made inside it do not affect the branch below.
        val enable = backPressedEnabled
        synchronized(lock) {
            audioTrackWrapper?.let { trackWrapper ->
                if (3 == trackWrapper.playState) {
                    pausePlayback()
                    filterMode?.let {
                        if (it == PracticeFragment::class.java.simpleName) {
                            hideOverlayTask.run()
                            pausePractice()
                        }
                    }
                }
            }
        }

        if (enable) {
            requestStart()
        } else {
            if (Utils.PLAYBACK_MODE.PRACTISING == playbackMode) {
                cancelSharedTimer()
                Timber.d("PSD_LOG :=> 1")
                savePsdsOnClose()
                GarrotecApplication.practicePercent =
                    Math.floor((audioRecorder?.currentScore() ?: 0.0) * 100).toInt()
                AnalyticsUtils.logPracticeExit(
                    GarrotecApplication.practicePercent,
                    "terminated",
                    "${GarrotecApplication.currentLessonId}"
                )
            }
            handleThrottledStop()
        }
    }
    @JvmField
    var decodeTask: DecodeAudioTask? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        current = java.lang.ref.WeakReference(this)
        GarrotecApplication.setFullScreen(this)
        GarrotecApplication.setKeepScreenOn(this)

        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_practice)

        ButterKnife.bind(this)

        val pbLoadingPracticeData = this.findViewById<ProgressBar>(R.id.pbLoadingPracticeData)
        pbLoadingPracticeData!!.setVisibility(View.VISIBLE)

        AnalyticsUtils.logPracticeScreenOpened()

        observeViewModel()

        val courseLessonList = this.intent.getSerializableExtra("course_lesson_list")
        if (courseLessonList != null) {
            setModuleRows(courseLessonList as MutableList<ModuleDataRow?>?)
        }
        selectedLessonPosition = this.intent.getIntExtra("current_selected_lesson_position", -1)

        hasCourseTypeVariant = this.intent.getBooleanExtra("has_course_type_variant", false)

        this.setTitle("")
        // The "practice_type" extra is an ordinal of PracticeType, so reordering the enum changes
        // which type an intent selects. A value outside the enum's range makes the lookup throw. A missing
        // extra means JOURNEY.
        this.practiceType =
            PracticeType.entries[this.intent.getIntExtra("practice_type", PracticeType.JOURNEY.ordinal)]

        // These flags live on the application object. They are set before anything else in
        // onCreate, so code run later in this method already sees the current practice type.
        GarrotecApplication.isJourneyPractice =
            this.practiceType === PracticeType.JOURNEY // set value of context flag
        GarrotecApplication.isCoursePractice =
            this.practiceType === PracticeType.COURSE // set value of context flag


        GarrotecApplication.practiceFlag = "false"
        // Restores the same keys that onSaveInstanceState writes. The logic handler comes back
        // from a JSON string through Gson, not from a Serializable.
        if (savedInstanceState != null) {
            // restore the static fields saved in onSaveInstanceState
            GarrotecApplication.stepDetails =
                savedInstanceState.getSerializable("Stepdetails") as StepDetails?
            GarrotecApplication.currentExercise =
                savedInstanceState.getSerializable("lastPractise") as UserJourneyExerciseModel?
            val gson = Gson()
            val json = savedInstanceState.getString("logicHandler")
            GarrotecApplication.stepLogicHandler =
                gson.fromJson(json, UserJourneyStepLogicHandler::class.java)
        }

        // GET INSTANCE OF THE PAYMENT API
        PaymentApiImplDeprecated.getInstance()

        this.stepDetails = GarrotecApplication.stepDetails

        this.appDataRepository = AppDataRepositoryImpl.getInstance()

        this.jsonContent = ReadJsonFile.getRandomTip()

        this.userAuthApi = FirebaseUserAuth.getInstance()

        this.remoteConfigRepository = RemoteConfigRepoImpl.getInstance()

        val extras = this.intent.getExtras()
        this.isLoadingData = false

        this.placeholderLayout =
            this.findViewById<FrameLayout?>(R.id.flPlaceholder)
        this.layoverView =
            findViewById(R.id.vLayoverWithPopup)

        this.loadVolumePreferences()

        this.loadPreferences()

        GarrotecApplication.setCurrentActivity(this)

        if (extras != null) {
            this.courseId2 = extras.getString("EvaluationActivityRect.ARG_COURSE_ID")
            GarrotecApplication.courseId = this.courseId2
            this.courseKey = extras.getString("EvaluationActivityRect.ARG_COURSE_ID")
            GarrotecApplication.selectedCourseId = this.courseKey
            this.moduleId = extras.getString("EvaluationActivityRect.ARG_MODULE_ID")
            GarrotecApplication.moduleId = this.moduleId
            this.lessonId = extras.getString("EvaluationActivityRect.LESSON_ID")

            this.isCalledFromFetchMetadata = extras.getBoolean("called_from_fetch_metadata", false)

            extras.getString("EvaluationActivityRect.SCORING_LOGIC")
            this.mimeType = extras.getString("EvaluationActivityRect.SaveRecMediaID")


            this.scoringLogic = extras.getInt("EvaluationActivityRect.SCORING_LOGIC", 0)

            // An int of 0 means the scoring logic was not passed as an int. It is then read as a
            // string and defaults to 1. For example, "2" gives 2, while "abc" or a missing value
            // gives 1.
            if (this.scoringLogic == 0) {
                // the scoring logic may also be passed as a string; it defaults to 1
                var parsedLogic = 1
                try {
                    val logicFlag = extras.getString("EvaluationActivityRect.SCORING_LOGIC")
                    if (logicFlag != null) {
                        parsedLogic = Integer.parseInt(logicFlag)
                    }
                } catch (e: NumberFormatException) {
                }
                this.scoringLogic = parsedLogic
            }

            this.isPartDailyBite = extras.getBoolean("EvaluationActivityRect.ARG_IS_PART_DAILY_BITE", false)

            this.isFromWarmUp = extras.getBoolean("is_from_warm_up", false)
            GarrotecApplication.isWarmupSession = isFromWarmUp

            this.dailyBiteContent = extras.getString(
                "EvaluationActivityRect.ARG_DAILY_BITE_CONTENT",
                null
            )

            GarrotecApplication.sharedPreferences!!.getInt(
                "GenerateDailyBiteTask.LAST_ATTEMPTED_LESSON_INDEX",
                -1
            )

            this.filterMode =
                extras.getString("EvaluationActivityRect.ARG_FILTER_MODE", "none")
        }

        // finish() does not end onCreate, so the return is needed. Without it, loading would
        // continue with no lesson id.
        if (this.lessonId == null) {
            Timber.d("mLessonId is null")

            ViewUtils.showToast(
                this,
                this.getResources().getString(R.string.unable_to_get_lesson_id),
                250
            )

            this.finish()

            // return if we don't have the lesson id
            return
        }

        this.loadBestPractice()

        // Daily bite lessons take their phrases from the JSON extra. Both a null parse result and
        // an empty list close the screen before anything is fetched.
        if (this.isPartDailyBite) {
            val phraseDetails: List<PractiseLessonParams>? =
                JsonUtils.fromJsonList<PractiseLessonParams>(
                    this.dailyBiteContent, object : TypeToken<MutableList<PractiseLessonParams?>>() {
                    }.getType()
                )
            this.lessonParams = phraseDetails

            if (this.lessonParams == null) {
                Timber.d("daily bite content is empty")


                ViewUtils.showToast(
                    this,
                    "Unable to load your lesson",
                    250
                )

                this.finish()
                return
            }


            if (this.lessonParams!!.size == 0) {
                Timber.d("daily bite content is empty")


                ViewUtils.showToast(
                    this,
                    "Unable to load your lesson",
                    250
                )
                this.finish()
                return
            }
        }

        this.elapsedMillis = 0


        // Remote config values are longs and are narrowed to Int. Both values are 0 when no
        // repository is present.
        this.loopCount =
            if (this.remoteConfigRepository == null) 0 else this.remoteConfigRepository!!.getLong(
                "max_tries_for_phrase"
            )
                .toInt()
        this.maxTriesForPhrasePsa =
            if (this.remoteConfigRepository == null) 0 else this.remoteConfigRepository!!.getLong(
                "max_tries_for_phrase_for_psa"
            )
                .toInt()

        // Practice state is cleared before fetchLesson, so the new lesson starts from a reset
        // state.
        this.clearPracticeState()
        this.fetchLesson()

        this.setupObservers()

        this.getViewModel().fetchData()
    }

    override fun onDestroy() {
        // The decode task is cancelled before media resources are released.
        if (decodeTask != null) decodeTask!!.job?.cancel()
        Timber.d("LESSON_INIT_THREAD_CANCELED :=>" + decodeTask?.job?.isCancelled)

        JourneyUtils.dismissSongPopup()
        this.releaseMediaResources()
        // Each receiver is unregistered only if it was registered. The field is then nulled, so a
        // second pass does not unregister it again.
        if (this.headphoneReceiver != null) {
            this.unregisterReceiver(headphoneReceiver)
            this.headphoneReceiver = null
        }
        if (this.bluetoothReceiver != null) {
            this.unregisterReceiver(bluetoothReceiver)
            this.bluetoothReceiver = null
        }

        this.timer.cancel()

        super.onDestroy()
    }

    /**
     * A new intent that carries a lesson id relaunches this screen with that intent and closes the
     * current one. Intents without a lesson id are ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("@NewIntent: New intent received")

        val lessonId = intent.getStringExtra("EvaluationActivityRect.LESSON_ID")
        if (lessonId != null) {
            this.startActivity(intent)
            this.finish()
        }
    }

    override fun onPause() {
        JourneyUtils.pauseSongPopup()

        // The scheduler is shut down on every pause. onResume creates a new pool of 5 threads,
        // because a shut-down executor cannot be reused.
        scheduler.shutdownNow()

        // Holds lock while checking and pausing playback, so the play state cannot change between
        // the check and the pause.
        synchronized(lock) {
            // Only pause if the audio track wrapper is currently playing
            if ((this.audioTrackWrapper != null) && (this.audioTrackWrapper!!.getPlayState() == 3)) {
                Timber.d("PRACTICE_PAUSE :=> pauseSession")
                this.pausePlayback()
                if (this.audioFilePath != null && this.audioFilePath == PracticeFragment::class.java.getSimpleName()) {
                    Timber.d("PRACTICE_PAUSE :=> uiChangesOnPause")
                    this.pausePractice()
                }
            }
        }

        // AND STOP OUR COUNTDOWN THREAD
        if (!(AsyncTask.Status.PENDING == this.countdownTask?.status) && !(AsyncTask.Status.RUNNING == this.countdownTask?.status)) { // the countdown task is either null or neither pending nor running
        } else {
            this.countdownTask?.cancel(true)
            practiceFragment?.stopCountdown()
        }
        // Preferences are written on every pause, so the values read by loadPreferences stay
        // current.
        this.savePreferences()
        GarrotecApplication.isPracticeInProgress = false
        super.onPause()
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.handlePermissionsResult(requestCode, permissions, grantResults, this, this)
    }

    /**
     * Repeats the restore done in onCreate. The keys must match the ones written in
     * onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        GarrotecApplication.stepDetails =
            savedInstanceState.getSerializable("Stepdetails") as StepDetails?
        GarrotecApplication.currentExercise =
            savedInstanceState.getSerializable("lastPractise") as UserJourneyExerciseModel?
        val gson = Gson()
        val json = savedInstanceState.getString("logicHandler")
        GarrotecApplication.stepLogicHandler =
            gson.fromJson(json, UserJourneyStepLogicHandler::class.java)
        Timber.d("Executed stateonRestore")
    }


    /**
     * Only the first flag that is set is handled. It is cleared before acting, so each deferred
     * action runs once per resume.
     */
    override fun onResume() {
        JourneyUtils.resumeSongPopup()

        scheduler = Executors.newScheduledThreadPool(5)

        if (this.isLooping) {
            this.runPlaybackUpdate()
            this.isLooping = false
        } else if (this.isSaving) {
            this.isSaving = false
            this.showLessonLoadError()
        } else if (this.isPaused) {
            this.isPaused = false
            this.startPlaybackIfReady()
        } else if (this.isEvaluating) {
            this.isEvaluating = false
            this.recordDownloadHelperName()
        }

        super.onResume()
    }

    /**
     * The step details, last practice and logic handler are held in static fields on the
     * application object. They are saved here so they survive process recreation.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putSerializable("Stepdetails", GarrotecApplication.stepDetails)
        savedInstanceState.putSerializable("lastPractise", GarrotecApplication.currentExercise)
        val gson = Gson()
        val json = gson.toJson(GarrotecApplication.stepLogicHandler)
        savedInstanceState.putString("logicHandler", json)
        Timber.d("Executed stateonSave")
        Timber.d("Saved this logicHandler instance: $json")
    }

    /**
     * Reads the practice settings saved by savePreferences under layoverKey, KEY_SAVED_NUM_LOOPS,
     * FRAGMENT_TAG and KEY_LOOP_ENABLED.
     */
    fun loadPreferences() {
        this.isAudioReady =
            this.preferences.getBoolean(this.layoverKey, true)

        this.currentSegmentIndex = this.preferences.getInt(
            KEY_SAVED_NUM_LOOPS, this.getResources()
                .getInteger(R.integer.num_loops_default_val)
        )

        this.isCountInEnabled = this.preferences.getBoolean(FRAGMENT_TAG, true)

        this.isMicEnabled = this.preferences.getBoolean(KEY_LOOP_ENABLED, true)

        // A stored loop count of 1 falls back to the default value
        if (this.isAudioReady && (this.currentSegmentIndex == 1)) {
            this.currentSegmentIndex = this.getResources()
                .getInteger(R.integer.num_loops_default_val)
        }
    }

    /**
     * lastUpdateTime is shared under PitchViewParentActivity.CLICK_LOCK. It is updated even when a
     * click is rejected, so clicks arriving every 200 ms are all ignored after the first one.
     */
    fun onPlayStopClicked() {
        synchronized(PitchViewParentActivity.CLICK_LOCK) {
            val curTime = SystemClock.uptimeMillis()
            val elapsedMilliseconds = curTime - lastUpdateTime
            lastUpdateTime = curTime

            // Clicks at 1000 ms and 1250 ms are 250 ms apart, so the second one returns here.
            if (elapsedMilliseconds <= 300) { // This is regarded as a misclick.
                return
            }
        }

        this.isMetronomeOn = false

        // If we're in Practise Mode
        if (playbackMode == Utils.PLAYBACK_MODE.PRACTISING) {
            // If this is in the practise mode, then stop the audio
            // A song counts its sung segments, an exercise its finished loops.
            if ((currentPosition + loopsCompleted
                        > 0)
            ) {
                this.stopPlayback("practise_stop_by_user")
                this.isHeadphoneWarned = true

                if (isLoadingScreenShown) {
                    this.showLoadingScreen()
                }

                this.stopPractice()
                // The session then ends as a finished lesson does: encoded, evaluated and saved.
                startBackgroundSetup(false)
            } else {
                // Stop the audio
                this.stopPlayback("practise_stop_by_user")

                this.applyPlaybackMode()
            }
        } else {
            this.stopPlayback(null)

            this.applyPlaybackMode()
        }
    }

    fun onPrimaryButtonClicked() {
        this.startDownload()
    }
    private var mAudioTrackWrapper: AudioTrackWrapper? = null
    var mSourceDirPath: String? = null
    /**
     * Marked volatile so a change from one thread is visible to others.
     */
    @Volatile
    private var mPlaybackPosition = 0
    private var mPracticeMode = 0
    private var mLoopMode = 0
    private var mStartIndex = 0
    private val mEndIndex: Int
        get() = referencePitch.length()
    private var mScoringLogic: Int
        get() = scoringLogic
        set(value) { scoringLogic = value }
    private var mCurrentModule: Module? = null
    private val mPitchContourPath: String?
        get() = pitchContourPath
    private var mLastUpdateTime: Long = 0
    private var mLessonType: String? = null
    private var mIsWarmUpSession = false
    private var mPlaybackStarted = false
    var mHasHeadphone = false
    private var practiseScore = 0
    private var mLessonTitle: String? = null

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
        if (lessonType != null && RegexUtils.matches(
                lessonType,
                "exercise|singalong"
            ) || lessonType != null && RegexUtils.matches(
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

    fun savePsdsOnClose() {
        Timber.d("mPitchFileGenerated: $mPitchFileGenerated");
        Timber.d("mFdbkFileGenerated: $mFdbkFileGenerated");

        updateRemainingMinutes();
        Timber.d("PSD_LOG :=> savePSDOnCloseOrBackPress")
        saveSession(true)
        val userPsdsBodyRequest = buildPsdsRequest()
        val closingDetails = getPractiseSessionDetails()
        UserPractiseDataRepositoryImpl.getInstance().saveUserPsds(userPsdsBodyRequest, object : UserPractiseDataRepository.UserSavePsdsCallback {
            override fun onPsdsSaved(response: UserPsdsResposne?, e: Exception?) {
                onPsdsUploaded(closingDetails, response, e)
            }
        })

        // Without a lesson id, no best score is stored locally.
        mLessonId?.let {
            viewModel.setStateEvent(
                PracticeViewModel.StateEvent.SaveBestScoreInLocal(
                    it,
                    mModuleId ?: "",
                    ArrayList<Any>(songSegments ?: emptyList()),
                    computeAverageScore()
                )
            )
        }

    }

    fun triggerIntermediateEvalForSingAlong() {
        Timber.d("Setting up the task for feedback for sing along ..")

        // The task writes the pitch file, evaluates it against the pitch contour and reports the
        // averaged score of the last page of notes back to this screen.
        val task = TriggerFeedbackForSingAlong(
            pitchFilePath,
            mPitchContourPath,
            audioBaseName + ".pitch",
            audioBaseName + ".fdbk",
            sampleRate,
            audioBaseName + ".log",
            baseFrequency,
            referenceFrequency,
            pitchInstances.size,
            mStartIndex,
            mEndIndex,
            referencePitch,
            mScoringLogic
        )

        // The callback is attached before execute, so the result reaches this screen.
        task.feedbackCallback = PracticeEvalCallback(this)
        task.execute()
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
                        // A what of 0 stores the audio volume and 1 stores the metronome volume,
                        // as the callers pass them. Other values change only the track.
                        if (what == 0) {
                            mAudioVolume = progress
                        } else if (what == 1) {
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
            feedback.vadScore < 0.3f ->
                // Not sung enough
                "Sorry, we could not hear you"

            feedback.vadScore < 0.6f ->
                "Did you sing the entire section?"

            feedback.score >= 0.8f -> {
                val random = Utils.randomInt(0, Constants.POST_SEGMENT_FEEDBACK_8.size)
                getString(Constants.POST_SEGMENT_FEEDBACK_8[random])
            }

            feedback.score >= 0.6f -> {
                val random = Utils.randomInt(0, Constants.POST_SEGMENT_FEEDBACK_6.size)
                getString(Constants.POST_SEGMENT_FEEDBACK_6[random])
            }

            feedback.score >= 0.4f -> {
                val random = Utils.randomInt(0, Constants.POST_SEGMENT_FEEDBACK_4.size)
                getString(Constants.POST_SEGMENT_FEEDBACK_4[random])
            }

            feedback.score >= 0.2f -> {
                val random = Utils.randomInt(0, Constants.POST_SEGMENT_FEEDBACK_2.size)
                getString(Constants.POST_SEGMENT_FEEDBACK_2[random])
            }

            feedback.score >= 0f -> {
                val random = Utils.randomInt(0, Constants.POST_SEGMENT_FEEDBACK_0.size)
                getString(Constants.POST_SEGMENT_FEEDBACK_0[random])
            }

            feedback.score == -2f ->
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
                    mCurrentModule?.title ?: ""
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
        var loopCount = if (RegexUtils.matches(mLessonType!!, "exercise_meter|singalong_meter")) {
            currentFrame
        } else if (RegexUtils.matches(mLessonType!!, "exercise|singalong")) {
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
        PracticeFragment.timerRunning = false
        PracticeFragment.timerHandler?.removeCallbacks(PracticeFragment.timerRunnable)
        PracticeFragment.timerHandler = null
            GarrotecApplication.sLastPractiseDuration = ("" + details.getDuration())
            // When the practice data was already saved, the activity exits without saving the
            // session again.
            if (isPsdsSaved) {
                exitPractice()
            } else {
                appDataRepository!!.savePractiseSession(details) { t, exception ->
                    onSessionSaveFailed(details, this, t, exception)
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
                    scoreWindow.setOnDismissListener { resumeAfterPlayback(this) }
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
        executorService.execute { onReplayCheck(this) }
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
            else -> practiceType.name.lowercase(Locale.getDefault())
        }
    }
    @JvmField var numLoops = 0
    @JvmField var wasPractising = false

    /**
     * Unlike the click handlers, this entry has no 300 ms debounce.
     */
    fun startPractiseFromButton(startSegment: Int) {
        isMetronomeOn = true
        lessonTypeName?.let { practiceFragment?.setPractising(true, it) }
        prepareSession("practise_button", startSegment)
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
                    selectedShruti = currentLesson!!.shrutiIds!![0]
                }else{
                    appDataRepository!!.fetchShrutiMap {shruti, e->

                        onByocShrutiMapLoaded(this, userShruti, shruti, e) }
                }

                AppExecutors.getInstance().mainThread().execute { onByocShrutiReady(isCertify, this) }


            } else if (hasShruti && GarrotecApplication.shrutiMode != 2) {
                // ✅ Priority 2: User shruti matches
                selectedShruti = userShruti
                AppExecutors.getInstance().mainThread().execute { setCourseReady(isCertify, this) }
            } else {
                // ✅ Priority 3: Fetch and check mapping
                appDataRepository!!.fetchShrutiMap { shruti, e ->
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
    }
    fun handleDownloadError(downloadStatus: Constants.DOWNLOAD_STATUS) {
        Timber.e(IllegalStateException("The download could not finishDOWNLOAD_STATUS: $downloadStatus"))
        when (downloadStatus) {
            Constants.DOWNLOAD_STATUS.NO_INTERNET, Constants.DOWNLOAD_STATUS.DOWNLOAD_FAILED_MEDIA_DOWNLOAD_TIMEOUT -> {
                ViewUtils.showErrorToast(this@PracticeActivity, resources.getString(R.string.no_internet), 250, object : ViewUtils.ErrorCallBack {
                    override fun onPopupAction(pw: PopupWindow) {
                        pw.dismiss()
                        restartActivity(this@PracticeActivity)
                    }
                    override fun onPopupShown(pw: PopupWindow) {}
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
                ViewUtils.showWarningToast(this@PracticeActivity, resources.getString(R.string.technical_error), 250, object : ViewUtils.WarningCallBack() {
                    override fun onPopupShown(pw: PopupWindow, warningActionIcon: ImageView) {}



                    override fun onPopupAction(pw: PopupWindow) {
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
            override fun onPopupShown(pw: PopupWindow, actionIcon: ImageView) {
                actionIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_email_warning))
            }

            override fun onPopupDismissed(pw: PopupWindow) {
                pw.dismiss()
                Utils.emailUs(this@PracticeActivity, "Unable to initialise the recorder")
            }
        })
    }
    fun openLesson(lesson: Lesson, course: String?, courseTitle: String?) {

        // Video and quiz lessons open their own screens. Every other type opens a fresh practice
        // screen carrying the daily-bite and filter extras.
        if(RegexUtils.matches(lesson.lessonType, "video")){
            openLessonScreen(lesson.id, course, courseTitle, 0)
            return
        }

        if(RegexUtils.matches(lesson.lessonType, "quiz")){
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
    fun setRecordingLatency(recordingLatency: Long) {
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
                applyCountInAndLoopMode()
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
        if (details != null) {
            GlobalScope.launch(Dispatchers.IO) {
                appDataRepository?.savePractiseSession(details, null)
            }
        }
    }
    fun showOverlayControls() {
        findViewById<View>(R.id.overlayControls)!!.visibility = View.VISIBLE
        findViewById<Button>(R.id.bPause)!!.visibility = View.VISIBLE
        findViewById<Button>(R.id.bResume)!!.visibility = View.GONE
        findViewById<Button>(R.id.bExit)!!.visibility = View.GONE


        // Set up auto-hide after 3 seconds
        findViewById<View>(R.id.overlayControls)!!.postDelayed(
            hideOverlayTask,
            3000
        )

        // Set up listeners
        findViewById<Button>(R.id.bRestart)!!
            .setOnClickListener(overlayClickListener)
        findViewById<Button>(R.id.bPause)!!
            .setOnClickListener(overlayClickListener)
        findViewById<Button>(R.id.bMoreSettings)!!
            .setOnClickListener(overlayClickListener)
        findViewById<View>(R.id.overlayControls)!!
            .setOnClickListener(overlayClickListener)
        findViewById<Button>(R.id.bResume)!!
            .setOnClickListener(overlayClickListener)
        findViewById<Button>(R.id.bExit)!!
            .setOnClickListener(overlayClickListener)
    }
    fun loadNextLessonInList() {
        // At the last lesson id, the course modules load instead of a next lesson. lessonIds must
        // be set.
        if (currentLessonIndex == lessonIds!!.size - 1) {
            loadCourseLessons()
        } else {
            appDataRepository!!.loadLesson(lessonIds!![currentLessonIndex + 1]) { results,e ->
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
        lessonTypeName?.let { practiceFragment?.setPractising(true, it) }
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
        val popup = CouldNotHearPopup(this, popupView, supportFragmentManager)
        popup.activityHolder = object : CouldNotHearPopup.CouldNotHearAction {
            override val activity: PracticeActivity get() = this@PracticeActivity
        }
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
        appDataRepository!!.loadModules(courseId2!!) { e, results ->
            onModuleListLoaded(results, e)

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
        lessonTypeName?.let { practiceFragment?.setPractising(true, it) }
        resumeTracks()
        resumePractise()
    }
    fun applyCountInAndLoopMode() {
        // Count-in shows only outside the free tier and when currentFrame is not 1. Lesson types
        // matching the song and sing-after patterns below always hide it.
        if (!GarrotecApplication.isFreeTier && currentFrame != 1) {
            practiceFragment?.setCountInVisible(true)
        }
        else {
            practiceFragment?.setCountInVisible(false)
        }
        if (RegexUtils.matches(lessonTypeName!!, "song_meter|singafter_meter")
            || RegexUtils.matches(lessonTypeName!!, "song|singafter")
            || RegexUtils.matches(lessonTypeName!!, "singafter_meter_minus")) {
            practiceFragment?.setCountInVisible(false)
        }

        practiceFragment?.updateLoopSelection(1, currentFrame)
        synchronized(lock) {
            // Loop mode on the track is set under the lock that guards audioTrackWrapper.
            audioTrackWrapper?.setNumLoops(currentFrame)
        }
        practiceFragment?.setLoopMode(currentFrame)
    }
    fun moveToSegment(index: Long, timeInSeconds: Boolean) {

        (trackWrapper as? MetronomeAudioTrack)?.let { track ->
            // One metronome cycle lasts beatsPerCycle beats of beatIntervalMs each.
            val currentTimeInMetronome = index % (track.beatIntervalMs.toLong() * track.beatsPerCycle)
            track.seekTo(currentTimeInMetronome)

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

                override fun onPopupDismissed(popupWindow: PopupWindow) {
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

    override fun onPointsIncremented(updated: Boolean, pointsEarned: Int, totalPoints: Int, error: Exception?) {
        // The goal notification and the weekly-goal achievement are sent only when the points were
        // actually updated.
        if(updated){
            // send notification
            val notification = NotificationInternal().apply {
                category = "goal_achieved"
                timeStamp = System.currentTimeMillis()
            }
            appDataRepository!!.saveNotification(notification, { success, exception ->  onNotificationsUpdated(success, exception)}, AppExecutors.getInstance().networkIO())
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

    fun handleDownloadStatus(status: Constants.DOWNLOAD_STATUS) {
        // The timer value is sampleRate / 20 with integer division, e.g. 2205 for a 44100 sample
        // rate, and 0 while sampleRate is unset.
        downloadHelper?.startProgressTimer(sampleRate / 20)
        if (status == Constants.DOWNLOAD_STATUS.SUCCESS) {
            // java.nio.file is only available from API 26. The size read is discarded, and an
            // IOException is only printed, so the success path still continues.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val path: Path = Paths.get(lessonAudioPath)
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

    // ---------------------------------------------------------------------------------------
    // Members that the class and its callers use under these names. Where the same state stands
    // under another name above, the name here reads and writes that state.
    // ---------------------------------------------------------------------------------------

    var recorderWithDsp: AudioRecorderWithDSP?
        get() = audioRecorder
        set(value) { audioRecorder = value }
    var fragment: PracticeFragment?
        get() = practiceFragment
        set(value) { practiceFragment = value }
    var mNornelinMediaPlayer: MediaPlayer?
        get() = nornelinMediaPlayer
        set(value) { nornelinMediaPlayer = value }
    var tanpurataudiotrack: MediaPlayer?
        get() = nornelinMediaPlayer
        set(value) { nornelinMediaPlayer = value }
    val nornelinAccess: Any
        get() = mNornelinAccess
    val volumeLock: Any
        get() = mNornelinAccess
    var lectureaudiotrack: AudioTrackWrapper?
        get() = audioTrackWrapper
        set(value) { audioTrackWrapper = value }
    var metronomeTrackWrapper: AudioTrackWrapper?
        get() = trackWrapper
        set(value) { trackWrapper = value }
    var metronomeWrapper: AudioTrackWrapper?
        get() = trackWrapper
        set(value) { trackWrapper = value }
    var metronomeaudiotrack: AudioTrackWrapper?
        get() = trackWrapper
        set(value) { trackWrapper = value }
    var fallbackTrackWrapper: AudioTrackWrapper?
        get() = mAudioTrackWrapper
        set(value) { mAudioTrackWrapper = value }
    var lessonCategory: String?
        get() = lessonTypeName
        set(value) { lessonTypeName = value }
    var lesson: Lesson?
        get() = currentLesson
        set(value) { currentLesson = value }
    var currentModuleId: String?
        get() = moduleId
        set(value) { moduleId = value }
    var reference: PitchInstance?
        get() = referencePitch
        set(value) { referencePitch = value }
    var pitchInstance: PitchInstanceCircular?
        get() = circularPitch
        set(value) { circularPitch = value }
    var scheduledExecutor: ScheduledExecutorService?
        get() = scheduler
        set(value) { scheduler = value }
    var tempoBpm: Int
        get() = tempo
        set(value) { tempo = value }
    var metronome: Boolean
        get() = metronomeOn
        set(value) { metronomeOn = value }
    var teacherVoice: Boolean
        get() = isAccompanimentOn
        set(value) { isAccompanimentOn = value }
    var nornelin: Boolean
        get() = hasNornelin
        set(value) { hasNornelin = value }
    var autoMode: Boolean
        get() = isAutoLoop
        set(value) { isAutoLoop = value }
    var selectedLoopCount: Int
        get() = maxLoopCount
        set(value) { maxLoopCount = value }
    var settingsChanged: Boolean
        get() = isSettingsChanged
        set(value) { isSettingsChanged = value }
    var shrutiChanged: Boolean
        get() = isTonicChanged
        set(value) { isTonicChanged = value }
    var showMyVoice: Boolean
        get() = showBarChart
        set(value) { showBarChart = value }
    val isHistoryEnabled: Boolean
        get() = canOpenHistory()

    /** The shruti the session practises in, as the settings sheet reads and changes it. */
    inner class Session {
        var shrutiId: String?
            get() = selectedShruti
            set(value) { selectedShruti = value }
    }
    val session = Session()

    /** Applies the teacher, metronome and nornelin switches to the players. */
    fun updateAudioMix() {
        audioTrackWrapper?.setVolume(if (isAccompanimentOn) 1.0f else 0.0f)
        trackWrapper?.setVolume(if (metronomeOn) 1.0f else 0.0f)
        synchronized(mNornelinAccess) {
            val nornelinLevel = if (hasNornelin) defaultVolume else 0.0f
            nornelinMediaPlayer?.setVolume(nornelinLevel, nornelinLevel)
        }
    }

    fun resetGuidance() {
        showBarChart = true
        loopCount = maxLoopCount
    }

    fun reloadShruti() {
        relayNornelinStart(this)
        requestPermissions()
    }

    fun refreshUi() {
        refreshFragmentView()
    }

    /** Logs the practice screen's analytics events. */
    inner class PracticeAnalytics {
        fun log(event: String, lessonId: String?, shrutiId: String?, moduleId: String?, courseId: String?, value: String?) {
            val bundle = Bundle()
            bundle.putString("lesson_id", lessonId ?: this@PracticeActivity.lessonId)
            bundle.putString("shruti_id", shrutiId)
            bundle.putString("module_id", moduleId ?: this@PracticeActivity.moduleId)
            bundle.putString("course_id", courseId ?: this@PracticeActivity.courseId)
            bundle.putString("value", value)
            AnalyticsUtils.sendAnalytics(bundle, event)
        }
    }

    fun analytics(): PracticeAnalytics = PracticeAnalytics()

    // The evaluation state under the names TriggerFeedbackForSingAlong reads and sets it by.
    var isFeedbackReceived: Boolean
        get() = mPitchFileGenerated
        set(value) { mPitchFileGenerated = value }
    var isEvaluationDone: Boolean
        get() = mFdbkFileGenerated
        set(value) { mFdbkFileGenerated = value }
    val isIntermediateFeedbackEnabled: Boolean get() = shouldShowFeedback
    val isFeedbackSuppressed: Boolean get() = isPermissionPending()
    var goodScoreCount: Int
        get() = practiseScore
        set(value) { practiseScore = value }
    val requiredGoodScoreCount: Int get() = minCorrectLoops
    val completedLoops: Int get() = currentLoop
    val minCompletedLoops: Int get() = lastPosition
    val isStopOnCompletionEnabled: Boolean get() = GarrotecApplication.sCanWeStopPractiseEarly
    fun logPracticeEvent(eventName: String) = logPractiseEvent(eventName)
    var isStoppedOnCompletion: Boolean
        get() = mIsCompleted
        set(value) { mIsCompleted = value }
    val totalLoops: Int get() = currentFrame
    val pitchStartIndex: Int get() = mStartIndex
    var loopList: List<LoopInfo>?
        get() = loopInfos
        set(value) { loopInfos = value?.toMutableList() }
    var segments: List<SongSegmentsInfo>?
        get() = songSegments
        set(value) { songSegments = value }
    var isHalfTempo: Boolean
        get() = isSegmentsDoubled
        set(value) { isSegmentsDoubled = value }
    var isPlaybackActive: Boolean
        get() = isPlaying
        set(value) { isPlaying = value }
    val isScreenActive: Boolean
        get() = mIsActivityActive
    var userShruti: Shruti?
        get() = currentShruti
        set(value) { currentShruti = value }
    var tonicFrequency: Float
        get() = baseFrequency
        set(value) { baseFrequency = value }
    var userFrequency: Float
        get() = baseFrequency
        set(value) { baseFrequency = value }
    var maxPitchCents: Float
        get() = maxCents
        set(value) { maxCents = value }
    var minPitchCents: Float
        get() = minCents
        set(value) { minCents = value }
    var volumeTeacher: Int
        get() = voiceVolume
        set(value) { voiceVolume = value }
    var lectureVolumeLevel: Int
        get() = voiceVolume
        set(value) { voiceVolume = value }
    var teacher_volume: Int
        get() = voiceVolume
        set(value) { voiceVolume = value }
    var volumeAccompaniment: Int
        get() = nornelinVolume
        set(value) { nornelinVolume = value }
    var nornelinVolumeLevel: Int
        get() = nornelinVolume
        set(value) { nornelinVolume = value }
    var nornelin_volume: Int
        get() = nornelinVolume
        set(value) { nornelinVolume = value }
    var volumeMetronome: Int
        get() = mMetronomeVolume
        set(value) { mMetronomeVolume = value }
    var metronomeVolumeLevel: Int
        get() = mMetronomeVolume
        set(value) { mMetronomeVolume = value }
    var metronome_volume: Int
        get() = mMetronomeVolume
        set(value) { mMetronomeVolume = value }
    var mAudioVolume: Int
        get() = voiceVolume
        set(value) { voiceVolume = value }
    var volumeInflater: LayoutInflater?
        get() = inflater
        set(value) { inflater = value }
    var mIsCompleted: Boolean
        get() = isCompleted
        set(value) { isCompleted = value }
    var isAdvancedMode: Boolean
        get() = GarrotecApplication.advancedMode
        set(value) { GarrotecApplication.advancedMode = value }
    var loopMode: Int
        get() = mLoopMode
        set(value) { mLoopMode = value }
    var pendingSeekPosition: Int
        get() = repeatSegmentIndex
        set(value) { repeatSegmentIndex = value }
    val segmentTimes: List<SongSegmentsInfo>?
        get() = songSegments
    val hasMetronomeTrack: AudioTrackWrapper?
        get() = trackWrapper
    var segmentTitle: String?
        get() = songSegments?.getOrNull(currentSegmentIndex)?.text
        set(value) {}
    var currentSegmentType: Int
        get() = segmentType
        set(value) { segmentType = value }
    var moveToSegmentInProgress: Int
        get() = loopCounter
        set(value) { loopCounter = value }
    var isTransitioning: Boolean
        get() = loopCounter == 1
        set(value) { loopCounter = if (value) 1 else 0 }
    var scoringEnabled: Boolean
        get() = isEvalEnabled
        set(value) { isEvalEnabled = value }
    var pitchEnabled: Boolean
        get() = showBarChart
        set(value) { showBarChart = value }
    var isGuidanceEnabled: Boolean
        get() = showBarChart
        set(value) { showBarChart = value }
    val lessonRows: MutableList<ModuleDataRow>
        get() = moduleRows
    var completionShown: Boolean
        get() = isResultShown
        set(value) { isResultShown = value }
    var sessionReady: Boolean
        get() = isReadyToSave
        set(value) { isReadyToSave = value }
    var practicedDuration: Long
        get() = practiceElapsedMs
        set(value) { practiceElapsedMs = value }
    var totalDuration: Long
        get() = mLessonLengthMilliSec.toLong()
        set(value) { mLessonLengthMilliSec = value.toInt() }
    var sessionSource: String
        get() = lessonSource
        set(value) { lessonSource = value }
    var mLessonFilePath: String?
        get() = lessonTypeName
        set(value) { lessonTypeName = value }
    var mLessonVoiceAudioFilePath: String?
        get() = audioFilePath
        set(value) { audioFilePath = value }
    var mShiftSemitones: Float
        get() = semitoneShift
        set(value) { semitoneShift = value }
    var mTonicIndx: Int
        get() = tonicIndex
        set(value) { tonicIndex = value }
    /** The length of the decoded lesson track, once it is loaded. */
    var decodedTrackLengthMs: Int? = null
    var stateAudio: Boolean
        get() = isAccompanimentOn
        set(value) { isAccompanimentOn = value }
    var stateMetro: Boolean
        get() = metronomeOn
        set(value) { metronomeOn = value }
    var stateNornelin: Boolean
        get() = hasNornelin
        set(value) { hasNornelin = value }
    var isSoundLoaded: Boolean
        get() = isAudioReady
        set(value) { isAudioReady = value }
    var soundId: Int
        get() = goodScoreSoundId
        set(value) { goodScoreSoundId = value }
    var lessonState: DataState<*>? = null
    var playbackCompleted: Boolean
        get() = reachedSongEnd
        set(value) { reachedSongEnd = value }
    var autoContinueEnabled: Boolean
        get() = isAutoLoop
        set(value) { isAutoLoop = value }
    var mWaitForEncodeTask: WaitForEncodeTask?
        get() = encodeTask
        set(value) { encodeTask = value }
    var recordingMimeType: String?
        get() = mimeType
        set(value) { mimeType = value }
    var triggerActionTaken: Boolean = false
    var isWrongShrutiHandled: Boolean = false
    var isDalteZaRequested: Boolean = false
    val triggerLock = Any()
    var recordedPitchAccuracy: Float = 0f
    var recordedAudio: String? = null

    fun stopSession(reason: String?) {
        stopPlayback(reason)
    }

    fun onListeningFinished() {
        finishSong()
    }
    var oldLoopCount: Int
        get() = numLoops
        set(value) { numLoops = value }
    var userShrutiId: String?
        get() = selectedShruti
        set(value) { selectedShruti = value }

    /** The shruti the user chose for this lesson, by id. */
    var selectedShruti: String? = null
    var shrutiKey: String? = null
    var lessonShruti: Shruti?
        get() = currentShruti
        set(value) { currentShruti = value }
    var parentShruti: Shruti? = null
    // The key the lesson's notes are written in; loadPitchFile moves them from it to the user's key.
    var parentFrequency: Float
        get() = referenceFrequency
        set(value) { referenceFrequency = value }
    var semitoneShift: Float = 0f
    var voiceVolume: Int = 100
    var nornelinVolume: Int = 35
    var inflater: LayoutInflater? = null
    var lastClickTime: Long = 0L
    /** Set by the pre-practice menu: practise with headphones (true) or without. */
    var withHeadphones: Boolean = true
    var savedLoopMode: Int = 0
    var loopPending: Boolean = false
    var segmentPending: Boolean = false
    var noLoopForSegment: Boolean = false
    var stoppedByUser: Boolean = false
    var stateSettingsFlag: Boolean = false
    var isPostFreePractice: Boolean = false
    var isSegmentPlaying: Boolean = false
    var popupActionPending: Boolean = false
    var pendingState: Int = 0
    var progressCount: Int = 0
    var sceneData: SongSegmentsInfo? = null
    val loopStateNone: String get() = loopingOffLabel
    val loopStateSingle: String get() = loopingOnLabel
    val loopStateAll: String get() = autoLoopLabel
    val shrutiState: ShrutiState = ShrutiState()
    var isShowingRating: Boolean = false
    var visualizationFuture: ScheduledFuture<*>? = null
    var updateInterval: Int = 10
    var timeOffset: Float = 0f
    var nornelinStartTime: Int = 0
    var nornelinStarted: Boolean = false
    var segmentStartTime: Float = 0f
    var segmentStartOffset: Float = 0f
    var isMidiReady: Boolean = false
    var recordingLatency: Int = 0
    var nornelinOffset: Int = 0
    var userTap: Int = 0
    val segmentTap: Int = 1
    val countTap: Int = 2
    val finishTap: Int = 3
    var rightTapped: Int = 0
    var sessionState: Boolean = false
    var isLoopingSegment: Boolean = false
    var isSessionActive: Boolean = false
    var isSegmentOnHold: Boolean = false
    var isLoopFinished: Boolean = false
    var loopIndex: Int = 0
    var repeatCount: Int = 0
    val loopLimit: Int get() = maxLoops
    val finalLoopIndex: Int get() = totalLoopCount
    var isPluckSurfaceVisible: Boolean = false
    var isLoadingScreenShown: Boolean = false
    var shouldShowFeedback: Boolean = true
    var isMetronomePrepared: Boolean = false
    var playbackVolume: Float = 1f
    var loopVolume: Float = 1f
    val speedFactor: Float get() = defaultVolume
    var nornelinFileName: String? = null
    var midiTempo: Int = 120
    var midiVolume: Float = 1f
    var midiDuration: Long = 0L
    var midiFilePath: String? = null
    var lessonTypeExtra: String? = null
    var student: Shruti? = null
    val mediaInfo: Media
        get() = media ?: Media()
    var segmentPlaylist: SegmentPlaylist = SegmentPlaylist(this)

    /** Holds the shruti options offered in the settings dialog. */
    class ShrutiState {
        var shrutis: List<String>? = null
    }

    /** The playable segments of the current lesson, in playback order. */
    class SegmentPlaylist(private val activity: PracticeActivity) {
        fun getCount(): Int = activity.songSegments?.size ?: 0
    }

    /** Lesson, module and course ids this practice was started with. */
    class LessonArgs(val lessonId: String?, val moduleId: String?, val courseId: String?)

    fun lessonArgs(): LessonArgs = LessonArgs(
        lessonId ?: intent.getStringExtra("EvaluationActivityRect.LESSON_ID"),
        moduleId ?: intent.getStringExtra("EvaluationActivityRect.ARG_MODULE_ID"),
        courseId ?: intent.getStringExtra("EvaluationActivityRect.ARG_COURSE_ID")
    )

    val courseDataRepository: CourseDataRepository?
        get() = appDataRepository

    val loadLessonMetaDataVM: LoadLessonMetaDataVM by viewModels { PracticeViewModelProvider(this, 0).invoke() as ViewModelProvider.Factory }

    val practiceViewModel: PracticeViewModel
        get() = viewModel

    @JvmName("getViewModelFunction")
    fun getViewModel(): PracticeViewModel = viewModel

    @JvmName("getCurrentLessonFunction")
    fun getCurrentLesson(): Lesson? = currentLesson

    fun getCurrentCourse(): com.sydalin.garrotec.shared.course.data.Course? = course

    @JvmName("getCurrentIndexFunction")
    fun getCurrentIndex(): Int = currentLessonIndex

    fun isPracticeStarted(): Boolean = isSessionStarted

    @JvmName("getPracticeTitleFunction")
    fun getPracticeTitle(): String? = practiceTitle

    fun getPracticeTypeName(): String = practiceTypeName()

    fun getPracticeModeName(mode: Int): String = when (mode) {
        0 -> loopingOffLabel
        1 -> loopingOnLabel
        else -> autoLoopLabel
    }

    fun getSessionScore(): Double = computeAverageScore().toDouble()

    @JvmName("getBestScoreFunction")
    fun getBestScore(): Double = songSegments?.maxOfOrNull { it.bestSegmentScore.toDouble() } ?: 0.0

    fun allSegmentsScored(): Boolean = songSegments?.all { it.segmentScoreOrBest >= 0 } ?: false

    fun isLessonUnlocked(): Boolean = !isFreeTierActive || isCourseFree

    fun isEvalScreen(): Boolean = isEvaluating

    fun isTurnBasedLesson(): Boolean = lessonType == LessonType.SING_AFTER

    fun isUserTurn(): Boolean = segmentType == 1

    fun isLastTurn(): Boolean = songSegments?.let { currentPosition >= it.size - 1 } ?: true

    fun isPseudoSong(): Boolean = isByocMode

    fun isCurveEnabled(): Boolean = clickReducerEnabled

    fun isNornelinEnabled(): Boolean = hasNornelin && isNornelinLoaded

    fun isPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    fun isPermissionPending(): Boolean = GarrotecApplication.permissionPending

    fun usesRecorderClock(): Boolean = playbackMode == Utils.PLAYBACK_MODE.PRACTISING && audioRecorder != null

    /** The lesson audio's type is checked and its audio decoded (nothing else started the decode). */
    fun validateAudioType(): Boolean = prepareLessonAudio()

    @JvmName("getSampleRateFunction")
    fun getSampleRate(): Int = audioRecorder?.sampleRate ?: recorderSampleRate

    fun getMinBufferSize(): Int = AudioRecord.getMinBufferSize(44100, channelConfig, encodingFormat)

    fun getFrameSize(): Int = GarrotecApplication.frameSize

    fun showMessage(message: String) {
        ViewUtils.showMessage(this, message, 250)
    }

    fun showMessageOnUi(message: String) {
        runOnUiThread { showMessage(message) }
    }

    fun showMessageOnUi(activity: PracticeActivity, message: String) {
        activity.showMessage(message)
    }

    fun showLoadLessonFailed() {
        showLessonLoadError()
    }

    fun showError(message: String?) {
        showErrorMessage(message ?: getString(R.string.technical_error))
    }

    fun showDownloadStatus(status: Constants.DOWNLOAD_STATUS) {
        handleDownloadStatus(status)
    }

    fun relayDownloadStatus(status: Constants.DOWNLOAD_STATUS) {
        runOnUiThread { handleDownloadStatus(status) }
    }

    fun showRecorderError() {
        showRecorderInitError()
    }

    fun showRecorderError(activity: PracticeActivity) {
        activity.showRecorderInitError()
    }

    fun handleServerError(exception: AmazonClientException) {
        handleAmazonException(exception)
    }

    fun showPracticeTimeExhausted() {
        practiceFragment?.showFreeTierDialog()
        stopPractice()
    }

    /** Starts the recorded practice once the free-tier time check has passed. */
    fun startPracticeSession(isRestart: Boolean) {
        isSessionStarted = true
        if (isRestart) {
            restartPractise()
        } else {
            prepareSession("practise_button")
        }
    }

    fun setUpLessonNavigation(hasLessons: Boolean) {
        val ids = lessonIds
        val hasNext = hasLessons && ids != null && currentLessonIndex < ids.size - 1
        // The controls are the fragment's views, so they are set once the fragment has started.
        practiceFragment?.let { f -> f.lifecycleScope.launch { f.withStarted { f.updateControls(hasNext) } } }
    }

    fun updateSelectedShruti() {
        val names = shrutiNames ?: return
        val index = names.indexOf(selectedShruti)
        if (index >= 0) {
            selectedShrutiIndex = index
            tonicIndex = index
        }
        refreshFragmentView()
    }

    fun updateUi() {
        updateFragmentControls()
        updateFragmentProgress()
    }

    fun postUiUpdate() {
        runOnUiThread { updateUi() }
    }

    fun updateFragmentMode() {
        updateFragmentPlaybackMode()
    }

    fun updatePlaybackMode() {
        applyPlaybackMode()
    }

    fun refreshFragment() {
        refreshFragmentView()
    }

    fun setupModule() {
        loadCourseModule()
    }

    fun loadCourseModule() {
        val id = currentLesson?.moduleId ?: moduleId ?: return
        moduleId = id
        appDataRepository?.loadLessons(id) { e, lessons ->

            if (e == null && lessons != null) {
                lessonIds = ArrayList(lessons.map { it.id })
                currentLessonIndex = lessonIds!!.indexOf(lessonId).coerceAtLeast(0)
            }
            setUpLessonNavigation(lessons != null)
        }
    }

    fun setupPracticeViews() {
        showPracticeFragment(0f)
    }

    fun setPlaybackStarted(started: Boolean) {
        isSessionStarted = started
        practiceFragment?.setPlayEnabled(!started)
    }

    @JvmName("setScoringEnabledFunction")
    fun setScoringEnabled(enabled: Boolean) {
        isEvalEnabled = enabled
    }

    fun setNoHeadphonePopupVisible(visible: Boolean) {
        isHeadphoneWarned = visible
        practiceFragment?.setHeadphonesWarningVisible(visible)
    }

    fun setHeadphoneCheckDone(done: Boolean) {
        isHeadphoneWarned = done
    }

    fun setProgressValue(progress: Float) {
        practiceFragment?.setProgress(progress)
    }

    @JvmName("setModuleRowsFunction")
    fun setModuleRows(rows: MutableList<ModuleDataRow?>?) {
        moduleRows = rows?.filterNotNull()?.toMutableList() ?: ArrayList()
    }

    fun setSingMode(singMode: Boolean) {
        practiceFragment?.setYourTurnVisible(singMode)
    }

    fun setSingMode(activity: PracticeActivity, singMode: Boolean) {
        activity.setSingMode(singMode)
    }

    fun setAccompanimentEnabled(enabled: Boolean) {
        isAccompanimentOn = enabled
        audioTrackWrapper?.setVolume(if (enabled) 1.0f else 0.0f)
    }

    fun setLoopEnabled(enabled: Boolean) {
        loopEnabled = enabled
        isAutoLoop = enabled
    }

    fun showControls() {
        showOverlayControls()
    }

    fun hideLoading() {
        hideLoadingScreen()
    }

    fun showPlaybackMenu() {
        viewModel.handleAction(PracticeViewModel.ActionEvent.MenuSettingsClick)
        pausePractice()
    }

    fun showStopMenu() {
        handleThrottledStop()
    }

    /** Stops the current playback unless a stop came less than 300 ms before. */
    fun handleThrottledStop() {
        synchronized(PitchViewParentActivity.CLICK_LOCK) {
            val now = SystemClock.uptimeMillis()
            val elapsed = now - lastClickTime
            lastClickTime = now
            if (elapsed <= 300) return
        }
        pausePractice()
        pausePlayback()
    }

    fun onPracticeViewCreated(shouldReload: Boolean) {
        populatePracticeFragment(shouldReload)
    }

    fun showLesson(lesson: Lesson?, exception: Exception?) {
        onLessonFetched(lesson, exception)
    }

    fun onMediaLoadingFailed() {
        showLessonLoadError()
    }

    fun onPostLoadingMedias() {
        loadMediaFiles()
    }

    fun onPlaybackStopped() {
        stopPlayback(null)
    }

    fun listenAlong() {
        playbackMode = Utils.PLAYBACK_MODE.LISTENING
        onStartClick()
    }

    fun startPractice() {
        startPractice(null)
    }

    fun resumePractice() {
        pausePractiseFromClick()
    }

    fun resumePractise() {
        resumeOrRestart()
    }

    fun resumeSession() {
        resumeOrRestart()
    }

    fun resumeAfterPopup() {
        popupActionPending = false
        resumeOrRestart()
    }

    fun handlePendingPopupAction() {
        if (popupActionPending) {
            popupActionPending = false
            startPlaybackIfReady()
        }
    }

    fun dismissDalteZaPrompt() {
        pendingPause = false
        practiceFragment?.showInfoMessage(null)
    }

    fun openDalteZa() {
        pausePlayback()
        startActivityForResult(Intent(this, DalteZaActivity::class.java), 14)
    }

    fun endInterruptMode() {
        isPaused = false
        saveVolumeChanges()
    }

    fun completePractice() {
        handlePracticeCompletion()
    }

    fun finishPractice() {
        handlePracticeCompletion()
    }

    fun finishLoopPlayback() {
        finishSong()
    }

    fun stopSegment() {
        isSegmentPlaying = false
        resumeAllPlayback()
    }

    fun stopRecording() {
        synchronized(recorderLock) {
            audioRecorder?.stopRecording()
        }
        isRecording = false
    }

    fun stopPracticeAudio() {
        stopPractice()
    }

    fun stopPractise() {
        stopPractice()
    }

    fun logStopEvent(reason: String?) {
        AnalyticsUtils.logPracticeTerminated(
            GarrotecApplication.practicePercent, reason ?: "practise_stop", GarrotecApplication.currentLessonId.toString()
        )
    }

    fun logPractiseEvent(eventName: String) {
        logStopEvent(eventName)
    }

    fun restartLoop() {
        restartLoop(currentSegmentIndex)
    }

    fun restartLoop(segmentIndex: Int) {
        selectLoopSegment(segmentIndex)
        seekToSegment(segmentIndex, true)
    }

    fun repeatPhrase(position: Int) {
        seekToSegment(position, true)
    }

    fun seekToSegment(segmentIndex: Int) {
        seekToSegment(segmentIndex, true)
    }

    fun seekToSegment(segmentIndex: Int, userInitiated: Boolean) {
        if (userInitiated) {
            moveToSegmentSafely(this, segmentIndex)
        } else {
            moveToSegment(segmentIndex, false)
        }
    }

    fun seekTo(segmentIndex: Int) {
        moveToSegment(segmentIndex, false)
    }

    fun seekTo(positionMs: Long, timeInSeconds: Boolean) {
        moveToSegment(positionMs, timeInSeconds)
    }

    fun restartSegment(segmentIndex: Int) {
        seekToSegment(segmentIndex, false)
    }

    fun moveToSegmentOnUi(activity: PracticeActivity, segmentIndex: Int) {
        activity.moveToSegment(segmentIndex, false)
    }

    fun updateScoringPromptFor(segmentIndex: Int) {
        practiceFragment?.showSegmentHighlight(segmentIndex)
    }

    fun applySceneData(segment: SongSegmentsInfo, segmentIndex: Int) {
        sceneData = segment
        applyBestSegmentScore(segment, segmentIndex)
    }

    fun advanceLoop() {
        loopCount++
        moveToNextSegmentIfLooping()
    }

    fun onLoopingComplete() {
        onCompletion()
    }

    fun onLoopsFinished() {
        onCompletion()
    }

    fun navigateToNextLesson(changeType: Int) {
        handleJump(changeType)
    }

    fun startLesson(lesson: Lesson?, moduleId: String?, courseId: String?) {
        if (lesson == null) {
            showLoadLessonFailed()
            return
        }
        openLesson(lesson, moduleId ?: "", courseId ?: "")
    }

    fun saveSession(isCompleted: Boolean) {
        saveSessionToLocalDb(isCompleted)
    }

    fun saveSessionLocally(details: PractiseSessionDetails) {
        GlobalScope.launch(Dispatchers.IO) {
            appDataRepository?.savePractiseSession(details, null)
        }
    }

    fun clearState() {
        clearPracticeState()
    }

    fun restartAudioPipeline() {
        releaseMediaResources()
        prepareLessonAudio()
    }

    fun runPlaybackUpdate() {
        updateFragmentProgress()
        triggerAsyncActionsWithCurrentTime(segmentIndex, timeOffset.toLong())
    }

    /** As for a MIDI lesson's audio: the track takes the decoded audio (shifted to the user's key), then the pitch arrays and the backing track are set up. */
    fun initAudioTrack() {
        synchronized(lock) {
            if (audioTrackWrapper?.initialize(JourneyUtils.decodedAudio, JourneyUtils.audioTempo) != true) {
                postUiUpdate()
                return
            }
        }
        initPitchArray()
        setupBackingTrack()
    }

    /** The lesson's audio is ready: its volumes are set and the loading screen goes (starting a download again looped). */
    fun startAudioPlayer() {
        refreshAudioState()
    }

    fun addCallback() {
        attachAudioListeners()
    }

    fun pausePractise() {
        pausePractice()
    }

    var currentShruti: Shruti? = null
    var placeholderLayout: FrameLayout? = null
    var layoverView: View? = null
    @set:JvmName("setSettingsChangedFlag")
    var isSettingsChanged: Boolean = false
    var isRecordingPaused: Boolean = false
    var pitchTransNotes: List<NotesInfoJson>? = null
    val downloadPaths: DownloadPaths
        get() = DownloadPaths(
            (lessonFilePath ?: FileUtils.getAudioDir(this) + File.separator + lessonId) + ".m4a"
        )

    /** Where the lesson's audio is downloaded to. */
    class DownloadPaths(val localPath: String)

    val hideControlsRunnable: Runnable
        get() = hideOverlayTask

    fun logVolumeChange(name: String, screen: String, from: Int, to: Int) {
        AnalyticsUtils.logVolumeChange(name, screen, from, to)
    }

    fun endPlayback() {
        stopPlayback(null)
        finishSong()
    }

    val currentTonic: Double
        get() = currentShruti?.freqHz ?: baseFrequency.toDouble()

    fun onShrutiLoadFailed() {
        GarrotecApplication.crashReporter.recordException(IllegalStateException("Unable to load the shruti map"))
        showLessonLoadError()
    }

    fun handleNoNextModule() {
        onClickNextLesson(this)
    }

    fun openModule(lesson: Lesson?, moduleId: String, courseId: String, position: Int) {
        appDataRepository?.loadLessons(moduleId) { e, lessons ->

            if (e == null && !lessons.isNullOrEmpty()) {
                val index = (position - 1).coerceIn(0, lessons.size - 1)
                openLesson(lesson ?: lessons[index], moduleId, courseId)
            } else {
                showLoadNextLessonFailed()
            }
        }
    }

    fun openQuizModule(lesson: Lesson?, moduleId: String, courseId: String, quizType: String) {
        val intent = Intent(this, QuizActivty::class.java)
        intent.putExtra("QuizModuleActivity_ARG_MODULE_ID", moduleId)
        intent.putExtra("QuizModuleActivity_ARG_COURSE_ID", courseId)
        intent.putExtra("QuizModuleActivity_ARG_LESSON_ID", lesson?.id)
        intent.putExtra(quizType, true)
        startActivity(intent)
        finish()
    }

    fun handleNextLessonClick() {
        onClickNextLesson(this)
    }

    fun requestGenderTonicOptions(gender: String) {
        loadTonicOptions(gender, object : CourseDataRepository.TonicOptionsCallBack {
            override fun onResult(options: MutableList<String>?, e: Exception?) {
                onGenderTonicsLoaded(this@PracticeActivity, options ?: ArrayList(), e)
            }
        })
    }

    /** Another name of analyseSegments, which prepares the session's files and recording before practice starts. */
    fun startPractising(path: String, pos: Int?) = analyseSegments(path, pos)

    fun resetSession() {
        loopsCompleted = 0
        correctLoops = 0
        rightTapped = 0
        currentPosition = 0
        isCompleted = false
    }

    fun triggerIntermediateEvaluation(segmentIndex: Int, gain: Float, timePlayed: Float) {
        updatePitchValues(segmentIndex, segmentStartOffset, timePlayed)
    }

    fun finishSegmentSetup(activity: PracticeActivity, segmentIndex: Int, isAtLastSongIndex: Int) {
        activity.runOnUiThread {
            activity.moveToSegment(segmentIndex, isAtLastSongIndex)
            activity.fadeInTracks()
        }
    }

    fun triggerSingAlongFeedback() {
        triggerIntermediateEvalForSingAlong()
    }

    fun repeatWithFlags() {
        repeatSegmentIfNeeded()
    }

    fun retryLoading(activity: PracticeActivity) {
        activity.restartAudioPipeline()
    }

    fun onNextLessonLoaded(activity: PracticeActivity, data: NextLessonData?, e: Exception?) {
        handleNextLessonResult(activity, data, e)
    }

    fun showYourTurnState() {
        practiceFragment?.setYourTurnVisible(true)
        practiceFragment?.setSingingCueVisible(true)
    }

    fun showListenState() {
        practiceFragment?.setYourTurnVisible(false)
        practiceFragment?.setSingingCueVisible(false)
    }

    fun loopAllSegments() {
        loopInfos = songSegments?.map { LoopInfo(it.index, true).apply { loopAll = true } }?.toMutableList()
        startLooping()
    }

    fun onRecorderTick(activity: PracticeActivity) {
        processDspFeatures(activity)
    }

    fun refreshControls() {
        updateFragmentControls()
    }

    fun pauseTracks() {
        synchronized(lock) {
            audioTrackWrapper?.pause()
        }
        trackWrapper?.pause()
    }

    fun resumeTracks() {
        synchronized(lock) {
            audioTrackWrapper?.play()
        }
        trackWrapper?.play()
    }

    fun handlePreprocessingChanged(activity: PracticeActivity) {
        if (activity.bestAttemptsEnabled) {
            activity.uploadPreprocessedRecording()
        }
    }

    fun refreshLoadingState(activity: PracticeActivity) {
        activity.practiceFragment?.setLoading(activity.isLoadingData)
    }

    fun onPauseButtonClick() {
        if (isPausedState()) pausePractiseFromClick() else pausePractice()
    }

    fun canOpenHistory(): Boolean = lessonId != null && !isRecording

    fun setEvalMode(activity: PracticeActivity, mode: String) {
        activity.evalMode = mode
    }

    fun applySettingsChange(activity: PracticeActivity) {
        activity.savePreferences()
    }

    fun setSettingsChanged(activity: PracticeActivity, changed: Boolean) {
        activity.isSettingsChanged = changed
    }

    fun getSelectedIndex(activity: PracticeActivity): Int = activity.selectedShrutiIndex

    fun setShrutiIndex(activity: PracticeActivity, index: Int) {
        activity.selectedShrutiIndex = index
    }

    fun setPlaybackShrutiIndex(activity: PracticeActivity, index: Int) {
        activity.tonicIndex = index
    }

    fun finishLessonSetup(activity: PracticeActivity) {
        activity.updateSelectedShruti()
    }

    /** The lesson type string of the current lesson. */
    fun getLessonFilePath(activity: PracticeActivity): String? = activity.lessonTypeName

    /** The shruti id the lesson currently plays in. */
    fun getCourseTitle(activity: PracticeActivity): String? = activity.selectedShruti

    fun setShrutiId(activity: PracticeActivity, shrutiId: String) {
        activity.selectedShruti = shrutiId
        activity.isTonicChanged = true
    }

    fun setRecordingPaused(activity: PracticeActivity, paused: Boolean) {
        activity.isRecordingPaused = paused
        synchronized(recorderLock) {
            audioRecorder?.setPaused(paused)
        }
    }

    fun relayNornelinStart(activity: PracticeActivity) {
        activity.nornelinStarted = false
        activity.nornelinFileName = activity.selectedShruti
    }

    fun setPitchGuidance(activity: PracticeActivity, enabled: Boolean) {
        activity.showBarChart = enabled
    }

    fun finishSettingsApply(activity: PracticeActivity) {
        activity.updateLoopSettings()
        activity.refreshFragmentView()
    }

    fun runPlaybackModeUpdate(activity: PracticeActivity, type: LessonType, mode: Utils.PLAYBACK_MODE) {
        activity.practiceFragment?.updatePlaybackMode(mode, activity.totalLoopCount, type, activity.bufferSize)
    }

    fun handleDataState(dataState: DataState<*>) {
        handleLessonState(dataState)
    }

    fun handleDataState(activity: PracticeActivity, dataState: DataState<*>) {
        activity.handleLessonState(dataState)
    }

    fun handleActionEvent(activity: PracticeActivity, event: PracticeViewModel.ActionEvent) {
        onActionEvent(activity, event)
    }

    fun onEmailUsClicked(snackbar: Snackbar, activity: PracticeActivity, emailSub: String, view: View?) {
        onFeedbackSnackbarClick(snackbar, activity, emailSub, view)
    }

    fun getSegmentCount(activity: PracticeActivity): Int = activity.tempo

    fun getAudioTrackWrapper(activity: PracticeActivity): AudioTrackWrapper? = activity.trackWrapper

    @JvmName("getAudioTrackWrapperFunction")
    fun getAudioTrackWrapper(): AudioTrackWrapper? = audioTrackWrapper

    fun hideLoadingScreenDelayed(activity: PracticeActivity) {
        activity.hideLoadingScreen()
    }

    fun updateTickCount(tick: Int) {
        lastTickMillis = tick.toLong()
    }

    fun setSingAfterProgress(position: Int, offset: Float) {
        practiceFragment?.updateProgress(position, offset)
    }

    fun setSingAlongProgress(position: Int, offset: Float) {
        practiceFragment?.updateProgress(position, offset)
    }

    fun onOverlayClick(activity: PracticeActivity, view: View?) {
        handleOverlayClick(activity, view)
    }

    fun playSoundEffect() {
        playbackVolume = Utils.getScaledVolume(voiceVolume.toFloat(), 0F, resources.getInteger(R.integer.vol_seek_bar_max_val).toFloat())
    }

    fun goToNextModule() {
        loadNextLesson()
    }

    fun goToFirstLesson() {
        currentLessonIndex = 0
        loadCourseLessons()
    }

    fun hideRating() {
        isShowingRating = false
    }

    fun resetLoopState() {
        loopCount = 0
        loopCompleted = false
        isLoopFinished = false
    }

    fun onSampleRateUpdated(activity: PracticeActivity, success: Boolean, exception: UserDataException?) {
        handleUserDataException(success, exception)
    }

    fun logSampleRateChoice(success: Boolean, exception: UserDataException?) {
        handleUserDataException(success, exception)
    }

    fun startAudioDownload() {
        fetchLessonDetails()
    }

    fun onCourseFetched(activity: PracticeActivity, course: com.sydalin.garrotec.shared.course.data.Course?, e: Exception?) {
        activity.onCourseLoaded(course, e)
    }

    fun getPractiseSessionDetails(): PractiseSessionDetails? = buildSessionDetails()

    fun buildSessionDetails(): PractiseSessionDetails? = createPracticeSessionDetails()

    fun onFeedbackGenerated() {
        hasFeedback = true
    }

    fun buildUserPsdsBodyRequest(segments: List<SongSegmentsInfo>?): UserPsdsBodyRequest = buildSessionRequest(segments)

    fun buildPsdsRequest(): UserPsdsBodyRequest = createUserPsdsBodyRequest()

    fun onUserPsdsUploaded(details: PractiseSessionDetails?, activity: PracticeActivity, response: UserPsdsResposne?, e: Exception?) {
        activity.onPsdsUploaded(details, response, e)
    }

    fun showPracticeResult(activity: PracticeActivity, details: PractiseSessionDetails?) {
        if (details != null) activity.onSessionFinished(details)
    }

    fun processMidiLesson() {
        generateBackingAudio()
    }

    fun cancelPracticeTimer() {
        GarrotecApplication.practiceTimer?.cancel()
        GarrotecApplication.practiceTimer = null
    }

    fun onMediaFetched(activity: PracticeActivity, media: Media?, e: Exception?) {
        activity.onMediaLoaded(media, e)
    }

    fun prepareForPractice() {
        initPitchArray()
        resetSession()
    }

    fun startRecording() {
        synchronized(recorderLock) {
            audioRecorder?.setRecording(true)
        }
        isRecording = true
    }

    /** Plays the tracks again (startPlaybackIfReady downloaded the lesson again). */
    fun beginPlayback() {
        startPlaybackTasks(this)
    }

    fun onBackingTrackDecoded(activity: PracticeActivity, data: DecodedAudioData?) {
        onAudioDecoded(activity, data)
    }

    /** The lesson's voice audio is decoded: the track is set up from it and playback starts. */
    override fun onDecoded(decodedAudioData: DecodedAudioData?) {
        // The lesson's track, which handleDecodedAudio gives its listeners and the decoded audio.
        if (decodedAudioData != null) synchronized(lock) { audioTrackWrapper = AudioTrackWrapper(applicationContext, this).apply { setFilePath(mLessonAudioURL) } }
        lifecycleScope.launch {
            handleDecodedAudio(decodedAudioData != null, decodedAudioData, this@PracticeActivity)
        }
    }


    fun stopProgressUpdates() {
        cancelScheduledTasks()
        visualizationFuture?.cancel(true)
        visualizationFuture = null
    }

    fun updatePitchValues(segmentIndex: Int, startTime: Float, endTime: Float) {
        triggerPrecomputationStepForSegment(segmentIndex, startTime, endTime)
    }

    fun triggerSegmentFeedback(segmentIndex: Int, startTime: Float, endTime: Float) {
        updatePitchValues(segmentIndex, startTime, endTime)
    }

    fun processSegmentResult(segmentIndex: Int, lastSegment: Int) {
        onSegmentPlayed(lastSegment, segmentIndex)
    }

    fun resetAudioSession() {
        resetPlayback()
        currentPosition = 0
    }

    fun onSegmentStarted(segmentIndex: Int, startTime: Float, endTime: Float) {
        triggerPrecomputationStepForSegment(segmentIndex, startTime, endTime)
    }

    fun relayPlaybackOffset(playbackTime: Int, segmentIndex: Int) {
        onSegmentPlayed(playbackTime, segmentIndex)
    }

    fun completeLoop(segmentIndex: Int, isLast: Int) {
        loopsCompleted++
        if (isLast == 1) onLoopCompleted(loopsCompleted)
    }

    fun startLoopAll() {
        loopAllSegments()
    }

    fun resumePlayback(position: Int) {
        moveToSegment(position, false)
        resumeTracks()
    }

    fun updateRemainingMinutes() {
        deductRemainingMinutes()
    }

    fun relayOfflineFeedback(feedback: OfflineFeedback) {
        runOnUiThread { showFeedbackMessage(feedback) }
    }

    fun onShrutiListMissing(activity: PracticeActivity) {
        activity.onShrutiLoadFailed()
    }

    fun onByocShrutiMapLoaded(activity: PracticeActivity, userShruti: String?, shrutiMap: Map<String, Shruti>?, e: Exception?) {
        val shruti = shrutiMap?.get(userShruti)
        if (e == null && shruti != null) {
            activity.currentShruti = shruti
            activity.selectedShruti = shruti.id
        }
        AppExecutors.getInstance().mainThread().execute { setCourseReady(true, activity) }
    }

    fun onByocShrutiReady(isCertify: Boolean, activity: PracticeActivity) {
        setCourseReady(isCertify, activity)
    }

    fun setCourseReady(isCertify: Boolean, activity: PracticeActivity) {
        activity.isCourseReady = true
        activity.requestPermissions()
    }

    fun prepareRehearsal() {
        playbackMode = Utils.PLAYBACK_MODE.LISTENING
        resetPlayback()
    }

    fun startRehearsal() {
        startPractice(null)
    }

    fun onPlaybackRangeUpdated(activity: PracticeActivity, updated: Boolean, pointsEarned: Int, totalPoints: Int) {
        if (updated) {
            activity.practiceFragment?.showNotification(activity.getString(R.string.points_earned, pointsEarned), totalPoints)
        }
    }

    fun updateScoreWithDefault() {
        practiceFragment?.updateSegmentState(currentSegmentIndex, -1)
    }

    fun recordDownloadHelperName() {
        audioFilePath = downloadHelper?.javaClass?.simpleName
        startDownload()
    }
}
