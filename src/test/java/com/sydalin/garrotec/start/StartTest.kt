package com.sydalin.garrotec.start

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.deepLink.DeepLinkDestinations
import com.sydalin.garrotec.shared.deepLink.DeepLinkTool
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.onboarding.viewmodel.SignupLoginViewModel
import com.sydalin.garrotec.shared.utils.AndroidFirebaseGoogleAuthHandler
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.features.deep_link.DeepLinkActivity
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.onboarding.OnBoardingInfoActivity
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.userData.UserDataService
import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** App start (splash), onboarding, guest login and deep links, driven as the launcher and a user do. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServerAndSignOut() {
        LocalServer.start()
        Ui.resetComposeDispatcher()
        app.contentResolver.acquireContentProviderClient(app.packageName + ".resources.AndroidContextProvider")?.close()
        // The sign-in stand-in and the deep link are kept per process, as on a device.
        FirebaseAuth.getInstance().signOut()
        GlobalRepository.getInstance().deepLinkDestinations = null
        // Signed out, the app's user requests carry no user id: each test starts that profile on the
        // stand-in server without a language, name, genre or message token, and the app's copy with it.
        post("social/save-user", JSONObject().put("language", "").put("first_name", "").put("last_name", "")
            .put("music_genre", "").put("firebase_token", ""))
        runBlocking { UserDataRepositoryProvider.getRepository().loadUserData().first { it is DataState.Success } }
    }

    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    @Test
    fun firstRunOnboardsAGuestAndSavesTheProfileThenStartsAtHome() {
        val onboarding = next(launch(launcher()))
        assertEquals(OnBoardingInfoActivity::class.java.name, onboarding.component!!.className)
        assertEquals("language", onboarding.getStringExtra("start_destination"))
        val screen = launch(onboarding)
        FirstRun.walk(screen, "Asha Rao", "Bollywood")
        assertEquals(HomeActivity::class.java.name, next(screen).component!!.className)

        val user = post("social/get-user", JSONObject().put("user_id", FirebaseAuth.getInstance().currentUser!!.uid)).getJSONObject("data")
        assertEquals("Hindi", user.getString("language"))
        assertEquals("Asha", user.getString("first_name"))
        assertEquals("Rao", user.getString("last_name"))
        assertEquals("genre_bollywood", user.getString("music_genre"))
        // The next start of a complete user goes straight home.
        assertEquals(HomeActivity::class.java.name, next(launch(launcher())).component!!.className)
    }

    @Test
    fun guestLoginCreatesAUser() {
        val screen = launch(Intent(app, OnBoardingInfoActivity::class.java).putExtra("start_destination", "login"))
        Ui.waitFor(screen, "Skip")
        Ui.click(screen, "Skip")
        Ui.waitUntil { Ui.asksText(screen) } // login done: the app asks the guest's name
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        // The login saved the new user with this device's message token.
        val token = FirebaseMessaging.getInstance().token.result
        assertEquals(token, post("social/get-user", JSONObject().put("user_id", FirebaseAuth.getInstance().currentUser!!.uid)).getJSONObject("data").getString("firebase_token"))
    }

    @Test
    fun signingUpFromTheSignupSheetAsksGoogleForTheAccountAtOnce() {
        // As SignupSheetAction opens it (a guest upgrading, from the premium screen).
        val screen = launch(Intent(app, com.sydalin.garrotec.SignupLoginActivity::class.java))
        Ui.settle()
        val google = shadowOf(screen).nextStartedActivityForResult
        assertTrue(google.intent.component!!.className.endsWith(".SignInHubActivity"))
    }

    @Test
    fun aGoogleSignInThatFailsLeavesTheSignupScreenOpen() {
        val screen = launch(Intent(app, com.sydalin.garrotec.SignupLoginActivity::class.java))
        Ui.settle()
        val google = shadowOf(screen).nextStartedActivityForResult
        // Google answers OK, but its sign-in failed for want of a network.
        shadowOf(screen).receiveResult(google.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInStatus", Status(CommonStatusCodes.NETWORK_ERROR)))
        Ui.settle()
        assertFalse(screen.isFinishing)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun aSaveThatFailsAfterLoginStopsTheSignInScreensSpinner() {
        val screen = launch(Intent(app, com.sydalin.garrotec.ui.features.signup_login.SignupLoginActivity::class.java))
        val login = ViewModelProvider(screen as ComponentActivity)[OnBoardingViewModel::class.java]
        // Offline: nothing answers where the profile is saved.
        val service = UserDataService::class.java.getDeclaredField("_instance").apply { isAccessible = true }
        val kept = service.get(null)
        service.set(null, UserDataService("http://127.0.0.1:1/social"))
        try {
            Ui.waitFor(screen, "May be later")
            Ui.click(screen, "May be later")
            Ui.waitUntil { FirebaseAuth.getInstance().currentUser != null }
            // The spinner goes (waited for without running the screen, whose spinner turns endlessly), and
            // the user can try again.
            val end = System.currentTimeMillis() + 20_000
            while (login.isLoading && System.currentTimeMillis() < end) Thread.sleep(50)
            assertFalse("the spinner still turns", login.isLoading)
        } finally {
            service.set(null, kept)
        }
        assertFalse(screen.isFinishing)
        assertTrue(Ui.shows(screen, "May be later"))
    }

    @Test
    fun aGoogleSignInThatFailsEndsInAnError() {
        // What the sign-up screen hands over when Google's sign-in failed for want of a network.
        val failed = Intent().putExtra("googleSignInStatus", Status(CommonStatusCodes.NETWORK_ERROR))
        val states = runBlocking { withTimeout(20_000) { AndroidFirebaseGoogleAuthHandler(failed, "client").startFirebaseAuthWithGoogle().toList() } }
        // The screen stops loading and says so only on an Error.
        assertTrue("$states", states.last() is DataState.Error)
    }

    @Test
    fun aGuestWithoutAGenreIsAskedForTheName() {
        val login = SignupLoginViewModel()
        login.anonymousLogin("test")
        Ui.waitUntil { login.loginState.value is DataState.Success }
        val onboarding = next(launch(launcher()))
        assertEquals(OnBoardingInfoActivity::class.java.name, onboarding.component!!.className)
        // A guest counts as verified, so a guest without a genre is asked the name first.
        assertEquals("name", onboarding.getStringExtra("start_destination"))
    }

    @Test
    fun maintenanceTurnedOnDuringTheSplashShowsTheMaintenanceScreen() {
        val splash = launch(launcher())
        assertEquals(View.GONE, splash.findViewById<View>(R.id.appMaintenanceView)!!.visibility)
        val config = File.createTempFile("remote-config", ".properties")
        config.writeText(File(System.getProperty("garrotec.remoteConfig")).readText() + "\nmaintenance=true\n")
        val setting = System.setProperty("garrotec.remoteConfig", config.path)
        try {
            FirebaseRemoteConfig.getInstance().fetch()
            Ui.settle()
            assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.appMaintenanceView)!!.visibility)
            // the splash's wait ends with the maintenance screen still up: it opens nothing
            Ui.settle(3000)
            assertEquals(null, shadowOf(splash).nextStartedActivity)
            assertFalse(splash.isFinishing)
        } finally {
            System.setProperty("garrotec.remoteConfig", setting)
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
    }

    @Test
    fun aNotificationForAToolIsKeptForHome() {
        launch(launcher().putExtra("KEY_ACTION_TYPE", "OPEN_TOOL").putExtra("PARAM_TARGET_TOOL", "breath_monitor"))
        assertEquals(DeepLinkDestinations.OpenTool(DeepLinkTool.AlraVan), GlobalRepository.getInstance().deepLinkDestinations)
    }

    @Test
    fun aPromoCodeLinkTurnsLoginIntoThePromoFlow() {
        launch(launcher().putExtra("KEY_ACTION_TYPE", "PROMO").putExtra("promo_code", "SING50").putExtra("promo_program", "p1"))
        assertEquals(DeepLinkDestinations.PromoCode("SING50", "p1"), GlobalRepository.getInstance().deepLinkDestinations)
        val login = SignupLoginViewModel()
        assertTrue(login.promoCodeEnabledFlow.value)
        assertFalse(login.skipLoginEnabledFlow.value)
    }

    @Test
    fun aBranchLinkGoesThroughTheDeepLinkScreen() {
        val splash = launch(launcher().putExtra("KEY_ACTION_TYPE", "OPEN_BRANCH_URL").putExtra("PARAM_TARGET_URL", "https://garrotec.test.app.link/abc"))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, next.component!!.className)
        assertEquals("https://garrotec.test.app.link/abc", next.getStringExtra("branch"))
        assertTrue(next.getBooleanExtra("branch_force_new_session", false))
        assertTrue(splash.isFinishing)
    }

    private fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /** The activity [activity] starts next (the splash waits 2.5 s once it has chosen). */
    private fun next(activity: Activity): Intent {
        var intent: Intent? = null
        Ui.waitUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Posts [body] to the stand-in server's [path] and gives its JSON answer. */
    private fun post(path: String, body: JSONObject): JSONObject {
        val http = URL("http://127.0.0.1:8765/$path").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(http.inputStream.bufferedReader().readText())
    }
}
