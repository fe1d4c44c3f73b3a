package com.sydalin.garrotec.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import dev.gitlive.firebase.auth.GoogleAuthProvider
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import android.app.AlarmManager
import android.app.Notification
import com.sydalin.garrotec.legacy.recievers.SetupNotificationAlarmReceiver
import com.sydalin.garrotec.legacy.recievers.ShowNotificationReceiver
import java.util.Calendar
import android.app.NotificationManager
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.messaging.RemoteMessage
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.services.MyFirebaseMessagingService
import com.sydalin.garrotec.shared.deepLink.DeepLinkActivities
import com.sydalin.garrotec.shared.deepLink.DeepLinkDestinations
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.ui.features.MainTabDelegateActivity
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.me.MeTabFragment
import com.sydalin.garrotec.ui.features.home.HomeTabFragment
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity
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
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A signed-in user who finished onboarding, as the home hub finds them. The home screen is opened
 * once a JVM (each test class runs in its own): a second home screen in one process does not switch
 * tabs (left open).
 */
@RunWith(RobolectricTestRunner::class)
abstract class SignedInHome {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    /**
     * What login and onboarding leave behind: a user signed in with Google whose profile has a name and a genre
     * (the messaging token is given, as Google's token service is not reachable here).
     */
    @Before
    fun signedInUser() = runBlocking {
        LocalServer.start()
        // The tests wait on the home's Compose screens: posts a previous test's screen left unrun are forgotten.
        com.sydalin.garrotec.start.Ui.resetComposeDispatcher()
        // Loading screens animate forever: frames run only as the test advances the clock.
        ShadowChoreographer.setPaused(true)
        // notifications are allowed, so the home screen asks for nothing on resume
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        app.contentResolver.acquireContentProviderClient(app.packageName + ".resources.AndroidContextProvider")?.close()
        val login = FirebaseUserAuth.getInstance().signInWithCredential(GoogleAuthProvider.credential("google-id-token", null), "google-id-token").last()
        assertTrue("$login", login is DataState.Success)
        val saved = UserDataRepositoryProvider.getRepository()
            .saveUserData(SaveUserData(firstName = "Asha", musicGenreId = "genre_classical", language = "en", firebaseToken = "fcm-token")).last()
        assertTrue("$saved", saved is DataState.Success)
        val loaded = UserDataRepositoryProvider.getRepository().loadUserData().last()
        assertTrue("$loaded", loaded is DataState.Success)
    }

    protected val app get() = RuntimeEnvironment.getApplication()

    protected fun settle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper and the frames until [done] holds. */
    protected var shown: View? = null

    protected fun until(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; showing: ${shown?.let { texts(it) }}" }
            settle()
            Thread.sleep(50)
        }
    }

    protected fun nodes(root: View): List<SemanticsNode> = when (root) {
        is ViewRootForTest -> root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until root.childCount).flatMap { nodes(root.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun texts(root: View) = nodes(root).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    /** Taps a bottom bar tab (again, while a frame has not taken the tap yet) until [shows] holds. */
    protected fun tab(root: View, name: String, shows: () -> Boolean) = until { shows() || run { click(root, name); false } }

    protected fun click(root: View, text: String) {
        val node = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}

/** The home hub's tabs, loaded from the server; the older hub; push messages. */
class HomeHubTest : SignedInHome() {
    @Test
    fun theTabsLoadFromTheServerAndSwitch() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        val root = activity.window.decorView.also { shown = it }
        until { "Me" in texts(root) }
        // the Me tab shows the user's name, achievements, joy days and voice resume from the server
        tab(root, "Me") { "Asha" in texts(root).joinToString() }
        until { "Claps received" in texts(root) && activity.galveLorViewModel.singleDays.isNotEmpty() &&
            activity.meTabViewModel.voiceResume.value is DataState.Success }
        // the songs tab shows the song sections of the user's genre, the practice tab its course sections
        tab(root, "Songs") { "Bhajans" in texts(root) }
        tab(root, "Learn") { "Bhajans" !in texts(root) }
        tab(root, "Practice") { "Foundations" in texts(root) }
        val practice = activity.practiceTabViewModel.sectionCourses.value
        assertTrue("$practice", practice is DataState.Success && practice.data.single().courses.isNotEmpty())
    }

    @Test
    fun aDataMessageIsShownAndItsTapOpensTheSplash() {
        val message = RemoteMessage(Bundle().apply {
            putString("from", app.getString(R.string.firebase_notifs_sender_id))
            putString("DATA_NOTIF_TYPE", "SHOW_NOTIF")
            putString("title", "New review")
            putString("body", "Your song was reviewed")
            putString("NOTIFICATION_IDENTIFIER", "42")
            putString("KEY_ACTION_TYPE", "LAUNCH_ACTIVITY")
            putString("PARAM_TARGET_ACTIVITY", "premium")
        })
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(message)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New review", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your song was reviewed", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashScreenActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("AbstractGarrotecActivity.ARG_LAUNCHED_BY_NOTIF", false))
        assertEquals("42", tap.getStringExtra("AbstractGarrotecActivity.ARG_NOTIF_IDENTIFIER"))
        assertEquals(DeepLinkDestinations.LaunchActivity(DeepLinkActivities.PREMIUM), GlobalRepository.getInstance().deepLinkDestinations)
    }

    @Test
    fun aDataMessageOfAnotherTypeShowsNothing() {
        val message = RemoteMessage(Bundle().apply {
            putString("from", app.getString(R.string.firebase_notifs_sender_id))
            putString("DATA_NOTIF_TYPE", "SILENT_SYNC")
            putString("title", "New review")
        })
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(message)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun theReminderAlarmIsSetForEightTomorrowEveryFifteenDaysThenCancelled() {
        val action = "com.sydalin.garrotec.legacy.recievers.SetupNotificationAlarmReceiver.ACTION_NAME"
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        fun reminders() = alarms.scheduledAlarms.filter {
            shadowOf(it.operation).savedIntent.component?.className == ShowNotificationReceiver::class.java.name
        }
        SetupNotificationAlarmReceiver().onReceive(app, Intent(app, SetupNotificationAlarmReceiver::class.java).putExtra(action, 1))
        val alarm = reminders().single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(15L * 24 * 60 * 60 * 1000, alarm.interval)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        assertEquals(listOf(tomorrow.get(Calendar.DAY_OF_MONTH), 8, 0), listOf(at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))

        SetupNotificationAlarmReceiver().onReceive(app, Intent(app, SetupNotificationAlarmReceiver::class.java).putExtra(action, 0))
        assertTrue(reminders().isEmpty())
    }

    @Test
    fun theOlderHubOpensOnTheMeTabItWasAskedFor() {
        val delegate = Robolectric.buildActivity(MainTabDelegateActivity::class.java,
            Intent(app, MainTabDelegateActivity::class.java).putExtra("EXTRA_TARGET_TAB", "TARGET_TAB_ME")).setup().get()
        settle(300)
        val intent = shadowOf(delegate).nextStartedActivity
        assertEquals(MainTabbedActivity::class.java.name, intent.component!!.className)
        val hub = Robolectric.buildActivity(MainTabbedActivity::class.java, intent).setup().get()
        settle(500)
        assertEquals(R.id.navigation_me, hub.getCurrentTabId())
        val host = hub.supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment
        assertTrue("${host.childFragmentManager.fragments}", host.childFragmentManager.fragments.single() is MeTabFragment)
    }
    @Test
    fun theOlderHubOpensOnItsHomeTabWithTheServersContentAndLeavesIt() {
        val hub = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)).setup()
        assertEquals(R.id.navigation_home, hub.get().getCurrentTabId())
        val tab = hub.get().supportFragmentManager.findFragmentById(R.id.navViewContainer)!!.childFragmentManager.fragments.single()
        val home = (tab as HomeTabFragment).homeFragment
        // the server's banner shows; the user's courses load (none yet), which hides "currently learning"
        until { home.banners.any { it.title == "Sing raga Yaman every day" } &&
            home.requireView().findViewById<View>(R.id.lCurrentlyLearning)!!.visibility == View.GONE }
        // leaving the tab before any mentor popup has shown
        hub.pause().stop()
        settle()
    }
}

/** Settings from the Me tab, and logout. */
class HomeLogoutTest : SignedInHome() {
    @Test
    fun settingsLogoutSignsOutAndReturnsToTheSplash() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        val root = activity.window.decorView.also { shown = it }
        until { "Me" in texts(root) }
        tab(root, "Me") { "Asha" in texts(root).joinToString() }
        // the settings button: the clickable with no text of its own in the top bar's row, beside the name
        val name = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { "Asha" in it.text } }
        nodes(root).filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text) == null &&
            it.boundsInRoot.left >= name.boundsInRoot.right - 1f }
            .minBy { Math.abs(it.boundsInRoot.center.y - name.boundsInRoot.center.y) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        until { "Logout" in texts(root) }
        click(root, "Logout")
        until { shadowOf(activity).nextStartedActivity?.component?.className == SplashScreenActivity::class.java.name }
        assertTrue(activity.isFinishing)
        // the user is signed out and the stored profile is gone
        assertFalse(FirebaseUserAuth.getInstance().isSignedIn())
        assertEquals(null, UserDataRepositoryProvider.getRepository().getUserData().firstName)
    }
}
