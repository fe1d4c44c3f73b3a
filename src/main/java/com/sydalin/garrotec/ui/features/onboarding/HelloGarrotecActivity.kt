/*
 * Runs the onboarding greeting, in which the user speaks so their voice can be analysed and a
 * result saved. onCreate plays an intro voiceover and wires the exit icon and the buttons to click
 * handlers. checkPermissionsAndStart then either builds the DSP recorder and readies the pitch
 * view, or shows a microphone popup whose action asks for the permission. The answer to that
 * request comes back through onRequestPermissionsResult to onPermissionsGranted or
 * onRationaleDismissed. Results arrive as LiveData from HelloGarrotecViewModel, and the screen
 * finishes once SettingsViewModel reports the gender saved. Only one voiceover player is held at a
 * time, because each new one stops and releases the last.
 */
package com.sydalin.garrotec.ui.features.onboarding

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.databinding.ActivityHelloGarrotecBinding
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel
import com.sydalin.garrotec.ui.viewmodels.HelloGarrotecViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
import androidx.lifecycle.ViewModelProvider
import app.actions.CallbackInvoker
import com.sydalin.garrotec.ui.features.settingsscreen.PracticeViewModelFactoryProvider
import com.sydalin.garrotec.ui.features.settingsscreen.SettingsViewModelFactoryProvider
import app.onboarding.tasks.HelloGarrotecClickHandler
import app.onboarding.tasks.HelloGarrotecCompletionListener
import app.onboarding.tasks.HelloGarrotecStopTask
import timber.log.Timber
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

class HelloGarrotecActivity :
    PitchViewParentActivity(),
    RequestPermissionCallback,
    ProcessPermissionsGranted {

    // Binding
    lateinit var dataBinding: ActivityHelloGarrotecBinding

    // Audio
    var audioRecorder: AudioRecorderWithDSP? = null

    // ViewModels
    val helloGarrotecViewModel: HelloGarrotecViewModel by viewModels()
    val practiceViewModel: PracticeViewModel by viewModels(factoryProducer = PracticeViewModelFactoryProvider)
    val settingsViewModel: SettingsViewModel by viewModels(factoryProducer = SettingsViewModelFactoryProvider)
    /**
     * The factory is whatever CallbackInvoker(this, 11) returns, cast with as, so a result of
     * another type throws ClassCastException the first time this view model is read.
     */
    private val courseDetailsViewModel: CourseDetailsViewModel by viewModels(
        factoryProducer = { CallbackInvoker(this, 11).invoke() as ViewModelProvider.Factory }
    )
    private val gettingStartedViewModel: GettingStartedViewModel by viewModels()



    /**
     * Companion fields are shared by every instance and keep their values after the activity
     * finishes. onCreate resets only recordingStartSeconds, recordingEndSeconds and isInfiniteMode; the
     * other fields carry over from the previous run.
     */
    companion object {
        var currentFlowStep: String = "go_for_nornelin"
        var lesson: LessonModel? = null
        var lessonPosition: Int = 0
        var lessons: ArrayList<Any>? = null
        var moduleDataRow: ModuleDataRow? = null
        var practiceType: PracticeActivity.PracticeType? = null
        var recordingStartSeconds: Int = 0
        var recordingEndSeconds: Int = 0
        var isInfiniteMode: Boolean = false
        // Read from remote config once, when the companion object is first initialised, so config
        // changes later in the same process are not seen by this value.
        val voiceIntroStep2TimeSeconds: Long =
            RemoteConfigRepoImpl.getInstance().getLong("voice_intro_step_2_time_seconds")

        /** True while an instance of this screen is in front. */
        var isVisible: Boolean = false

        /**
         * Opens this screen for the flow named by source (for example "go_for_songs"), keeping the
         * lesson row and practice type it leads on to.
         */
        fun showAndSelectTab(
            context: Context?,
            source: String,
            dataRow: ModuleDataRow?,
            practiceType: PracticeActivity.PracticeType
        ) {
            currentFlowStep = source
            moduleDataRow = dataRow
            this.practiceType = practiceType
            // With a null context the companion fields are still overwritten, but no screen is
            // started.
            context?.startActivity(Intent(context, HelloGarrotecActivity::class.java))
        }

        // True only when the stored user data has a userId that is neither null nor empty.
        fun isUserDataAvailable(): Boolean {
            val repo = UserDataRepositoryProvider.getRepository()
            val userData = repo.getUserData()
            return !userData.userId.isNullOrEmpty()
        }
    }
    val pendingVoiceResumes = mutableListOf<String>()
    var voiceoverPlayer: MediaPlayer? = null
    var loadingScreen: FullScreenLoading? = null
    var slideInAnimation: Animation? = null

    var currentSessionId: String? = null
    val minListeningMillis = 10

    private val targetPitchScore = 70
    private val pitchThreshold = 0.01f

    var lastVoiceResumeId: String? = null
    var resultText: String? = null
    var retryCount = 0
    var visualTask: ScheduledFuture<*>? = null
    /** Runs the pitch updates while recording; the completion listener makes it, the stop task shuts it down. */
    var service: ScheduledExecutorService? = null

    // Lock objects
    val visualLock = Any()

    override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setFullScreen(this)
        GarrotecApplication.setKeepScreenOn(this)
        super.onCreate(savedInstanceState)

        dataBinding = ActivityHelloGarrotecBinding.inflate(layoutInflater)
        setContentView(dataBinding.root)

        loadingScreen = FullScreenLoading(this, null)
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_from_right_language)
        recordingStartSeconds = 0; recordingEndSeconds = 0; isInfiniteMode = false
        val flowList: ArrayList<String>? =
            intent.getStringArrayListExtra("on_boarding_flow_list")
        dataBinding.layoutContext.visibility = View.VISIBLE

        // The intro voiceover starts at once; setupHelloGarrotecViews stops and releases it before
        // starting its own, so it never overlaps the prompt voiceover.
        voiceoverPlayer = MediaPlayer.create(this, R.raw.hello_garrotec_intro_voiceover)
        voiceoverPlayer?.start()

        // The context title is shown as plain text, unlike the tooltip title in
        // setupHelloGarrotecViews, which is parsed as HTML.
        val titleText = RemoteConfigRepoImpl.getInstance().api
            .getString("hello_garrotec_context_setting_title")
        dataBinding.tvContextToolTipTitle.text = titleText

        // The exit icon and the three buttons each get a HelloGarrotecClickHandler bound to this
        // activity, told apart only by the index: 3 for the icon, 0 to 2 for the buttons.
        dataBinding.ivHelloGarrotecExitIcon.setOnClickListener(
            HelloGarrotecClickHandler(this, 3))

        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        dataBinding.btnContinueToSayHelloGarrotec.setOnClickListener(HelloGarrotecClickHandler(this, 0))
        dataBinding.btnTryAgain.setOnClickListener(HelloGarrotecClickHandler(this, 1))
        dataBinding.btnContinue.setOnClickListener(HelloGarrotecClickHandler(this, 2))

        // The analysed voice gives a gender, kept as the result Continue saves.
        helloGarrotecViewModel.genderLiveData.observe(this) { gender -> resultText = gender }
        // The analysed shruti ends the analysis: an empty label means no voice was found and the
        // prompt starts over; otherwise the result shows with Try again and Continue.
        helloGarrotecViewModel.shrutiPair.observe(this) { (_, label) ->
            hideListeningViews()
            if (label.isEmpty()) {
                resetHelloGarrotec()
            } else {
                dataBinding.layoutResultScreen.visibility = View.VISIBLE
                dataBinding.btnTryAgain.visibility = View.VISIBLE
                dataBinding.btnContinue.visibility = View.VISIBLE
            }
        }
        // Once the gender is saved the greeting is done and the screen closes.
        settingsViewModel.genderSaved.observe(this) {
            loadingScreen?.hide()
            finish()
        }

    }



    override fun onResume() {
        super.onResume()
        isVisible = true
    }

    override fun onPause() {
        super.onPause()
        isVisible = false
    }

    /**
     * The pitch updates' pool may be null or already shut down, and both cases are skipped; a
     * recording still running stops, and the microphone is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        service?.takeIf { !it.isShutdown }?.shutdownNow()
        audioRecorder?.run { if (isRecording()) stopRecording(); release() }
        stopVoiceover()
    }

    /**
     * The entry to recording, also called from onPermissionsGranted. With every audio permission,
     * the context layout is hidden, the prompt is shown and a fresh AudioRecorderWithDSP replaces
     * any earlier one. Without them, the permission popup appears instead.
     */
    fun checkPermissionsAndStart() {
        val hasAll = PermissionUtils.hasAllAudioPermissions(this)
        Timber.d("@@##@@## permissionsGranted :=> ${hasAll} ")
        if (hasAll) {
            dataBinding.layoutContext.visibility = View.GONE
            setupHelloGarrotecViews()
            showInitialViews()
            audioRecorder = AudioRecorderWithDSP()
            // A recorder that failed to initialise posts HelloGarrotecStopTask to the main
            // executor and closes the screen; the return keeps the lines below from configuring
            // the unusable recorder.
            if (!audioRecorder!!.isRecorderInitialized) {
                AppExecutors.getInstance().mainExecutor.execute(HelloGarrotecStopTask(this, 1))
                finish()
                return
            }
            // The threshold is targetPitchScore converted to a float, so 70 becomes 70f.
            audioRecorder!!.pitchThreshold = targetPitchScore.toFloat()
            // The placeholder pitches of the pitch view's range, as the other pitch screens build.
            buildPlaceholderPitches(-1200, 2400)
            // pitchInstances is not declared in this class; after the call above it covers the
            // same -1200 to 2400 range that setupPitchView passes to initPitchView, so the
            // recorder and the view agree.
            audioRecorder!!.pitchInstances = pitchInstances
        } else {
            showMicPermissionError()
        }
    }

    /** Shows the Hello Garrotec prompt with its tooltip, prepares the pitch view and plays the voiceover. */
    fun setupHelloGarrotecViews() {
        dataBinding.btnContinueToSayHelloGarrotec.visibility = View.GONE
        dataBinding.layoutHelloGarrotec.visibility = View.VISIBLE

        val htmlText = RemoteConfigRepoImpl.getInstance().api
            .getString("hello_garrotec_tooltip_title")
        // The tooltip title comes from remote config as HTML and is parsed in compact mode, so
        // block elements are separated by single line breaks.
        val fromHtml = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
        dataBinding.tvHelloGarrotecToolTipTitle.text = fromHtml

        setupPitchView()

        // Stopping first releases any player still held, such as the intro one from onCreate,
        // before the reference is replaced.
        stopVoiceover()
        voiceoverPlayer = MediaPlayer.create(this, R.raw.say_helloriyaz_voiceover)
        voiceoverPlayer?.start()
        // When this voiceover ends, HelloGarrotecCompletionListener is called with this activity,
        // so the next step waits for the prompt audio to finish.
        voiceoverPlayer?.setOnCompletionListener(HelloGarrotecCompletionListener(this))
    }

    /** Initialises the pitch view once it has been laid out. */
    private fun setupPitchView() {
        Timber.d("@@##@@## setupPitchView")
        // The listener removes itself before initialising, so each call initialises the view once,
        // after the next layout pass. Since every setupHelloGarrotecViews call, including each
        // reset, comes here, each attempt adds one such listener.
        dataBinding.helloGarrotecPitchView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    dataBinding.helloGarrotecPitchView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    dataBinding.helloGarrotecPitchView.initPitchView(-1200, 2400)
                }
            }
        )
    }

    /** Hides the listening text, timer and animation. */
    fun hideResultViews() {
        dataBinding.tvListening.visibility = View.GONE
        dataBinding.lottieListening.visibility = View.GONE
        // Pausing keeps the hidden Lottie animation from running on in the background.
        dataBinding.lottieListening.pauseAnimation()
        dataBinding.tvListeningTimer.visibility = View.GONE
    }

    /** Returns to the Hello Garrotec prompt, hiding result, button, listening and pitch views. */
    fun resetHelloGarrotec() {
        Timber.d("@@##@@## resetHelloGarrotec")
        // setupHelloGarrotecViews runs first, restarting the prompt voiceover and re-arming the
        // pitch-view layout listener; the hides after it then clear whatever a previous attempt
        // left visible.
        setupHelloGarrotecViews()
        dataBinding.layoutResultScreen.visibility = View.GONE
        // Clears what the pitch view drew during the last attempt, so a new try starts on an empty
        // graph.
        dataBinding.helloGarrotecPitchView.reset()
        hideToolTipViews()
        hideResultViews()
        hidePitchView()
    }

    fun hideToolTipViews() {
        dataBinding.btnTryAgain.visibility = View.GONE
        dataBinding.btnContinue.visibility = View.GONE
    }

    fun showInitialViews() {
        dataBinding.helloGarrotecLayout.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the pitch view's place and size in the layout while it
        // is hidden.
        dataBinding.helloGarrotecPitchView.visibility = View.INVISIBLE
    }

    fun hidePitchView() {
        dataBinding.helloGarrotecPitchView.visibility = View.INVISIBLE
    }

    fun hideListeningViews() {
        // Called when the shruti result arrives; the analysing animation is paused before it is
        // hidden so it stops running.
        dataBinding.lottieAnalysing.pauseAnimation()
        dataBinding.lottieAnalysing.visibility = View.GONE
        dataBinding.tvAnalysingNaturalSpeakingPitch.visibility = View.GONE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionUtils gets this activity as both its RequestPermissionCallback and its
        // ProcessPermissionsGranted, so the outcome comes back through the overrides below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this)
    }

    /**
     * On grant, the voiceover started by this setupHelloGarrotecViews call is released.
     * checkPermissionsAndStart then re-checks permissions, sets the views up again and plays a
     * fresh voiceover.
     */
    override fun onPermissionsGranted(granted: Boolean) {
        Timber.d("permissionsGranted :=> $granted")
        if (granted) {
            // Both outcomes send the same event name, told apart only by the permission_granted
            // value of yes or no.
            AnalyticsUtils.sendAnalytics(Bundle().apply { putString("permission_granted", "yes") }, "voice_input_mic_tap_allow")
            dataBinding.layoutContext.visibility = View.GONE
            setupHelloGarrotecViews()
            showInitialViews()
            stopVoiceover()
            checkPermissionsAndStart()
        } else {
            AnalyticsUtils.sendAnalytics(Bundle().apply { putString("permission_granted", "no") }, "voice_input_mic_tap_allow")
            showMicPermissionError()
        }
    }

    /**
     * A dismissed rationale counts as a refusal: it sends the no event and shows the popup again,
     * whose action lets the user ask once more.
     */
    override fun onRationaleDismissed() {
        AnalyticsUtils.sendAnalytics(Bundle().apply { putString("permission_granted", "no") }, "voice_input_mic_tap_allow")
        showMicPermissionError()
    }
    override fun onPermissionDenied() {}

    fun showMicPermissionError() {
        ViewUtils.showErrorToastWithAction(
            this,
            resources.getString(R.string.microphone_permission_required),
            object : ViewUtils.ErrorCallBack {
                override fun onPopupAction(popupWindow:
                                           android.widget.PopupWindow
                ) {
                    // Tapping the popup action asks for the audio permissions again, and the
                    // result is routed through onRequestPermissionsResult.
                    PermissionUtils.requestAudioPermissions(
                        this@HelloGarrotecActivity, this@HelloGarrotecActivity)
                    popupWindow.dismiss()
                }

                override fun onPopupShown(popupWindow: android.widget.PopupWindow) { /* no-op */
                }
            }
        )
    }
    /**
     * Clearing the field after release makes repeat calls do nothing, for example finish followed
     * by onDestroy.
     */
    fun stopVoiceover() { voiceoverPlayer?.stop(); voiceoverPlayer?.release(); voiceoverPlayer = null }
    /**
     * Every way this screen closes, whether from the saved gender or a recorder that failed to
     * initialise, releases the voiceover and plays the hold and pull-out transition.
     */
    override fun finish() { super.finish(); stopVoiceover(); overridePendingTransition(R.anim.hold, R.anim.pull_out)
    }
}
