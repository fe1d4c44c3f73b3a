package com.sydalin.garrotec.ui.features.practice

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.lifecycle.viewModelScope
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.database.subscription.SubscriptionDatabase
import com.sydalin.garrotec.domain.common.extensions.PracticeUtils
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.UserAuthAPI
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeRequest
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.internal.PrevLesson
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.JourneyUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class PracticeActivity : Hilt_PracticeActivity(), ICountdownView,
    AudioTrackWrapper.OnCompletionListener, AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener,
    DecodeAudioTask.OnCompletionListener, AudioTrackWrapper.OnPlaybackStateChangeListener,
    RequestPermissionCallback, ProcessPermissionsGranted,
    IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    private var practiceFragment: PracticeFragment? = null

    /**
     * Guards reads of audioTrackWrapper and playbackMode in restorePracticeState and in both
     * broadcast receivers, so a receiver never checks the track while it is being swapped.
     */
    private val bufferLock = Any()

    private var lessonIds: ArrayList<String>? = null
    private var lessonParams: List<PractiseLessonParams>? = null
    private var currentLessonIndex = 0
    private var isAudioReady = false
    private var currentFrame = 0
    private var isPartDailyBite = false
    private var courseId: String? = null
    private var baseFileName: String? = null

    // Journey-related fields
    private var moduleId: String? = null
    private var lessonId: String? = null
    private var stepDetails: StepDetails? = null
    private var isFromWarmUp: Boolean = false // Flag to track if lesson is from warm-up step
    private var hasCourseTypeVariant: Boolean = false

    // CourseRow mode data
    private var moduleRows: List<ModuleDataRow> = arrayListOf()
    /**
     * Stays -1 unless set, and is passed as currentIndex to the step transition.
     */
    private var currentIndex2: Int = -1

    private var lessonType: LessonType = LessonType.SING_ALONG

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

    private var practiceType: PracticeType = PracticeType.JOURNEY
    private var titleResId: Int = R.string.practice_title // Screen title resource ID

    /**
     * Preference key written false after the layover is shown.
     */
    private val layoverKey = "loadedLayover"

    private var isCountInEnabled = false

    // Playback-related fields
    private var audioTrackWrapper: AudioTrackWrapper? = null
    private var playbackMode: Utils.PLAYBACK_MODE? = null

    // Notes fields
    private var savedMinPitchCents = 0F
    private var pitchScale2 = 0F

    private var hasTransPitch = false

    private var lessonSource: String? = null
    private var lessonType2: String? = null

    private var isPaused2 = false
    private var isLoadingData = false
    private var isPsdsSaved = false
    private var hasSubscription = false
    private var audioFilePath2: String? = null

    private var headphoneReceiver: BroadcastReceiver? = null
    private var bluetoothReceiver: BroadcastReceiver? = null

    private var appDataRepository: AppDataRepository? = null
    private var userAuthApi: UserAuthAPI? = null

    /**
     * lock and audioRecorder are lateinit and are set only inside this class. Reading either
     * before assignment throws UninitializedPropertyAccessException.
     */
    companion object {
        val KEY_SAVED_NUM_LOOPS = "saved_num_loops"
        val FRAGMENT_TAG = "practise_fragment"

        lateinit var lock: Any
            private set

        lateinit var audioRecorder: AudioRecorderWithDSP
            private set

        var defaultBufferSize: Int = 0
            private set

        var segmentCount: Int = 0
            private set
    }

    /**
     * A single Runnable instance, so removeCallbacks in pausePractice cancels the same pending
     * hide that was posted earlier.
     */
    private val hideOverlayTask = Runnable { hideOverlayControls() }

    /**
     * Records only when an audio path is set. If reading the file details throws, that exception
     * is recorded instead of the message.
     */
    fun recordFileError(message: String) {
        val crashlytics = GarrotecApplication.crashlytics
        try {
            val filePath = audioFilePath2
            if (filePath != null) {
                crashlytics.setCustomKey("sha512", com.sydalin.garrotec.ui.Utils.getFileSha512(this, filePath))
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
            audioRecorder.precomputeSegment(segmentIndex, startTime, endTime)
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
            findViewById<View>(R.id.overlayControls).removeCallbacks(hideOverlayTask)
            findViewById<Button>(R.id.bExit).visibility = View.VISIBLE
            findViewById<Button>(R.id.bPause).visibility = View.INVISIBLE
            findViewById<Button>(R.id.bResume).visibility = View.VISIBLE
        } else {
            viewModel.handleAction(PracticeViewModel.ActionEvent.PauseAction())
        }
    }

    fun finishLesson(psd: PractiseSessionDetails) {
        // Needs a journey session, a journey manager and step details. Without them an error popup
        // is shown, and confirming it finishes the activity.
        if (GarrotecApplication.journeySession != null && stepDetails != null && GarrotecApplication.journeyManager != null) {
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
                prevLesson.setCourseId(GarrotecApplication.journeySession.courseId)
                prevLesson.setModuleId(GarrotecApplication.journeySession.moduleId)
                prevLesson.setLessonId(GarrotecApplication.journeySession.lessonId)
                prevLesson.setStepId(GarrotecApplication.journeySession.stepId)
                prevLesson.setLessonTitle(lesson.getLessonTitle())
                // Read back from the intent with a default of 1.0, so a missing extra counts as a
                // full score rather than silence.
                GarrotecApplication.journeySession.score = intent.getDoubleExtra("score", 1.0)

                // A stored mean below 0.01 (for example 0.005 * 100 = 0.5) shows the
                // could-not-hear popup. The lesson is not marked finished and no step transition
                // runs.
                if (GarrotecApplication.journeySession.score * 100 < 1.0) {
                    showCouldNotHearPopup()
                } else {
                    viewModel.onLessonFinished()
                    val data = GarrotecApplication.journeyManager.getStepTransitionModel(GarrotecApplication.journeySession)
                    data.setPracticeTitle(practiceTitle)
                    data.setSegments(PracticeUtils.convertSegments(songSegments))
                    data.getLessonInfo().isMentorLesson = practiceType == PracticeType.MENTOR_LESSON
                    data.getLessonInfo().isByocSong = practiceType == PracticeType.BYOC_SONG
                    data.getLessonInfo().isExercise = lessonType == LessonType.EXERCISE
                    val filePath = "$baseFileName-bestAttempts.mp3"

                    JourneyUtils.handleStepTransition(
                        findViewById<RelativeLayout>(R.id.evaluationActivityLayout), this, data, filePath, null,
                        object : FeedbackView.LoopingCallback {
                            // Both looping flags are set before the loop action is dispatched, so
                            // the loop is handled as coming from feedback.
                            override fun onLoopSegments(segmentsToImprove: List<Int>) {
                                PracticeFragment.setFeedbackLooping(true)
                                GarrotecApplication.loopingFromFeedback = true
                                viewModel.handleAction(PracticeViewModel.ActionEvent.LoopClickFromLessonInfo(segmentsToImprove))
                            }
                        },
                        isFromWarmUp = isFromWarmUp,
                        isFromBYOCFlow = false, // Journey flow
                        moduleRows = moduleRows,
                        currentIndex = currentIndex2
                    , psd = psd, hasCourseTypeVariant = hasCourseTypeVariant)
                }
            } else {
                ViewUtils.showErrorPopup(
                    this, "Error occurred finishing lesson, restart again",
                    250, object : ViewUtils.ErrorCallBack {
                        override fun onConfirm(popupWindow: PopupWindow) {
                            this@PracticeActivity.finish()
                        }

                        override fun onCancel(popupWindow: PopupWindow) {
                        }
                    })
            }
        } else {
            ViewUtils.showErrorPopup(
                this, "There was a problem finishing your lesson, please restart again",
                250, object : ViewUtils.ErrorCallBack {
                    override fun onConfirm(popupWindow: PopupWindow) {
                        this@PracticeActivity.finish()
                    }

                    override fun onCancel(popupWindow: PopupWindow) {
                    }
                })
        }
    }

    fun requestPermissions() {
        PermissionUtils.requestPermissions(this, this)
    }

    fun prepareSession(path: String, pos: Int?) {
        val subscriptionRepository = SubscriptionDatabase
            .getDatabase(applicationContext)
            .subscriptionDao
        val active = subscriptionRepository.getActiveSubscriptions()

        // With an active subscription the flag is set at once. Otherwise it is set only when the
        // availability call returns without error. Practice starts below without waiting, so
        // hasSubscription is false until then and stays false if the call fails.
        if (active.isNotEmpty()) {
            hasSubscription = true
        } else {
            // Call API to check available practise time
            val getAvailableTimeRequest = GetAvailablePracticeTimeRequest()
            getAvailableTimeRequest.setEmail(userAuthApi!!.email)
            getAvailableTimeRequest.setRequestType("check_available_time")
            val dataRepository = UserPractiseDataRepositoryImpl.getInstance()
            dataRepository.getAvailablePracticeTime(getAvailableTimeRequest) { response, e ->
                if (e == null && response != null) {
                    hasSubscription = response.hasUnlimitedTime()
                }
            }
        }

        // practiceFragment!! throws if the fragment is not attached yet. userAuthApi!! above has
        // the same rule when there is no active subscription.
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
                params.getLessonName()
                validateLessonMetadata(true)
            } else {
                Timber.d("Getting Lessons for Module : $moduleId")
                appDataRepository!!.getLessonsForModule(moduleId!!) { lessons, e ->
                    if (e == null) {
                        // Runs before lessonIds is filled from the response, so validation sees an
                        // empty list and currentLessonIndex has not yet been updated.
                        validateLessonMetadata(false)
                        // Now get lesson ids and set current lesson index
                        for (i in 0..lessons!!.size - 1) {
                            lessonIds!!.add(lessons[i].getLessonId())
                            if (lessons[i].getLessonId().equals(lessonId)) {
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
                                override fun onConfirm(popupWindow: PopupWindow) {
                                    this@PracticeActivity.finish()
                                }

                                override fun onCancel(popupWindow: PopupWindow) {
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
        if (lessonType2 != null && practiceFragment != null) {
            // setupPractice runs only when both lessonType2 and the fragment exist.
            // audioTrackWrapper!! throws here if the track is not set.
            practiceFragment!!.setupPractice(
                maxPitchCents, minPitchCents, pitchTransNotes, circularPitch, hasTransPitch,
                sourcePitch, targetPitch, currentFrame, isCountInEnabled, songSegments, pendingItems,
                lessonType2!!, lessonName, practiceType, playbackMode, audioTrackWrapper!!.getTrackDuration(),
                lessonSource
            )
        }

        savedMinPitchCents = maxPitchCents
        pitchScale2 = minPitchCents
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
        // The headphone receiver is created and registered only once per activity. The bluetooth
        // receiver below is rebuilt and registered on every call.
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

        practiceFragment?.setLoading(false)
        practiceFragment?.setProgress(
            1,
            currentFrame
        )
        // Shown at most once per ready signal: isAudioReady is cleared and the layoverKey
        // preference is written false. lessonType2!! is only reached when isAudioReady is true,
        // because && short-circuits.
        if (isAudioReady &&
            (RegexUtils.matches(
                lessonType2!!,
                "exercise_meter|singalong_meter"
            ) ||
            RegexUtils.matches(
                lessonType2!!,
                "exercise|singalong"
            ))
        ) {
            practiceFragment?.setLayoverVisible(true)
            isAudioReady = false
            preferences.edit().putBoolean(layoverKey, false).apply()
        }

        // The lesson was reloaded in a new key: restore the layout and show the toast
        if (isLoadingData) {
            findViewById<FrameLayout>(R.id.flPlaceholder).visibility = View.VISIBLE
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
}
