package com.sydalin.garrotec.ui.features.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.onboarding.ui.OnboardingHost
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnBoardingViewModel
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnboardingScreens
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity

/**
 * Hosts the onboarding steps (language, login, name, music style) in Compose. The splash opens it
 * with the first step's tabName in "start_destination"; when the view model reports HOME the user
 * goes on to HomeActivity and this screen leaves the back stack.
 */
class OnBoardingInfoActivity : Hilt_OnBoardingInfoActivity() {
    private val viewModel: OnBoardingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An unknown or missing step starts at language selection, the first step.
        val startTab = intent.getStringExtra("start_destination")
        val startDestination = OnboardingScreens.entries.firstOrNull { it.tabName == startTab }
            ?: OnboardingScreens.LANGUAGE
        setContent {
            OnboardingHost(
                modifier = Modifier,
                startDestination = startDestination,
                idToken = getString(R.string.default_web_client_id),
                model = viewModel,
                // After login the view model picks the next step from the saved user data.
                navTransition = { model -> model.showNextOnboardingScreen() },
                openWebLink = { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
                // The language step goes on to login, with the info slides on top of it: the
                // slides' last page pops back to login.
                dependencies = { navController ->
                    navController.navigate(OnboardingScreens.LOGIN.tabName)
                    navController.navigate(OnboardingScreens.INFO.tabName)
                    AnalyticsUtils.logEvent(CustomBundle(), "onboarding_slide_shown")
                },
                goToHome = {
                    startActivity(Intent(this, HomeActivity::class.java))
                    // Finishing removes this screen from the back stack, so Back on the home screen
                    // does not return here.
                    finish()
                }
            )
        }
    }
}
