/*
 * Routes the app's launch. It optionally shows a full-screen loading dialog, then starts the view
 * model and reacts to its two LiveData streams. When the session stream emits, the stored user id
 * decides the route: without an id the sign-up/login screen opens, and with one the activity
 * refreshes data, starts monitoring tools allowed by remote config, and runs the splash flow
 * guarded by a flow-in-progress flag. The view model's finish action carries the next screen's
 * intent, which is started before this activity finishes. onPause logs a first-session analytics
 * event only once, tracked by a preference flag.
 */
package com.sydalin.garrotec.legacy.activities.user

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.content.edit
import com.bugsnag.android.Bugsnag
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.newSignup.SignupLoginActivity
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel
import com.userexperior.UserExperior
import com.uxcam.UXCam
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.android.core.SentryAndroid
import timber.log.Timber

/**
 * SplashScreenActivity: it checks the login status from shared preference
 * and decides what to show.
 */

@AndroidEntryPoint
class SplashScreenActivity : Hilt_SplashScreenActivity() {

    /**
     * Activity-scoped view model provided through Hilt; it owns the flow and data-requested flags
     * used below.
     */
    private val viewModel: SplashScreenViewModel by viewModels()

    /**
     * Companion state is shared by every instance of this activity, so the icon fields set
     * elsewhere and the loading dialog outlive a single instance.
     */
    companion object {
        private val splashOpenedLoggedKey: String =
            "splash_screen_opened_attributes_logged"
        var analyticsIconOne: String = "app_icon"
        var analyticsIconTwo: String = "app_icon"
        var analyticsIconThree: String = "app_icon"
        // Held statically so onDestroy and the session observer can dismiss a dialog created in
        // onCreate.
        private var currentLoadingDialog: FullScreenLoading? = null

        // Three constant codes, exposed read-only through the getters below.
        private val codeZero: String = "0"

        fun getCodeZero(): String {
            return codeZero
        }


        private val codeTwo: String = "2"

        fun getCodeTwo(): String {
            return codeTwo
        }


        private val codeOne: String = "1"

        fun getCodeOne(): String {
            return codeOne
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val isReplaySong: Boolean = intent.getBooleanExtra("KEY_ACTION_TYPE",false)
        val actionType=intent.getStringExtra("KEY_ACTION_TYPE")

        // setTheme must run before super.onCreate for the theme to apply to the window and views.
        if(isReplaySong || (actionType?.isNotEmpty() == true) ) {
            setTheme(R.style.GarrotecAppTheme)
        }
        super.onCreate(savedInstanceState)

        // Observers are attached before initialize and start, so the LiveData values those calls
        // produce have a listener.
        observeViewModel()
        viewModel.initialize()
        GarrotecApplication.setScreenColor(this, R.color.screen_background)
        // The dialog is always created but shown only for launches carrying the action extra.
        currentLoadingDialog = FullScreenLoading(this, null)
        if(isReplaySong || (actionType?.isNotEmpty() == true) )
            currentLoadingDialog?.show()
        viewModel.start()
    }

    override fun onDestroy() {
        AnalyticsUtils.startSession()
        currentLoadingDialog?.dismiss()
        currentLoadingDialog = null
        super.onDestroy()
    }

    override fun onPause() {
        // Assumes the application has already set its shared preferences; a null there throws.
        if (!GarrotecApplication.sharedPreferences!!.getBoolean(splashOpenedLoggedKey, false)) {
            AnalyticsUtils.firstSessionEvent(
                analyticsIconOne,
                analyticsIconTwo,
                analyticsIconThree
            )

            // Written after the event, so every later pause takes the resume-session branch
            // instead.
            GarrotecApplication.sharedPreferences!!.edit { putBoolean(splashOpenedLoggedKey, true) }
        } else {
            AnalyticsUtils.resumeSession()
        }

        // Reset static fields to default
        analyticsIconOne = "app_icon"
        analyticsIconTwo = "app_icon"
        analyticsIconThree = "app_icon"

        super.onPause()
    }
    private fun observeViewModel() {
        viewModel.screenAction.observe(this) { action ->
            when (action) {
                is SplashScreenViewModel.FinishSplashScreen -> {
                    // The destination intent is chosen by the view model, not by this activity.
                    startActivity(action.screen)
                    TransitionUtils.applyOpenTransition(this)
                    finish()
                }
                else -> {}
            }
        }
        viewModel.userSession.observe(this) { isStartSplashFlow ->
            val userId = GarrotecApplication.sharedPreferences?.getString(FirebaseUserAuth.userIdKey, null)
            Timber.d("user_id===> $userId")
            // Tools are started on every session emission, whichever branch follows.
            initThirdPartyTools()

            if (userId != null) {
                viewModel.refreshData()
                GarrotecApplication.setScreenColor(this, R.color.screen_background)
                currentLoadingDialog?.dismiss()
                // The old dialog is dismissed before it is replaced, so it cannot be left on
                // screen unreferenced.
                currentLoadingDialog = FullScreenLoading(this, null)
                if(intent.getBooleanExtra("branch_force_new_session",false) ){
                    currentLoadingDialog?.show()
                }
                // Clearing the flag makes handlePendingRedirect return false, so this emission
                // runs the splash flow.
                viewModel.setFlowInProgress(false)
                proceedAfterCheck()
            }
            else {
                val nextScreen =
                    Intent(this, SignupLoginActivity::class.java)
                startActivity(nextScreen)
                finish()
            }
        }
    }


    private fun proceedAfterCheck() {
        // First — handle redirect (if present)
        if (handlePendingRedirect()) {
            return
        }

        // If no redirect, do splash flow
        startSplashFlow()
    }

    /**
     * Acts as a test-and-set: with the flag false it sets it and returns false, so the flow
     * starts; a second call before a reset returns true and proceedAfterCheck stops.
     */
    private fun handlePendingRedirect(): Boolean {
        if (viewModel.isFlowInProgress()) {
            return true
        }
        else{
            viewModel.setFlowInProgress(true)
            return false
        }
    }

    private fun startSplashFlow() {
        // The data-requested flag limits this refresh to one request while the flag stays set.
        if (! viewModel.isDataRequested()) {
            viewModel.setDataRequested(true)
            viewModel.refreshData()
        }
        viewModel.handleIntent(intent)
    }
    /**
     * Each tool starts only when its remote-config switch is true; the two recording tools also
     * need a non-empty key.
     */
    private fun initThirdPartyTools() {

        val remoteConfigRepoImpl: RemoteConfigRepoImpl =
            RemoteConfigRepoImpl.getInstance()

        val isEnableUxcam: Boolean =
            remoteConfigRepoImpl.getBoolean("enable_uxcam")
        val userExperionEnabled: Boolean =
            remoteConfigRepoImpl.getBoolean("enable_user_experion")
        val isEnableBugsnag: Boolean =
            remoteConfigRepoImpl.getBoolean("enable_bugsnag")
        val isEnableSentry: Boolean =
            remoteConfigRepoImpl.getBoolean("enable_sentry")
        val userExperionKey: String? =
            remoteConfigRepoImpl.getString("key_experion_tool")
        val uxcamKey: String? =
            remoteConfigRepoImpl.getString("key_uxcam_tool")

        if (userExperionEnabled && userExperionKey != null && userExperionKey.isNotEmpty())
            UserExperior.startRecording(
                applicationContext,
                userExperionKey
            )
        if (isEnableUxcam && uxcamKey != null && uxcamKey.isNotEmpty()) {
            UXCam.startWithKey(uxcamKey)
        }
        if (isEnableBugsnag) Bugsnag.start(this)
        if (isEnableSentry) SentryAndroid.init(this)
    }
}
