package com.sydalin.garrotec.ui.features.record

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.google.android.exoplayer2.PlaybackParameters
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.databinding.ActivitySmartNornelinBinding
import com.sydalin.garrotec.domain.model.practice.VoiceMetrics
import com.sydalin.garrotec.domain.usecase.GetAllShrutisUseCase
import com.sydalin.garrotec.domain.usecase.GetScalesInTraditionUseCase
import com.sydalin.garrotec.legacy.fragments.DownloadProgressUIFragment
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular
import com.sydalin.garrotec.legacy.internal.PitchInstanceElem
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.payment.BillingProviderImpl
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.practice.analysis.PitchAnalysisService
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.bottomsheets.PremiumBottomSheetDialogFragment
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity
import com.sydalin.garrotec.ui.features.record.state.NornelinSettingsState
import com.sydalin.garrotec.ui.features.settingsscreen.PracticeViewModelFactoryProvider
import com.sydalin.garrotec.ui.viewmodels.MainViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject as koinInject
import app.actions2.ShrutiLoadCallback
import app.nornelin.DownloadStatusTask
import app.nornelin.SmartNornelinActions
import app.nornelin.SmartNornelinClickListener
import app.nornelin.SmartNornelinResultCallbacks
import app.nornelin.SmartNornelinTraditionCallback
import app.nornelin.NornelinTask
import timber.log.Timber
import timerx.Stopwatch
import timerx.StopwatchBuilder
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.abs
import com.sydalin.garrotec.shared.global.Constants as GlobalConstants

class SmartNornelinHomeActivity : PitchViewParentActivity(),
    PermissionUtils.PermissionUtilsContract.RequestPermissionCallback,
    PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted,
    DownloadProgressUIFragment.DownloadListener,
    PurchasesUpdatedListener {
    var isMediaReady = false
    var recordingRemotePath: String? = null
    var voicePitchInstance: PitchInstanceCircular? = null
    var displayPitchInstance: PitchInstanceCircular? = null
    var broadcastReceiver: BroadcastReceiver? = null
    var practiceFragmentReceiver: BroadcastReceiver? = null
    var headphoneReceiver: BroadcastReceiver? = null
    var scaleName: String? = null
    var isNornelinEnabled: Boolean = false
    var userAuth: FirebaseUserAuth? = null
    var remoteConfigRepo: RemoteConfigRepoImpl? = null
    var pendingData: Any? = null
    var bottomSheetState: ModalBottomSheetState? = null
    var dspFuture: ScheduledFuture<*>? = null
    var visualizerFuture: ScheduledFuture<*>? = null
    var appDataRepository: AppDataRepository? = null
    var recordingFilePath: String? = null
    var selectedScaleId: String? = null
    var selectedScale: Scale? = null
    var loadingTip: String? = null
    lateinit var binding: ActivitySmartNornelinBinding
    var timeSpentText: String? = null
    var isOpenedFromNotification = false
    var isSessionSaved = false
    var pendingTargetId: String? = null
    var clapsGained = 0
    var fullScreenLoading: FullScreenLoading? = null
    var isIntermediateSheetVisible = false
    var downloadProgressFragment: DownloadProgressUIFragment? = null
    var isSummarySheetVisible = false
    var intermediateClaps = 0
    var currentPitch = 0f
    var noteRange: Pair<Int, Int>? = null
    var lastVolume: Float? = null
    var pitchOffset = 0f
    var isPracticeReady = false
    var noteCount = 0
    var isVoiceDetected = false
    var isNoteDetected = false
    var targetTraditionId: String? = null
    var audioRecorder: AudioRecorderWithDSP? = null
    var isRecording = false
    var isSessionPausedByUser = false
    var stopwatch: Stopwatch? = null
    var recordingStartTimeMillis = 0L
    var recordingStartTimeInSeconds = System.currentTimeMillis()
    var recordingEndTimeInSeconds = System.currentTimeMillis()
    val smartNornelinFragment: SmartNornelinFragment = SmartNornelinFragment()
    var currentFragment: Fragment = smartNornelinFragment

    val practiceViewModel: PracticeViewModel by viewModels(factoryProducer = PracticeViewModelFactoryProvider)
    val meTabViewModel: MeTabViewModel by viewModels()
    val billingProvider: BillingProviderImpl = BillingProviderImpl(this)
    val getPremiumViewModel: GetPremiumViewModel by viewModels(factoryProducer = { SmartNornelinActions(this, 1)() as ViewModelProvider.Factory })
    val mainViewModel: MainViewModel by viewModels()
    val musicInterestViewModel: MusicInterestViewModel by viewModels()
    val galveLorViewModel: GalveLorViewModel by viewModels()
    var voiceMetrics = VoiceMetrics()
    val pitchDataList = ArrayList<PitchInstanceElem>()
    val loadingText = "..."
    val getAllShrutisUseCase: GetAllShrutisUseCase by koinInject()
    val getScalesInTraditionUseCase: GetScalesInTraditionUseCase by koinInject()
    val pitchAnalysisService: PitchAnalysisService by koinInject()

    var nornelinSettings: NornelinSettingsState by mutableStateOf(NornelinSettingsState())
    var shrutis: List<Shruti> = emptyList()
    var showSettingsSheet: Boolean by mutableStateOf(false)
    val visualizerIntervalMs = 20
    var shouldSaveRecording = true
    var scales: List<Scale> = emptyList()
    val clapTimestamps = HashMap<Long, Boolean>()
    var intermediateTimeSpent = "00:00"
    val sessionSummaryBottomSheetListener = object {}
    /**
     * Starts at the same -10000 value that marks a sample with no pitch.
     */
    var lastPitchValue = -10000.0f

    // Weights of the moving average used for sub pixel smoothing
    val avgFilter = floatArrayOf(0.7f, 0.8f, 0.9f, 1.0f, 0.9f, 0.8f, 0.7f)

    companion object {
        private const val SAVED_VOLUME_NORNELIN_1 =
            "com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_VOLUME_NORNELIN_1"
        private const val SAVED_METRONOME_BPM =
            "com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_BPM"
        private const val SAVED_METRONOME_VOLUME =
            "com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_VOLUME"
        private const val NORNELIN_MUTE_STATE =
            "com.sydalin.garrotec.legacy.activities.lessons.SmartNornelinActivity.NORNELIN_MUTE_STATE"

        /**
         * Opens the sessions history; the home screen sets it before starting this activity.
         */
        @JvmField
        var sInstance: (() -> Unit)? = null

        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, SmartNornelinHomeActivity::class.java)


        @JvmField
        var isNornelinMuted = false

        @JvmField
        var isHeadPhoneConnected = false

        // Guards every start, stop and release of audioRecorder.
        @JvmField
        val recorderLock = Any()

        @JvmField
        val drawnPitchList = ArrayList<Any>()

        @JvmField
        val addedPitchList = ArrayList<Any>()

        @JvmField
        val extraPitchList = ArrayList<Any>()

        // Does nothing if the activity is no longer active. No internet and other failures finish
        // the activity when the dialog is dismissed. A media download timeout offers a retry that
        // reloads the nornelin.
        @JvmStatic
        fun handleDownloadStatus(status: Constants.DOWNLOAD_STATUS, activity: SmartNornelinHomeActivity) {
            Timber.e(IllegalStateException("The download could not finishDOWNLOAD_STATUS: $status"))
            val isActive = activity.mIsActivityActive
            if (isActive) {
                if (status == Constants.DOWNLOAD_STATUS.NO_INTERNET) {
                    ViewUtils.showMessageDialog(
                        activity,
                        activity.resources.getString(R.string.no_internet)
                    ) { activity.finish() }
                } else if (status == Constants.DOWNLOAD_STATUS.DOWNLOAD_FAILED_MEDIA_DOWNLOAD_TIMEOUT) {
                    if (isActive && !activity.isFinishing) {
                        ViewUtils.showRetryDialog(
                            activity,
                            activity.resources.getString(R.string.disaster_msg_retry)
                        ) { activity.loadNornelinAndProceed() }
                    }
                } else {
                    ViewUtils.showMessageDialog(
                        activity,
                        activity.resources.getString(R.string.technical_error)
                    ) { activity.finish() }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The application is prepared and this activity registered before super.onCreate, ahead of
        // any fragment restoration.
        GarrotecApplication.setKeepScreenOn(this)
        GarrotecApplication.setCurrentActivity(this)
        super.onCreate(savedInstanceState)

        binding = ActivitySmartNornelinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupComposeBottomSheet()
        setUpSmartNornelinHeader()
        binding.premiumRibbonLayout.setContent {
            val showPremiumRibbon = getPremiumViewModel.premiumRibbonVisible.collectAsState()
            val ribbonState = mainViewModel.freePracticeTimeLeftFlow.collectAsState()
            if (showPremiumRibbon.value == true) {
                GarrotecTheme(darkTheme = false) {
                    PremiumRibbonContent(ribbonState, this@SmartNornelinHomeActivity)()
                }
            }
        }
        observeHeadphoneConnection()
        intent.extras?.let {
            isOpenedFromNotification = it.getBoolean("IS_SCREEN_OPENED_FROM_NOTIFICATION", false)
        }
        Utils.changeStatusBarDisplay(window)
        val statusBarHeightResId = window.windowStyle.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightResId > 0) {
            Utils.sStatusBarHeight = window.windowStyle.resources.getDimensionPixelSize(statusBarHeightResId)
        }
        val title = getString(R.string.analysing_your_practise)
        fullScreenLoading = FullScreenLoading(this, title)
        appDataRepository = AppDataRepositoryImpl.getInstance()
        remoteConfigRepo = RemoteConfigRepoImpl.getInstance()
        userAuth = FirebaseUserAuth.getInstance()

        setMusicStyleObserver()
        musicInterestViewModel.getAllMusicGenres()
        binding.initHomeScreenLoader.visibility = View.VISIBLE
        initCountUpTimerElements()
        loadingTip =
            "While singing, sit in a comfortable position. Your back should always be straight."
        val endInertiaMillis = remoteConfigRepo?.getLong("breath_control_end_threshold")?.toInt() ?: 0
        Timber.d("The end intertia millisecs are: $endInertiaMillis")
        setMParentLayout(binding.flPlaceholder)

        intent.extras?.let {
            val practiseActivityAction = it.getInt("FreePractiseActivity.ARG_INIT_ACTION", -1)
            if (practiseActivityAction == -1) {
                try {
                    Integer.valueOf(it.getString("FreePractiseActivity.ARG_INIT_ACTION"))
                } catch (e: Exception) {
                    Timber.d("Exception in parsing integer value ..$e")
                }
            }

            it.getInt(
                "FreePracticeActivity.ARG_LOADING_PAGE_TITLE",
                R.string.home_advanced_nornelin
            )
        }

        // With no tradition supplied, the user's saved tradition is used. It drives the shruti
        // lookup in userTraditionAndProceed.
        if (targetTraditionId == null) {
            targetTraditionId = UserDataRepositoryProvider.getRepository().getUserData().musicGenreId
        }

        val mSharedPreference = getPreferences(Context.MODE_PRIVATE)
        // Volumes default to the maximum slider value, and BPM defaults to 80, the base tempo used
        // in updateMetronomeTempo.
        mNornelinVolume = mSharedPreference.getInt(
            SAVED_VOLUME_NORNELIN_1,
            resources.getInteger(R.integer.vol_seek_bar_max_val_nornelin)
        )
        isNornelinMuted = mSharedPreference.getBoolean(NORNELIN_MUTE_STATE, false)
        mMetronomeBpm = mSharedPreference.getInt(SAVED_METRONOME_BPM, 80)
        mMetronomeVolume = mSharedPreference.getInt(
            SAVED_METRONOME_VOLUME,
            resources.getInteger(R.integer.vol_seek_bar_max_val_metronome)
        )

        meTabViewModel.getVoiceResume()

        // A tip-only placeholder fills the container until the nornelin download fragment replaces
        // it.
        if (!isFinishing && mIsActivityActive) {
            val dpFrag = DownloadProgressUIFragment.newInstance(
                null,
                null,
                loadingText,
                false,
                loadingTip
            )
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.flPlaceholder, dpFrag)
            transaction.commit()
        }
        userTraditionAndProceed()

        binding.ivSmartNornelinPlayBtn.setOnClickListener(SmartNornelinClickListener(this, 1))
        clapsGained = 0
        galveLorViewModel.setClapsCount(0)
        binding.settings.setOnClickListener(NornelinSettingsClickListener(this))
        binding.muteSettings.setOnClickListener(SmartNornelinClickListener(this, 0))

        // The new-session and reset-session results come back from fragments through these keys.
        supportFragmentManager.setFragmentResultListener(
            "newSessionRequestKey",
            this,
            SmartNornelinResultCallbacks(this, 0)
        )
        supportFragmentManager.setFragmentResultListener(
            "resetSessionRequestKey",
            this,
            SmartNornelinResultCallbacks(this, 1)
        )
    }

    fun setupComposeBottomSheet() {
        val composeView = findViewById<ComposeView>(R.id.bottomSheetComposeView)
        composeView?.setContent {
            SmartNornelinBottomSheetContent(this@SmartNornelinHomeActivity)
        }
    }

    fun setMusicStyleObserver() {
        lifecycleScope.launch {
            musicInterestViewModel.genres.collect {
                setupTitle()
            }
        }
    }

    fun setUpSmartNornelinHeader() {
        binding.ivSmartNornelinHeader.setContent {
            GarrotecTheme(darkTheme = false) {
                SmartNornelinHeaderContent(this@SmartNornelinHomeActivity)
            }
        }
    }

    /**
     * Sets the existing binding's root as content again, so every Compose host and click listener
     * is set up once more.
     */
    fun reinitializeXmlUi() {
        isSummarySheetVisible = false
        setContentView(binding.root)
        setupComposeBottomSheet()
        setUpSmartNornelinHeader()
        binding.premiumRibbonLayout.setContent {
            val showPremiumRibbon = getPremiumViewModel.premiumRibbonVisible.collectAsState()
            val ribbonState = mainViewModel.freePracticeTimeLeftFlow.collectAsState()
            if (showPremiumRibbon.value == true) {
                GarrotecTheme(darkTheme = false) {
                    ReinitializeXmlUiContent(ribbonState, this@SmartNornelinHomeActivity).Content()
                }
            }
        }
        initUI()
        binding.ivSmartNornelinPlayBtn.setOnClickListener(SmartNornelinClickListener(this, 1))
        observeHeadphoneConnection()
        setupTitle()
    }

    fun observeHeadphoneConnection() {
        val context = binding.root.context
        headphoneReceiver?.let { context.unregisterReceiver(it) }
        headphoneReceiver = Utils.observeHeadphoneConnection(context, SmartNornelinActions(this, 0))
    }

    override fun onPermissionDenied() {
        ViewUtils.showSnackbar(R.string.settings_change_for_permissions, binding.flPlaceholder)
    }

    override fun onPermissionsGranted(permissionsGranted: Boolean) {
        if (permissionsGranted) {
            if (!FileUtils.createAppFolders(applicationContext)) {
                ViewUtils.showErrorSnackbar(
                    binding.flPlaceholder, R.string.create_folders_failed,
                    "Unable to create folder", this
                )
                return
            }
            loadNornelinAndProceed()
        } else {
            handlePermissionsDenied()
        }
    }

    override fun onRationaleDismissed() {
        handlePermissionsDenied()
    }

    fun handlePermissionsDenied() {
        val executors = AppExecutors.getInstance()
        executors.mainExecutor.execute(NornelinTask(this, 7))
    }

    /**
     * Asks for the audio permission on the main thread; the grant goes on to
     * loadNornelinAndProceed.
     */
    fun startBackgroundTask() {
        AppExecutors.getInstance().mainExecutor.execute(NornelinTask(this, 7))
    }

    /**
     * Players and recorder are released before a reload. Without the nornelin the tonic is fixed at
     * 130.81 Hz and the download screen is shown directly. With it, scale data for the selected
     * shruti is fetched first.
     */
    fun loadNornelinAndProceed() {
        releaseMediaResources()
        if (!isNornelinEnabled) {
            mTonicFrequency = 130.81f
            showDownloadProgressFragment()
        } else {
            val repository = appDataRepository!!
            repository.fetchShruti(GarrotecApplication.getSmartNornelinShruti()
, ShrutiLoadCallback(this, 1))
        }
    }

    fun userTraditionAndProceed() {
        Timber.d("SmartNornelin userTraditionAndProceed mTargetTraditionId:$targetTraditionId")
        Timber.d("SmartNornelin userTraditionAndProceed mAppDataRepo:$appDataRepository")
        targetTraditionId?.let { traditionId ->
            appDataRepository?.fetchTradition(traditionId, SmartNornelinTraditionCallback(this))
        }
    }

    fun updateNornelinSettingsState() {
        nornelinSettings = NornelinSettingsState(
            allShrutis = shrutis,
            availableScales = scales,
            selectedShrutiId = GarrotecApplication.getSmartNornelinShruti()
,
            selectedScaleId = selectedScaleId,
            nornelinVolume = mNornelinVolume,
            tempoBpm = mMetronomeBpm,
            metronomeVolume = mMetronomeVolume
        )

    }

    /**
     * The range is in cents, with 1200 cents per octave. Without the nornelin it spans three
     * octaves below to five above. With the nornelin it spans one octave below to two above.
     */
    fun updatePitchRange() {
        val lowerCents: Int
        val upperCents: Int
        if (!isNornelinEnabled) {
            lowerCents = -3600
            upperCents = 6000
        } else {
            lowerCents = -1200
            upperCents = 2400
        }
        setPitchRangeCents(lowerCents.toFloat(), upperCents.toFloat())
        // Without the nornelin no scale gives the pitch lines: the recorder gets the placeholder
        // pitches of the range, as the other pitch screens build.
        if (!isNornelinEnabled) buildPlaceholderPitches(lowerCents, upperCents)
    }

    fun showDownloadProgressFragment() {
        isMediaReady = false
        val shruti = GarrotecApplication.getSmartNornelinShruti()

        val scaleId = selectedScale?.id
        val fragment = DownloadProgressUIFragment.newInstance(
            shruti, scaleId, loadingText, isNornelinEnabled, loadingTip
        )
        downloadProgressFragment = fragment
        currentFragment = fragment
        if (!supportFragmentManager.isDestroyed) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.flPlaceholder, fragment)
            // Allows state loss because this can run from callbacks after the activity state has
            // been saved.
            transaction.commitAllowingStateLoss()
            Date().time
        }
    }

    /**
     * Status of the download fragment, which reaches this activity as its listener. Only the
     * fragment shown by showDownloadProgressFragment counts: the tip placeholder's status and any
     * status after a success are ignored. The follow-up task runs on the disk IO executor.
     */
    override fun onStatusChanged(status: Constants.DOWNLOAD_STATUS) {
        if (downloadProgressFragment == null) return
        if (status == Constants.DOWNLOAD_STATUS.SUCCESS) {
            AppExecutors.getInstance().ioExecutor.execute(NornelinTask(this, 8))
            downloadProgressFragment = null
        } else {
            runOnUiThread(DownloadStatusTask(status, this))
        }
    }

    override fun onStatusUpdated(status: Constants.DOWNLOAD_STATUS) {
        if (downloadProgressFragment == null) return
        if (mIsActivityActive && !isFinishing) {
            runOnUiThread(DownloadStatusTask(this, status))
        }
    }

    /**
     * Connection failures whose message contains "failed to connect" are shown as the no-internet

     * string. Dismissing the dialog restarts the download screen.
     */
    fun showRetryErrorMsg(msg: String?) {
        Timber.e("showRetryErrorMsg")
        ViewUtils.showMessageDialog(
            this,
            if (msg != null && msg.contains("failed to connect")) resources.getString(R.string.no_internet) else msg
        ) { showDownloadProgressFragment() }
    }

    /**
     * Reads a .pitch file written by SessionSaveRunnable, one "seconds<TAB>Hz" row per frame, into
     * its times and pitches. Null when the file cannot be read or holds no rows.
     */
    fun readPitchData(path: String): Pair<List<Double>, List<Double>>? {
        val times = ArrayList<Double>()
        val pitches = ArrayList<Double>()
        try {
            File(path).forEachLine { line ->
                val parts = line.trim().split('\t')
                if (parts.size >= 2) {
                    val time = parts[0].toDoubleOrNull()
                    val pitch = parts[1].toDoubleOrNull()
                    if (time != null && pitch != null) {
                        times.add(time)
                        pitches.add(pitch)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to read the pitch data from $path")
            return null
        }
        return if (times.isEmpty()) null else Pair(times, pitches)
    }

    fun addPractiseFrag() {

        val fragment = smartNornelinFragment
        Timber.e("addPractiseFrag")
        if (!isFinishing && !supportFragmentManager.isDestroyed) {
            try {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.hide(currentFragment)
                transaction.show(fragment)
                transaction.commit()
                currentFragment = fragment
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Does sub pixel smoothing
     * @param pitch
     * @param index
     */
    fun subPixelSmoothing(pitch: PitchInstanceCircular?, index: Int) {
        val buffer = pitch!!.cents
        val n: Int = buffer.capacity
        if (buffer.data[index] != -10000.0f) {
            var correctionFn = 0.0f
            var weightedSum = 0.0f
            for (i in avgFilter.indices) {
                val data = pitch.cents.data
                val current = data[index]
                // Neighbour positions run from index - 3 to index + 3 and wrap modulo n. Adding n
                // keeps the left operand non-negative at the start of the buffer, so for index 1
                // the first tap reads n - 2.
                val id: Int = (index - 3 + i + n) % n
                // Only neighbours within 200 of the current value contribute, so a jump or a
                // -10000 gap does not drag the average. The current sample always passes, so
                // correctionFn is at least 1.0 and the division cannot be by zero.
                if (abs(current - data[id]) < 200.0f) {
                    val value = pitch.cents.data[id]
                    val weight = avgFilter[i]
                    correctionFn += weight
                    weightedSum = value * weight + weightedSum
                }
            }
            // With all seven taps accepted the weights sum to 5.8. If only the 0.9 tap at index -
            // 1 is rejected, the divisor becomes 4.9, and a run of 100s with one 500 still
            // averages to 100.
            val data = pitch.cents.data
            data[index] = weightedSum / correctionFn
            // The buffer keeps a mirrored copy n slots ahead, so the smoothed value must be
            // written to both halves or the two copies would disagree.
            data[index + n] = data[index]
        }
    }

    fun initUI() {
        Timber.d("initUI isHeadPhoneConnected: $isHeadPhoneConnected")
        if (isHeadPhoneConnected) {
            updateMuteIcon()
            smartNornelinFragment.hideNoHeadphoneToolTip()

        } else {
            showHeadphoneDisconnectedIcon()
        }
        updateSettingsVisibility()
    }

    /**
     * Settings are hidden while recording, so nornelin settings cannot change mid-session.
     */
    fun updateSettingsVisibility() {
        binding.settings.visibility = if (!isRecording) View.VISIBLE else View.GONE
    }

    fun showHeadphoneDisconnectedIcon() {
        binding.muteSettings.setImageResource(R.drawable.ic_volume_disabled_nornelin)
    }

    fun updateMuteIcon() {
        if (isNornelinMuted) {
            binding.muteSettings.setImageResource(R.drawable.ic_nornelin_volume_off)
        } else {
            binding.muteSettings.setImageResource(R.drawable.ic_nornelin_volume_on)
        }
    }

    fun setupTitle() {
        // The title reads vocal monitor for traditions in VOCAL_MONITOR_TRADITIONS and smart
        // nornelin otherwise. It is refreshed whenever music interests change.
        val s = if (GlobalConstants.categories.contains(
                UserDataRepositoryProvider.getRepository().getUserData().musicGenreId
            )
        ) getString(R.string.home_vocal_monitor) else getString(R.string.smart_nornelin)
        try {
            smartNornelinFragment.updateTitle(s)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        getPremiumViewModel.updatePremiumRibbonVisibility()
        lifecycleScope.launch {
            GlobalRepository.getInstance().getAvailablePracticeTime()
        }
        val loaderText = if (GlobalConstants.categories.contains(
                UserDataRepositoryProvider.getRepository().getUserData().musicGenreId
            )
        ) {
            getString(R.string.loading_vocal_monitor)
        } else {
            getString(R.string.loading_smart_nornelin)
        }
        binding.tvLoadingMessage.text = loaderText
        // Headphone state is re-read on every resume because it may have changed while the
        // activity was in the background.
        isHeadPhoneConnected = Utils.isHeadphoneConnected(this)
        if (mExecutorService?.isShutdown != false) {
            mExecutorService = Executors.newScheduledThreadPool(2)
        }
        initUI()
        // Coming back to a session the user did not pause: the session is paused and the
        // intermediate sheet is shown with the time and claps captured at this moment. The sheet
        // flags stop this from firing again while a sheet is up.
        if (isRecording && !isSessionPausedByUser && !isIntermediateSheetVisible && !isSummarySheetVisible) {
            Timber.d("onResume: App resumed during active recording (not user-paused). Pausing and showing intermediate sheet.")
            pausePracticeForInterruption()
            intermediateTimeSpent = timeSpentText ?: "00:00"
            intermediateClaps = smartNornelinFragment.clapCount

            showIntermediateBottomSheet()
        } else if (isRecording && !isSessionPausedByUser && isPracticeReady && !isIntermediateSheetVisible && !isSummarySheetVisible) {
            Timber.d("onResume: Resuming normally while recording (not user-paused). Ensuring threads are active.")
            val executor = mExecutorService
            val isExecutorOk = !(executor != null && executor.isShutdown)
            val isDspThreadOk = !(dspFuture != null && dspFuture!!.isCancelled)
            val isVisualizerThreadOk = !(visualizerFuture != null && visualizerFuture!!.isCancelled)
            if (!isExecutorOk || !isDspThreadOk || !isVisualizerThreadOk) {
                Timber.d("onResume: Restarting DSP/Visualizer threads.")
                val service = mExecutorService
                if (service != null && service.isShutdown) {
                    mExecutorService = Executors.newScheduledThreadPool(2)
                }
                startDspThread()
                startVisualizerThread()
            }
            startNornelinAndMetronome()
            stopwatch?.start()
            smartNornelinFragment.startAnimation()
        } else if (isRecording && isSessionPausedByUser) {
            Timber.d("onResume: Resuming while session is paused by user. Doing nothing.")
            binding.ivSmartNornelinPlayBtn.setImageResource(R.drawable.ic_smart_nornelin_start_button)
        }
    }

    override fun onStart() {
        super.onStart()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Unmutes the music stream with no flags, so no system volume UI appears.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
    }

    override fun onPause() {
        super.onPause()
        // An interrupted session keeps the executor alive so its tasks can be restarted later. The
        // pool is shut down only when nothing is recording.
        if (isRecording && !isSessionPausedByUser && !isIntermediateSheetVisible) {
            Timber.d("onPause: Lifecycle pause during active recording. Gently pausing.")
            pausePracticeForInterruption()
        } else if (isRecording && isSessionPausedByUser) {
            Timber.d("onPause: Lifecycle pause while session is already paused by user. Doing nothing to session state.")
        } else {
            Timber.d("onPause: Not recording or intermediate sheet visible. Standard onPause.")
            if (!isRecording) {
                mExecutorService?.shutdownNow()
            }
        }

        // Persists the volumes, BPM and mute state under the same keys onCreate reads back.
        val prefs: SharedPreferences.Editor? = mSharedPreferences?.edit()
        prefs?.putInt(
            SAVED_VOLUME_NORNELIN_1,
            mNornelinVolume
        )
            ?.putInt(
                SAVED_METRONOME_BPM,
                mMetronomeBpm
            )
            ?.putInt(
                SAVED_METRONOME_VOLUME,
                mMetronomeVolume
            )
            ?.putBoolean(
                NORNELIN_MUTE_STATE,
                isNornelinMuted
            )
            ?.apply()
    }

    /**
     * Players are paused and set to volume 0. The volume must be restored afterwards, which
     * startNornelinAndMetronome does.
     */
    fun stopNornelinAndMetronome() {
        Timber.d("@@##!!@@ stopNornelinAndMetronome: Pausing players and setting volume to 0.")
        synchronized(mNornelinAccess) {
            if (isNornelinEnabled) {
                if (mNornelinExoPlayer != null) {
                    mNornelinExoPlayer?.playWhenReady = false
                    mNornelinExoPlayer?.volume = 0.0f
                }
            }
            if (mMetronomeExoPlayer != null) {
                mMetronomeExoPlayer?.playWhenReady = false
                mMetronomeExoPlayer?.volume = 0.0f
            }
        }
    }

    /**
     * When muted or without headphones both players still start at volume 0. They keep playing
     * silently instead of staying stopped. The nornelin volume is scaled by mNornelinVolumeFactor
     * and the metronome volume is not.
     */
    fun startNornelinAndMetronome() {
        Timber.d("@@##!!@@ startNornelinAndMetronome: Starting players and restoring volume.")
        synchronized(mNornelinAccess) {
            var metronomeVolume = 0.0f
            val nornelinVolume = if (!isNornelinMuted && isHeadPhoneConnected) {
                Utils.normalizeVolume(
                    mNornelinVolume,
                    resources.getInteger(R.integer.vol_seek_bar_max_val)
                ) * mNornelinVolumeFactor
            } else {
                0.0f
            }
            if (!isNornelinMuted && isHeadPhoneConnected) {
                metronomeVolume = Utils.normalizeVolume(
                    mMetronomeVolume,
                    resources.getInteger(R.integer.vol_seek_bar_max_val)
                )
            }
            if (isNornelinEnabled) {
                if (mNornelinExoPlayer != null) {
                    mNornelinExoPlayer?.volume = nornelinVolume
                    mNornelinExoPlayer?.playWhenReady = true
                }
            }
            if (mMetronomeExoPlayer != null) {
                mMetronomeExoPlayer?.volume = metronomeVolume
                mMetronomeExoPlayer?.playWhenReady = true
            }
        }
    }

    fun setPlayersMuted(mute: Boolean) {
        if (mute) {
            mNornelinExoPlayer?.volume = 0.0f
            mMetronomeExoPlayer?.volume = 0.0f
        } else {
            mNornelinExoPlayer?.volume = Utils.normalizeVolume(
                mNornelinVolume,
                resources.getInteger(R.integer.vol_seek_bar_max_val)
            ) * mNornelinVolumeFactor
            mMetronomeExoPlayer?.volume = Utils.normalizeVolume(
                mMetronomeVolume,
                resources.getInteger(R.integer.vol_seek_bar_max_val)
            )
        }
    }

    fun updateMetronomeTempo() {
        synchronized(mNornelinAccess) {
            if (mMetronomeExoPlayer != null) {
                // Speed is bpm divided by 80, so a 120 bpm setting plays the metronome audio at
                // 1.5x speed. Pitch stays at 1.0. The 80 matches the default BPM read in onCreate.
                val parameters = PlaybackParameters(mMetronomeBpm * 1.0f / 80, 1.0f)
                mMetronomeExoPlayer?.setPlaybackParameters(parameters)
            }
        }
    }

    fun initCountUpTimerElements() {
        // The stopwatch shows MM:SS and switches to HH:MM:SS once an hour has passed.
        stopwatch = StopwatchBuilder()
            .startFormat("MM:SS")
            .onTick(SmartNornelinResultCallbacks(this, 2))
            .changeFormatWhen(1, TimeUnit.HOURS, "HH:MM:SS")
            .build()
    }

    fun resetTimer() {
        stopwatch?.reset()
        timeSpentText = getString(R.string._00_00)
    }

    /**
     * Runs every 10 ms. A shut-down executor rejects new tasks, and onPause shuts the pool down
     * when not recording, so a fresh two-thread pool is created first.
     */
    fun startDspThread() {
        val service = mExecutorService
        if (service != null && service.isShutdown) {
            mExecutorService = Executors.newScheduledThreadPool(2)
        }
        dspFuture = mExecutorService?.scheduleAtFixedRate(
            NornelinTask(this, 6),
            0L, 10L, TimeUnit.MILLISECONDS
        )
    }

    /**
     * Runs every visualizerIntervalMs (20 ms) on the same pool as the DSP task. The pool has two
     * threads, so both tasks can run at once.
     */
    fun startVisualizerThread() {
        val service = mExecutorService
        if (service != null && service.isShutdown) {
            mExecutorService = Executors.newScheduledThreadPool(2)
        }
        visualizerFuture = mExecutorService?.scheduleAtFixedRate(
            NornelinTask(this, 5),
            0L, visualizerIntervalMs.toLong(), TimeUnit.MILLISECONDS
        )
    }

    /**
     * cancel(true) also interrupts a run that is in progress. The executor itself stays alive, so
     * the tasks can be rescheduled later.
     */
    fun cancelScheduledTasks() {
        dspFuture?.cancel(true)
        visualizerFuture?.cancel(true)
    }

    fun stopRecording() {
        cancelScheduledTasks()
        audioRecorder?.stopRecording()
        smartNornelinFragment.stopAnimation()
    }

    fun stopRecordingSession() {
        if (isRecording) {
            binding.ivSmartNornelinPlayBtn.setImageResource(R.drawable.ic_smart_nornelin_start_button)
            isRecording = false
            updateSettingsVisibility()
            resetTimer()
            stopRecording()
        }
    }

    /**
     * The waiter takes the encoder before stopRecording runs and waits for it to finish writing
     * the file. The session is then saved on a new thread whether or not encoding succeeded.
     */
    fun saveOrDiscardRecording() {
        if (shouldSaveRecording) {
            val waiter = WaitForEncodeTask(this, audioRecorder?.audioEncoder)
            waiter.completionListener = object : WaitForEncodeTask.OnCompletionListener {
                // Called when AudioRecorder has finished writing the audio file.
                override fun onCompletion(success: Boolean) {
                    Timber.d("Success saving the audio file: $success")
                    Thread(SessionSaveRunnable(this@SmartNornelinHomeActivity)).start()
                }
            }
            stopRecording()
            waiter.startEncoding()

        } else {
            stopRecording()
            val fragment: Fragment = smartNornelinFragment
            Timber.e("updateUIOnStop")
            if (fragment.view != null) {
                fragment.setHasOptionsMenu(false)
            }
        }
    }

    /**
     * Clears the pitch buffers, recorder and note counters before starting, so nothing from an
     * earlier session carries over.
     */
    fun startPracticeSession() {
        val fragment: Fragment = smartNornelinFragment
        if (fragment.view != null) {
            fragment.setHasOptionsMenu(false)
        }
        shouldSaveRecording = true
        voicePitchInstance?.initBuffers()
        displayPitchInstance?.initBuffers()
        pitchDataList.clear()
        audioRecorder?.reset()
        smartNornelinFragment.totalNotes = 0
        smartNornelinFragment.correctNotes = 0
        smartNornelinFragment.accuracy = 0.0f
        isVoiceDetected = false
        recordingStartTimeMillis = System.currentTimeMillis()
        // userAuth is set in onCreate. If it is null here, this throws.
        val auth = userAuth!!
        recordingRemotePath = auth.getUserId() + "/" + UUID.randomUUID() + "/file"
        recordingFilePath = FileUtils.getRecordingsDir(this).absolutePath + File.separator +
                Constants.FILE_NAME_DATE_FORMAT.format(recordingStartTimeMillis)
        FileUtils.getRecordingsDir(this).toString()
        // The recorder is started under recorderLock because releaseMediaResources releases it and
        // nulls it under the same lock.
        synchronized(recorderLock) {
            if (audioRecorder != null) {
                audioRecorder!!.setOutputFile("$recordingFilePath.m4a", shouldSaveRecording)
                audioRecorder!!.setStartTime(SystemClock.uptimeMillis())
                audioRecorder!!.startRecording(true)
            }
        }
        synchronized(mNornelinAccess) {
            if (isNornelinEnabled) {
                mNornelinExoPlayer?.playWhenReady = true
            }
            mMetronomeExoPlayer?.playWhenReady = true
        }
        startDspThread()
        startVisualizerThread()
    }

    /**
     * A running session is first ended and handed to saveOrDiscardRecording. Non-premium users
     * then get the premium sheet and return here, so they are left with no session running.
     */
    fun initiateNewPracticeSession() {
        Timber.d("initiateNewPracticeSession called")
        if (isRecording) {
            recordingEndTimeInSeconds = System.currentTimeMillis()
            binding.ivSmartNornelinPlayBtn.setImageResource(R.drawable.ic_smart_nornelin_start_button)
            smartNornelinFragment.stopAnimation()
            getPremiumViewModel.updatePremiumRibbonVisibility()
            smartNornelinFragment.binding?.let {
                it.clapsCounterLayout.rootLayout.visibility = View.INVISIBLE
            }
            clapsGained = smartNornelinFragment.clapCount
            isRecording = false
            updateSettingsVisibility()
            resetTimer()
            saveOrDiscardRecording()
            stopRecording()
        }
        if (!GlobalRepository.getInstance().canPractice()) {
            if (!isFinishing && !PremiumBottomSheetDialogFragment.instance.isVisible) {
                PremiumBottomSheetDialogFragment.show(supportFragmentManager)
            }
            return
        }
        recordingStartTimeInSeconds = System.currentTimeMillis()
        recordingEndTimeInSeconds = 0L
        binding.ivSmartNornelinPlayBtn.setImageResource(R.drawable.ic_smart_nornelin_pause_button)
        isRecording = true
        updateSettingsVisibility()
        smartNornelinFragment.clapCount = 0
        smartNornelinFragment.updateClapCount()
        clapsGained = 0
        clapTimestamps.clear()
        val traditions = ArrayList<String>()
        var shruti = GarrotecApplication.getSmartNornelinShruti()

        var nornelinVolume = mNornelinVolume
        val traditionId = targetTraditionId
        if (traditionId != null) {
            val traditionName = Utils.getTraditionName(traditionId)
            traditions.add(traditionName)
            // For traditions other than Western Classical, the second "_"-separated part of the
            // scale id is logged as well: "a_b_c" adds "b". Western Classical logs shruti "NA" and
            // nornelin volume 0.
            if (traditionName != "Western Classical") {
                val scaleId = selectedScaleId
                if (scaleId != null) {
                    val parts: Array<String>? = Pattern.compile("_").split(scaleId)
                    if (parts != null && parts.size > 1) {
                        traditions.add(parts[1])
                    }
                }
            } else {
                shruti = "NA"
                nornelinVolume = 0
            }
        }
        // Without headphones both volumes are logged as 0, matching the silent playback in
        // startNornelinAndMetronome.
        if (isHeadPhoneConnected) {
            AnalyticsUtils.logPracticeStarted(traditions, nornelinVolume, mMetronomeVolume, shruti, isHeadPhoneConnected)
        } else {
            AnalyticsUtils.logPracticeStarted(traditions, 0, 0, shruti, isHeadPhoneConnected)
        }
        stopwatch?.start()
        startPracticeSession()
        getPremiumViewModel.updatePremiumRibbonVisibility()
        Timber.d("New practice session initiated from summary.")
    }

    /**
     * Ends the paused session from the intermediate sheet and hands it to saveOrDiscardRecording,
     * which saves it and goes on to its summary. The stopwatch is only paused, so the session keeps
     * its practice time until the summary resets it.
     */
    fun finishRecordingSession() {
        Timber.d("finishRecordingSession called")
        recordingEndTimeInSeconds = System.currentTimeMillis()
        binding.ivSmartNornelinPlayBtn.setImageResource(R.drawable.ic_smart_nornelin_start_button)
        stopwatch?.pause()
        clapsGained = smartNornelinFragment.clapCount
        isRecording = false
        updateSettingsVisibility()
        saveOrDiscardRecording()
    }

    fun pausePracticeForInterruption() {

        Timber.d("Pausing practice for interruption...")
        stopwatch?.pause()
        stopNornelinAndMetronome()
        cancelScheduledTasks()
        recordingEndTimeInSeconds = System.currentTimeMillis()
        Timber.d("pausePracticeForInterruption: Set recordingEndTimeInSeconds to $recordingEndTimeInSeconds")
    }

    /**
     * Acts only while a session is recording and user-paused. If the pool is alive, the old
     * futures are cancelled first so the DSP and visualizer tasks are not scheduled twice.
     */
    fun resumeSessionByUser() {
        if (isRecording && isSessionPausedByUser) {
            Timber.d("Resuming current session by user.")
            isSessionPausedByUser = false
            stopwatch?.start()
            startNornelinAndMetronome()
            val service = mExecutorService
            if (service != null && service.isShutdown) {
                mExecutorService = Executors.newScheduledThreadPool(2)
            } else {
                cancelScheduledTasks()
            }
            try {
                // Passes false here, whereas startPracticeSession passes true. A failure is logged
                // and the DSP and visualizer tasks are still restarted.
                audioRecorder?.startRecording(false)
                Timber.d("AudioRecorder resumed via startRecording(false).")
            } catch (e: Exception) {
                Timber.e(e, "Error trying to resume AudioRecorder.")
            }
            startDspThread()
            startVisualizerThread()
            smartNornelinFragment.startAnimation()
        }
    }

    /**
     * The stopwatch is rebuilt. A session still recording or paused is stopped through
     * stopRecordingSession, and all flags end up false.
     */
    fun resetPracticeSessionState() {
        Timber.d("resetPracticeSessionState called due to summary close.")
        initCountUpTimerElements()
        if (!isRecording && !isSessionPausedByUser) {
            resetTimer()
        } else {
            stopRecordingSession()
        }
        voicePitchInstance?.initBuffers()
        displayPitchInstance?.initBuffers()
        pitchDataList.clear()
        audioRecorder?.reset()
        isVoiceDetected = false
        binding.ivSmartNornelinPlayBtn.setImageResource(R.drawable.ic_smart_nornelin_start_button)
        smartNornelinFragment.binding?.let {
            it.clapsCounterLayout.rootLayout.visibility = View.INVISIBLE
        }
        clapsGained = 0
        clapTimestamps.clear()
        if (smartNornelinFragment.isAdded) {
            smartNornelinFragment.totalNotes = 0
            smartNornelinFragment.correctNotes = 0
            smartNornelinFragment.accuracy = 0.0f
        }
        isSessionPausedByUser = false
        isRecording = false
        updateSettingsVisibility()
        // Guards against binding not being assigned yet, because this may run before onCreate has
        // inflated the layout.
        if (::binding.isInitialized) {
            binding.tvSmartNornelinStopWatch.text = getString(R.string._00_00)
        }
        Timber.d(
            "Practice session state has been thoroughly reset. isRecording: $isRecording, isSessionPausedByUser: " +
                    "$isSessionPausedByUser. Timer UI explicitly set."
        )
    }

    /**
     * The visibility flag is set before show, so a second call cannot stack another sheet. The
     * loading screen is dismissed whether or not the sheet is shown.
     */
    fun showIntermediateBottomSheet() {
        if (!isFinishing && !supportFragmentManager.isDestroyed && !isIntermediateSheetVisible) {
            fullScreenLoading?.dismiss()
            isIntermediateSheetVisible = true
            val timeSpent = intermediateTimeSpent
            val claps = intermediateClaps
            IntermediatePracticeBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_time_spent", timeSpent)
                    putInt("arg_claps_gained", claps)
                }
                onFirstAction = SmartNornelinActions(this@SmartNornelinHomeActivity, 2)
                onSecondAction = SmartNornelinActions(this@SmartNornelinHomeActivity, 3)
                onThirdAction = SmartNornelinActions(this@SmartNornelinHomeActivity, 4)
            }.show(
                supportFragmentManager,
                "IntermediatePracticeBottomSheet"
            )
            return
        }
        Timber.w("Cannot show intermediate sheet. Finishing, destroyed, or already visible.")
        fullScreenLoading?.dismiss()
    }

    /**
     * Safe to call repeatedly: each resource is nulled after release, so later calls find nothing
     * to release. It runs before each nornelin load and in onDestroy.
     */
    fun releaseMediaResources() {
        Timber.d("@@##!!@@ releaseMediaResources")
        synchronized(mNornelinAccess) {
            if (mNornelinExoPlayer != null) {
                mNornelinExoPlayer?.release()
                mNornelinExoPlayer = null
            }
            if (mMetronomeExoPlayer != null) {
                Timber.d("@@##!!@@ releaseMediaResources mMetronomeExoPlayer")
                mMetronomeExoPlayer?.release()
                mMetronomeExoPlayer = null
            }
        }
        synchronized(recorderLock) {
            if (audioRecorder != null) {
                if (audioRecorder!!.isRecording()) {
                    audioRecorder!!.stopRecording()
                }
                audioRecorder!!.release()
                audioRecorder = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK from request 88 is passed on to the caller, and this activity closes.
        if ((requestCode == 88) && (resultCode == RESULT_OK)) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.handlePermissionsResult(requestCode, permissions, grantResults, this, this)
    }

    /**
     * sInstance is static, so it is cleared here to stop it outliving this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseMediaResources()
        broadcastReceiver?.let { unregisterReceiver(it) }
        practiceFragmentReceiver?.let { unregisterReceiver(it) }
        headphoneReceiver?.let { unregisterReceiver(it) }
        sInstance = null

    }

    /**
     * When opened from a notification, HomeActivity is started so that leaving this screen still
     * leads to the home screen.
     */
    override fun finish() {
        if (isOpenedFromNotification) {
            HomeActivity.launch(this)
        }
        super.finish()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    }
}
