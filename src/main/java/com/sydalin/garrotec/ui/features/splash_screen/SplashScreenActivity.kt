/*
 * A launch screen that first checks whether it was opened with a KEY_ACTION_TYPE extra and, if so,
 * turns the intent extras into a deep link destination. A branch link is handed to
 * DeepLinkActivity; any other result is stored in GlobalRepository for later screens. After setup
 * it collects SplashScreenViewModel actions and opens the home or onboarding screen after a fixed
 * delay, unless readyFlow is true, in which case a Compose maintenance screen is shown instead.
 * Meanwhile it shrinks a divider by the system navigation bar height and plays a bundled intro
 * video. Pausing and destroying the screen log analytics events.
 */
package com.sydalin.garrotec.ui.features.splash_screen

import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.ActivitySplashBinding
import com.sydalin.garrotec.shared.deepLink.DeepLinkDestinations
import com.sydalin.garrotec.shared.deepLink.DeepLinkUtils
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.ui.common.AppMaintenanceScreen
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.deep_link.DeepLinkActivity
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.onboarding.OnBoardingInfoActivity
import com.sydalin.garrotec.ui.viewmodels.SplashScreenAction
import com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

class SplashScreenActivity : Hilt_SplashScreenActivity() {
    private val viewModel: SplashScreenViewModel by viewModels()
    private lateinit var binding: ActivitySplashBinding
    /**
     * Applied after each action rather than from activity start, so the time on screen is the view
     * model's decision time plus 2500 ms.
     */
    private val splashDelayMillis = 2500L

    override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.crashlytics

        // Status and Navigation Bar
        window.statusBarColor = ContextCompat.getColor(this, R.color.screen_background)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.screen_background)

        // Handle App Opens from Entry Point
        if (intent.getStringExtra("KEY_ACTION_TYPE") != null) {
            // Each extra is copied as a string; Bundle.getString returns null for non-String
            // values, so those keys map to null. LinkedHashMap keeps the extras' iteration order.
            val intentData = LinkedHashMap<String, String?>()
            val extras = intent.extras
            if (extras != null) {
                for (key in extras.keySet()) {
                    intentData[key] = extras.getString(key)
                }
            }
            val destination = DeepLinkUtils.parseDeepLink(intentData)
            if (destination is DeepLinkDestinations.DeepBranchLink) {
                val splashIntent = Intent(
                    this,
                    DeepLinkActivity::class.java
                ).apply {
                    // The branch URL is forwarded with a flag forcing a new session. finish() does
                    // not return from onCreate, so the rest of the setup below still runs for this
                    // instance.
                    putExtra("branch",destination.deepLink)
                    putExtra("branch_force_new_session",true)
                }
                startActivity(splashIntent)
                finish()
            } else {
                // Every non-branch result from parseDeepLink is stored here, whatever its type.
                GlobalRepository.getInstance().deepLinkDestinations = destination
            }
        }

        // Set Theme
        setTheme(R.style.GarrotecAppTheme)
        // setTheme is called before super.onCreate and before the layout is inflated, so the theme
        // applies to this window.
        super.onCreate(savedInstanceState)

        // Navigate once the view model decides the next screen
        lifecycleScope.launch {
            viewModel.actions.collect { action ->
                val destination = when (action) {
                    is SplashScreenAction.OpenMainScreen -> Intent(
                        this@SplashScreenActivity,
                        HomeActivity::class.java
                    )

                    is SplashScreenAction.OpenOnboardingScreen -> Intent(
                        this@SplashScreenActivity,
                        OnBoardingInfoActivity::class.java
                    ).apply {
                        // Onboarding receives the tab name carried by the action as its starting
                        // destination.
                        putExtra("start_destination", action.destination.tabName)
                    }
                }
                // The splash stays up for at least 2.5 seconds after the view model picks a
                // destination.
                delay(splashDelayMillis)
                // While readyFlow is true, every action is dropped after its delay, so the screen
                // never navigates away from maintenance.
                if (viewModel.readyFlow.value) return@collect // Skip navigation while the maintenance screen is shown
                startActivity(destination)
                finish()
            }
        }

        // Called only after the action collector above has been launched.
        viewModel.checkAndUpdateRemoteConfig()

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observe readyFlow
        lifecycleScope.launch {
            // Only a true value changes the UI; a later false does not hide the maintenance layout
            // again.
            viewModel.readyFlow.collect {
                if (it) {
                    binding.appMaintenanceLayout.visibility = View.VISIBLE
                    binding.appMaintenanceView.apply {
                        visibility = View.VISIBLE
                        // Dispose of the Composition when the view's LifecycleOwner is destroyed
                        setViewCompositionStrategy(
                            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                        )
                        setContent {
                            GarrotecTheme(false) {
                                AppMaintenanceScreen()
                            }
                        }
                    }
                }
            }
        }

        // Calculate the height of the navigation bar
        val resources = resources
        val orientation = resources.configuration.orientation
        // getIdentifier returns 0 when the system has no such dimen, so the height falls back to 0
        // and the divider keeps its size.
        val resourceId = resources.getIdentifier(
            if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape",
            "dimen",
            "android"
        )
        val navigationBarHeight = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }

        // If the divider already has a final layout, adjust it now; otherwise wait for its first
        // layout. Example: height 300 px with a 126 px bar becomes 174 px. The background image is
        // shown only after this adjustment.
        if(binding.divider.isLaidOut && !binding.divider.isLayoutRequested) {
            val params = binding.divider.layoutParams
            params.height = (params.height - navigationBarHeight)
            binding.divider.layoutParams = params
            binding.ivSplashScreenImageBknd.visibility = View.VISIBLE
        } else {
            binding.divider.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the subtraction runs once; assigning layoutParams triggers
                    // another layout pass that would otherwise subtract the bar height again.
                    view.removeOnLayoutChangeListener(this)
                    val params = view.layoutParams
                    params.height = (params.height - navigationBarHeight)
                    view.layoutParams = params
                    binding.ivSplashScreenImageBknd.visibility = View.VISIBLE
                }
            })
        }

        // android.resource URIs address a raw resource by package name and numeric id.
        val videoUri = Uri.parse("android.resource://${packageName}/${R.raw.intro_voice_brush}")
        binding.videoViewSplashScreen.setVideoURI(videoUri)
        // The video surface starts above the window; the info listener lowers it once the first
        // frame renders. Returning true marks that info event as handled.
        binding.videoViewSplashScreen.setZOrderOnTop(true)
        binding.videoViewSplashScreen.setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                binding.videoViewSplashScreen.setZOrderOnTop(false) // Push it back once rendering has started
                true
            } else {
                false
            }
        }
        binding.videoViewSplashScreen.start()
    }

    override fun onDestroy() {
        // Logged with an empty bundle each time this activity is destroyed.
        AnalyticsUtils.logEvent(CustomBundle(), "splash_screen_closed")
        super.onDestroy()
    }

    override fun onPause() {
        // Logged on every pause, including when navigating away, under the event name
        // splash_screen_opened. Each UTM key is added only when its value is non-null.
        val utmMedium = GlobalRepository.getInstance().utmMedium
        val utmSource = GlobalRepository.getInstance().utmSource
        val utmCampaign = GlobalRepository.getInstance().utmCampaign
        AnalyticsUtils.logEvent(CustomBundle().apply {
            utmMedium?.let { putString("utm_medium", it) }
            utmSource?.let { putString("utm_source", it) }
            utmCampaign?.let { putString("utm_campaign", it) }
        }, "splash_screen_opened")
        super.onPause()
    }
}
