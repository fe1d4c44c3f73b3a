package com.sydalin.garrotec.ui.features.practice

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import butterknife.ButterKnife
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.activities.lessons.PitchViewParentActivity
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.PaymentApiImplDeprecated
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository
import com.sydalin.garrotec.legacy.data.UserAuthAPI
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.tasks.CountdownTask
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.userjourney.UserJourneyExerciseModel
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepLogicHandler
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.JourneyUtils
import com.sydalin.garrotec.legacy.utils.JsonUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.ReadJsonFile
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import java.util.Timer
import java.util.concurrent.Executors
import timber.log.Timber

class PracticeActivity : Hilt_PracticeActivity(),
    ICountdownView, AudioTrackWrapper.OnCompletionListener, AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener, DecodeAudioTask.OnCompletionListener, AudioTrackWrapper.OnPlaybackStateChangeListener,
    RequestPermissionCallback, ProcessPermissionsGranted, IncrementUserEarnedPointsJob.PointsIncrementedCallback {
    @JvmField
    var decodeTask: DecodeAudioTask? = null
    @JvmField
    var isLoadingData: Boolean = false
    @JvmField
    var isLooping: Boolean = false
    @JvmField
    var isPaused: Boolean = false
    @JvmField
    var isEvaluating: Boolean = false
    @JvmField
    var isMetronomeOn: Boolean = false
    @JvmField
    var isSaving: Boolean = false

    @JvmField
    var countdownTask: CountdownTask? = null

    @JvmField
    var isPartDailyBite: Boolean = false
    @JvmField
    var currentPosition: Int = 0
    @JvmField
    var isFromWarmUp: Boolean = false
    @JvmField
    var dailyBiteContent: String? = null
    @JvmField
    var currentSegmentIndex: Int = 0

    @JvmField
    var filterMode: String? = null
    @JvmField
    var isMicEnabled: Boolean = false

    @JvmField
    var hasCourseTypeVariant: Boolean = false
    @JvmField
    var lessonParams: List<PractiseLessonParams>? = null
    @JvmField
    var audioFilePath: String? = null

    @JvmField
    var audioTrackWrapper: AudioTrackWrapper? = null
    @JvmField
    var jsonContent: String? = null
    @JvmField
    var headphoneReceiver: BroadcastReceiver? = null
    @JvmField
    var bluetoothReceiver: BroadcastReceiver? = null

    @JvmField
    var courseId2: String? = null
    @JvmField
    var courseKey: String? = null

    lateinit var appDataRepository: AppDataRepository
    @JvmField
    var moduleId: String? = null
    @JvmField
    var stepDetails: StepDetails? = null

    @JvmField
    var mimeType: String? = null
    @JvmField
    var lessonId: String? = null

    @JvmField
    var userAuthApi: UserAuthAPI? = null
    @JvmField
    var remoteConfigRepository: RemoteConfigRepository? = null

    @JvmField
    var scoringLogic: Int = 0
    @JvmField
    var playbackMode: Utils.PLAYBACK_MODE? = null

    @JvmField
    var loopCount: Int = 0
    @JvmField
    var maxTriesForPhrasePsa: Int = 0
    @JvmField
    var elapsedMillis: Long = 0

    @JvmField
    var currentIndex2: Int = -1
    @JvmField
    var practiceType: PracticeType =
        PracticeType.JOURNEY // possible string constants: course, journey and mentor

    lateinit var layoverKey: String
    @JvmField
    var isCountInEnabled: Boolean = false

    @JvmField
    var isAudioReady: Boolean = false
    lateinit var lock: Any

    @JvmField
    var isCalledFromFetchMetadata: Boolean = false

    @JvmField
    var practiceFragment: PracticeFragment? = null

    @JvmField
    var isHeadphoneWarned: Boolean = false
    lateinit var timer: Timer

    public override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.prepareActivity(this)
        GarrotecApplication.configureActivity(this, true)

        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_practice)

        ButterKnife.bind(this)

        val pbLoadingPracticeData = this.findViewById<ProgressBar>(R.id.pbLoadingPracticeData)
        pbLoadingPracticeData.setVisibility(View.VISIBLE)

        AnalyticsUtils.logPracticeScreenOpened()

        observeViewModel()

        val courseLessonList = this.intent.getSerializableExtra("course_lesson_list")
        if (courseLessonList != null) {
            setModuleRows(courseLessonList as MutableList<ModuleDataRow?>?)
        }
        currentIndex2 = this.intent.getIntExtra("current_selected_lesson_position", -1)

        hasCourseTypeVariant = this.intent.getBooleanExtra("has_course_type_variant", false)

        this.setTitle("")
        // The "practice_type" extra is an ordinal of PracticeType, so reordering the enum changes
        // which type an intent selects. A value outside 0..3 makes the lookup throw. A missing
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
            GarrotecApplication.lastPractise =
                savedInstanceState.getSerializable("lastPractise") as UserJourneyExerciseModel?
            val gson = Gson()
            val json = savedInstanceState.getString("logicHandler")
            GarrotecApplication.logicHandler =
                gson.fromJson(json, UserJourneyStepLogicHandler::class.java)
        }

        // GET INSTANCE OF THE PAYMENT API
        PaymentApiImplDeprecated.getInstance()

        this.stepDetails = GarrotecApplication.stepDetails

        this.appDataRepository = AppDataRepositoryImpl.getInstance()

        this.jsonContent = ReadJsonFile.getRandomTip()

        this.userAuthApi = FirebaseUserAuth.getInstance()

        this.remoteConfigRepository = RemoteConfigRepoImpl.getInstance()

        val b = this.intent.getExtras()
        this.isLoadingData = false

        this.placeholderLayout =
            this.findViewById<FrameLayout?>(R.id.flPlaceholder)
        this.layoverView =
            findViewById(R.id.vLayoverWithPopup)

        this.loadVolumePreferences()

        this.loadPreferences()

        GarrotecApplication.registerActivity(this)

        if (b != null) {
            this.courseId2 = b.getString("EvaluationActivityRect.ARG_COURSE_ID")
            GarrotecApplication.courseId = this.courseId2
            this.courseKey = b.getString("EvaluationActivityRect.ARG_COURSE_ID")
            GarrotecApplication.selectedCourseId = this.courseKey
            this.moduleId = b.getString("EvaluationActivityRect.ARG_MODULE_ID")
            GarrotecApplication.moduleId = this.moduleId
            this.lessonId = b.getString("EvaluationActivityRect.LESSON_ID")

            this.isCalledFromFetchMetadata = b.getBoolean("called_from_fetch_metadata", false)

            b.getString("EvaluationActivityRect.SCORING_LOGIC")
            this.mimeType = b.getString("EvaluationActivityRect.SaveRecMediaID")


            this.scoringLogic = b.getInt("EvaluationActivityRect.SCORING_LOGIC", 0)

            // An int of 0 means the scoring logic was not passed as an int. It is then read as a
            // string and defaults to 1. For example, "2" gives 2, while "abc" or a missing value
            // gives 1.
            if (this.scoringLogic == 0) {
                // the scoring logic may also be passed as a string; it defaults to 1
                var parsedLogic = 1
                try {
                    val logicFlag = b.getString("EvaluationActivityRect.SCORING_LOGIC")
                    if (logicFlag != null) {
                        parsedLogic = Integer.parseInt(logicFlag)
                    }
                } catch (e: NumberFormatException) {
                }
                this.scoringLogic = parsedLogic
            }

            this.isPartDailyBite = b.getBoolean("EvaluationActivityRect.ARG_IS_PART_DAILY_BITE", false)

            this.isFromWarmUp = b.getBoolean("is_from_warm_up", false)

            this.dailyBiteContent = b.getString(
                "EvaluationActivityRect.ARG_DAILY_BITE_CONTENT",
                null
            )

            GarrotecApplication.sharedPreferences!!.getInt(
                "GenerateDailyBiteTask.LAST_ATTEMPTED_LESSON_INDEX",
                -1
            )

            this.filterMode =
                b.getString("EvaluationActivityRect.ARG_FILTER_MODE", "none")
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
        if (decodeTask != null) decodeTask!!.cancel(true)
        Timber.d("LESSON_INIT_THREAD_CANCELED :=>" + decodeTask?.isCancelled())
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
        GarrotecApplication.appInstance.setPracticeActive(false)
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
        GarrotecApplication.lastPractise =
            savedInstanceState.getSerializable("lastPractise") as UserJourneyExerciseModel?
        val gson = Gson()
        val json = savedInstanceState.getString("logicHandler")
        GarrotecApplication.logicHandler =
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
        savedInstanceState.putSerializable("lastPractise", GarrotecApplication.lastPractise)
        val gson = Gson()
        val json = gson.toJson(GarrotecApplication.logicHandler)
        savedInstanceState.putString("logicHandler", json)
        Timber.d("Executed stateonSave")
        Timber.d("Saved this logicHandler instance: $json")
    }

    /**
     * layoverKey, KEY_SAVED_NUM_LOOPS, FRAGMENT_TAG and KEY_LOOP_ENABLED are lateinit. They must
     * be assigned before this runs, or the read throws.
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
            if ((currentPosition
                        > 0)
            ) {
                this.stopPlayback("practise_stop_by_user")
                this.isHeadphoneWarned = true

                if (isLoadingScreenShown) {
                    this.showLoadingScreen()
                }

                this.stopPractice()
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

    /**
     * The order of these constants is part of the intent contract, because callers pass the
     * ordinal as "practice_type".
     */
    enum class PracticeType {
        JOURNEY, COURSE, MENTOR_LESSON, BYOC_SONG
    }

    /**
     * These keys have no initializer here and must be set before any instance reads preferences.
     */
    companion object {
        lateinit var KEY_SAVED_NUM_LOOPS: String
        lateinit var FRAGMENT_TAG: String
        lateinit var KEY_LOOP_ENABLED: String
    }
}
