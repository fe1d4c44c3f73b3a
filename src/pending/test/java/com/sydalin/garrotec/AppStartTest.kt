package com.sydalin.garrotec

import android.os.Looper
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnboardingScreens
import com.sydalin.garrotec.ui.features.onboarding.OnBoardingInfoActivity
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity
import com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: the launcher activity under the real Application. The graph the application built
 * injects the splash and hands it its view model; with no signed-in user and no stored language
 * the splash opens the onboarding at its first step after its 2.5 s delay. The servers are not
 * reachable here, so nothing may wait on them.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun splashOpensOnboardingForANewUser() {
        val app = RuntimeEnvironment.getApplication() as GarrotecApplication
        // Robolectric creates a manifest provider only when its authority is first used; on a
        // device androidx.startup has run the no-arg Settings() initializer before the splash.
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")?.close()

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(splash)[SplashScreenViewModel::class.java]
        assertNotNull(viewModel)
        assertSame(app.generatedComponent(), app.generatedComponent())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(OnBoardingInfoActivity::class.java.name, next.component!!.className)
        assertEquals(OnboardingScreens.LANGUAGE.tabName, next.getStringExtra("start_destination"))
    }
}
