/*
 * Runs the home screen. onCreate starts loads across many view models, launches coroutine
 * observers in lifecycleScope, registers two local broadcast receivers and sets the Compose
 * content. onResume reloads per-session data and acts on refresh flags that other screens set
 * through the companion object. It also decides, at most once while the process lives, whether to
 * ask for notification permission. The companion object's fields are static, so they outlive any
 * single HomeActivity and are shared with the rest of the app; onDestroy unregisters the receivers
 * that onCreate registered.
 */
package com.sydalin.garrotec.ui.features.home.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.common.functions.NavigationAction
import listeners.NotNowListener
import app.listeners2.PermissionDialogListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.repository.FeedRepositoryImpl
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModel
import com.sydalin.garrotec.shared.liveClasses.domain.LiveClassesSection
import com.sydalin.garrotec.shared.liveClasses.domain.UserLiveClasses
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.home.practiceTab.PracticeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.payment.BillingProviderImpl
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.ui.theme.AppTheme
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.features.onboarding.HelloGarrotecActivity
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel
import com.sydalin.garrotec.ui.viewmodels.MainViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity(), PurchasesUpdatedListener {

    /**
     * Created during field initialisation, before onCreate, and handed to the
     * SelfPacedCoursesTabViewModel initializer below.
     */
    val billingProvider = BillingProviderImpl(this)
    val mainViewModel: MainViewModel by viewModels()
    val obnoRaViewModel: ObnoRaViewModel by viewModels()
    val galveLorViewModel: GalveLorViewModel by viewModels()
    val songsTabViewModel: SongsTabViewModel by viewModels()
    val seeAllSongsViewModel by viewModels<SeeAllSongsInSectionViewModel>()
    val practiceTabViewModel: PracticeTabViewModel by viewModels()
    /**
     * A custom factory is needed because this view model's constructor takes the billing provider.
     * The initializer runs only when no retained instance exists for this activity.
     */
    val selfPacedCoursesViewModel: SelfPacedCoursesTabViewModel by viewModels {
        viewModelFactory { initializer { SelfPacedCoursesTabViewModel(billingProvider) } }
    }
    val meTabViewModel: MeTabViewModel by viewModels()
    val musicInterestViewModel: MusicInterestViewModel by viewModels()
    /**
     * Built through a factory so it can receive the active course repository from AppContainer and
     * the FeedRepositoryImpl instance.
     */
    val practiceViewModel: PracticeViewModel by viewModels {
        viewModelFactory { initializer { PracticeViewModel(AppContainer.activeCourseRepository, FeedRepositoryImpl.getInstance()) } }
    }
    /**
     * Holds a reference to this activity. It is registered in onCreate and unregistered in
     * onDestroy, so it receives broadcasts only between those calls.
     */
    private val nspShrutiBroadcastReceiver = NspShrutiBroadcastReceiver(this)
    /**
     * Assigned in onCreate just before it is registered. onDestroy reads it, so that call relies
     * on onCreate having reached the assignment.
     */
    lateinit var userUploadedSongsBroadcastReceiver: HomeActivityUserUploadedSongsReceiver

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GarrotecApplication.setKeepScreenOn(this)
        GarrotecApplication.setFullScreen(this)

        FullScreenLoading(this@HomeActivity, null)
        // Overwrites the process-wide flag from each launching intent, falling back to false when
        // the extra is absent. onResume uses it to hold back the notification prompt.
        isOnBoardingNewUser = intent.getBooleanExtra("on_boarding_new_user", false)


        val targetPage = intent.getStringExtra("target_page")
        window.let {
            Utils.setupWindow(it)
        }


        musicInterestViewModel.getAllMusicGenres()

        obnoRaViewModel.getUserClaps()

        galveLorViewModel.loadJoyDays(0)

        practiceTabViewModel.loadPracticeCourses()
        practiceTabViewModel.getPracticeUserCourses()
        selfPacedCoursesViewModel.loadSelfPacedUserCourses()

        selfPacedCoursesViewModel.setupBillingClient()

        songsTabViewModel.loadUserUploadedSongs()
        songsTabViewModel.getSongs()

        meTabViewModel.getVoiceResume()
        meTabViewModel.getSessions()
        Utils.initForActivity(this, {})

        // Coroutines in lifecycleScope are cancelled when the activity is destroyed, so these
        // observers stop with it.
        lifecycleScope.launch { observeLiveClassSections(this@HomeActivity) }
        lifecycleScope.launch { observeUserLiveClasses(this@HomeActivity) }

        galveLorViewModel.loadJoyDays(0)

        lifecycleScope.launch { observeLessonsForUserUploadedSongs(this@HomeActivity) }
        lifecycleScope.launch { observeUserClapsLoaded(this@HomeActivity) }

        // Only broadcasts whose action equals this exact string reach the receiver, so the sender
        // must use the same text.
        val intf = IntentFilter().apply {
            addAction("on_received_nsp_shruti_updated_broadcast")
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(nspShrutiBroadcastReceiver, intf)


        // Register the user uploaded songs state local broadcast receiver
        userUploadedSongsBroadcastReceiver = HomeActivityUserUploadedSongsReceiver(this)
        // The filter action here must likewise match the string used by whoever broadcasts the
        // user-uploaded-songs state.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            userUploadedSongsBroadcastReceiver,
            IntentFilter("on_user_uploaded_songs_state")
        )

        Timber.d("observeGalveLorViewAction")
        lifecycleScope.launch { observeGalveLorViewAction(this@HomeActivity) }

        // see all songs screen- song lessons status
        lifecycleScope.launch { observeLessonsForSongs(seeAllSongsViewModel, this@HomeActivity) }

        setContent {
            val coroutineScope = rememberCoroutineScope()
            // With partial expansion skipped, the sheet moves only between hidden and fully
            // expanded.
            val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // remember keeps a single handler across recompositions, bound to this sheet state and
            // composition scope.
            val bottomSheetHandler = remember {
                BottomSheetHandlerImpl(
                    modalBottomSheetState,
                    coroutineScope
                )
            }
            val navigationController = rememberNavController()
            AppTheme(false) {
                HomeContent(this, navigationController, bottomSheetHandler, modalBottomSheetState)
            }
        }
    }

    /**
     * Unregisters both receivers registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this@HomeActivity)
            .unregisterReceiver(userUploadedSongsBroadcastReceiver)
        LocalBroadcastManager.getInstance(this@HomeActivity)
            .unregisterReceiver(nspShrutiBroadcastReceiver)
    }

    /**
     * Refreshes data that other screens may have changed, consumes pending refresh flags, and may
     * show the notification permission prompt.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        obnoRaViewModel.getUserClaps()
        practiceTabViewModel.getPracticeUserCourses()
        selfPacedCoursesViewModel.loadSelfPacedUserCourses()
        galveLorViewModel.reloadToday()

        // This call runs inside a lifecycleScope coroutine, unlike the surrounding calls.
        lifecycleScope.launch {
            mainViewModel.getFreePracticeTimeLeft()
        }
        meTabViewModel.getSessions()
        meTabViewModel.getVoiceResume()
        mainViewModel.updateUserSubscription()

        // Set by notifyGalveLorUpdated or onUserClapsUpdate. Clearing it after the reload means
        // later resumes skip this block until another screen sets it again.
        if (needsGalveLorRefresh) {
            galveLorViewModel.reloadToday()
            galveLorViewModel.loadJoyDays(0)
            needsGalveLorRefresh = false
        }

        // This flag is only read here, never reset, so every resume refetches the profile while it
        // stays true.
        if (isPendingUserRefresh) {
            mainViewModel.getUserProfileData(onResumeCallback = {

            })
        }

        val isGalveLorMarkedToday = galveLorViewModel.isGalveLorMarkedToday()

        // The prompt is considered only while the flag is false. A new onboarding user who has not
        // marked today returns before the flag is set, so the next resume checks again. Once today
        // is marked, the flag becomes true and the prompt is never reconsidered during this
        // process.
        if (!notificationPermissionRequested) {
            if (isOnBoardingNewUser && !isGalveLorMarkedToday) {
                return
            }
            notificationPermissionRequested = true
            if ((ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED)
            ) {
                // The rationale check is true after the user has declined once without choosing
                // not to be asked again. In that case an explanatory dialog is shown; otherwise
                // the system request is made directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    // The dialog's positive listener gets only a weak reference to the activity
                    // rather than a strong one.
                    val activity = WeakReference(this)
                    val builder = AlertDialog.Builder(checkNotNull(activity.get()))
                    builder.setMessage(R.string.permissions_notification_rationale)
                    builder.setPositiveButton(
                        getString(R.string.proceed),
                        PermissionDialogListener(activity, 0)
                    )
                    builder.setNegativeButton(getString(R.string.not_now), NotNowListener())
                    with(activity.get()) {
                        // Skips building the dialog if the activity is gone or finishing, because
                        // showing a dialog on a finishing activity fails.
                        if (activity.get() == null || this@HomeActivity.isFinishing) {
                            return
                        } else {
                            val dialog = builder.create()
                            dialog.show()
                            // AlertDialog buttons exist only after show(), which is why getButton
                            // and these settings come after it.
                            dialog.setCancelable(false)
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
                        }
                    }
                } else {
                    // Request code 4 identifies this request when the permission result is
                    // delivered back to the activity.
                    ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        4
                    )
                }
            }
        }
    }

    // open nornelin or nornelin onboarding
    fun openNornelinOrOnboarding(navHostController: NavHostController) {
        // Stored before either branch, so the launched screen can reach it whichever flow starts.
        SmartNornelinHomeActivity.sInstance = NavigationAction(navHostController)
        //now check if we've to directly launch nornelin or nornelin onboarding
        if (HelloGarrotecActivity.isUserDataAvailable()) {
            val intent = Intent(this, SmartNornelinHomeActivity::class.java)
            startActivity(intent)
            Utils.afterActivityLaunch(this)
        } else {
            // Set before the launch so HelloGarrotecActivity can read it once it starts.
            HelloGarrotecActivity.currentFlowStep = "go_for_nornelin"
            val intent =
                Intent(GarrotecApplication.instance, HelloGarrotecActivity::class.java)
            startActivity(intent)
            Utils.afterActivityLaunch(this)
        }
    }

    /**
     * Launch the HomeActivity with flags FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK to clear
     * the whole back-stack when a new HomeActivity is launched.
     */
    companion object {
        /**
         * These fields are static, so their values survive activity recreation and are shared by
         * every HomeActivity instance.
         */
        var isPendingUserRefresh = false
        var isOnBoardingNewUser = false
        /**
         * Once true, the notification prompt logic in onResume is skipped for the rest of the
         * process.
         */
        var notificationPermissionRequested = false
        var isActiveSession: Boolean = true
        var needsGalveLorRefresh: Boolean = false

        /**
         * Live class sections and the user's booked classes, loaded when the home screen starts;
         * the live class screens read them from here.
         */
        var liveClassesSections: List<LiveClassesSection>? = null
        var userLiveClasses: UserLiveClasses? = null

        /**
         * Set when a live class lead is recorded; the live class list shows liveClassMessage once
         * and clears the flag.
         */
        var hasPendingRegisteredMessage: Boolean = false
        /**
         * Kept separate from the flag: setLiveClassBooked changes only
         * hasPendingRegisteredMessage, never this text.
         */
        var liveClassMessage: String? = null

        /**
         * Sets only the pending flag; false clears it.
         */
        fun setLiveClassBooked(booked: Boolean) {
            hasPendingRegisteredMessage = booked
        }

        /**
         * The joy days or claps changed on another screen; the next resume reloads them.
         */
        fun notifyGalveLorUpdated() {
            needsGalveLorRefresh = true
        }

        /**
         * Has the same effect as notifyGalveLorUpdated, so the next onResume reloads today and the
         * joy days.
         */
        fun onUserClapsUpdate() {
            needsGalveLorRefresh = true
        }

        fun getIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK from getIntent allows this call from a non-activity context such
         * as the application.
         */
        fun launch(context: Context) {
            val intent = getIntent(context)
            context.startActivity(intent)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    }

}
