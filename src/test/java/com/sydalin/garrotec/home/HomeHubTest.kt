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
import com.sydalin.garrotec.ui.features.banners.BannerVideoActivity
import com.sydalin.garrotec.ui.features.home.fragments.HomeFragment
import com.sydalin.garrotec.ui.features.home.fragments.MentorsPrimaryGenreFragment
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import android.app.Activity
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
import com.sydalin.garrotec.ui.features.profile.ProfileFragment
import com.sydalin.garrotec.ui.common.bottomsheets.VoiceMetricInfoBottomSheetDialogFragment
import com.sydalin.garrotec.ui.features.home.HomeTabFragment
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.ui.features.browse.AllMusicTopicsListActivity
import com.sydalin.garrotec.ui.features.browse.BrowseTabFragment
import com.sydalin.garrotec.ui.features.browse.BrowseTraditionCoursesAdapter
import com.sydalin.garrotec.ui.features.browse.SeeAllCoursesInCategoryActivity
import com.sydalin.garrotec.ui.features.browse.SeeAllFragment
import com.sydalin.garrotec.ui.features.browse.SuggestedCategoriesAdapter
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.mylibrary.MyFavouriteSongsActivity
import com.sydalin.garrotec.ui.features.mylibrary.MyLibraryTabFragment
import com.sydalin.garrotec.ui.features.mypractices.MyPracticesAdapter
import com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel
import java.net.HttpURLConnection
import java.net.URL
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel
import com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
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
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.toArgb
import com.russhwolf.settings.Settings
import com.sydalin.garrotec.shared.ui.theme.ProgressColor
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

    /** Taps a bottom bar tab (again, while a frame has not taken the tap or shown the tab yet) until [shows] holds. */
    protected fun tab(root: View, name: String, shows: () -> Boolean) = until { shows() || run { runCatching { click(root, name) }; false } }

    protected fun click(root: View, text: String) {
        val node = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && SemanticsActions.OnClick in n.config }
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
        // the learn tab's sections come from the server once the premium check has answered (unpaid)
        tab(root, "Learn") { "Bhajans" !in texts(root) }
        until { (activity.selfPacedCoursesViewModel.sectionCourses.value as? DataState.Success)?.data?.map { it.section.name } == listOf("Learn step by step") }
        tab(root, "Practice") { "Foundations" in texts(root) }
        val practice = activity.practiceTabViewModel.sectionCourses.value
        assertTrue("$practice", practice is DataState.Success && practice.data.single().courses.isNotEmpty())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGettingStartedCardsRingShowsItsProgressOverItsCircle() {
        // onboarding's music style step leaves the getting-started card to be shown
        Settings().putBoolean("sessions_getting_started_to_be_shown", true)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        val root = activity.window.decorView.also { shown = it }
        until { "10%" in texts(root) && "Got it" in texts(root) }
        // the what's-new note on the voice tools covers the tab until it is closed
        click(root, "Got it")
        until { "Got it" !in texts(root) }
        settle(2000)
        // a new user's 10% arc runs clockwise from the top of the 48dp ring (4dp stroke): look at its middle, 18 degrees round
        val centre = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "10%" } }.boundsInWindow.center
        val radius = 22 * app.resources.displayMetrics.density
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val angle = Math.toRadians(18.0)
        val ring = screen.getPixel((centre.x + radius * Math.sin(angle)).toInt(), (centre.y - radius * Math.cos(angle)).toInt())
        assertEquals(Integer.toHexString(ProgressColor.toArgb()), Integer.toHexString(ring))
    }

    @Test
    fun theGettingStartedCardsLastStepShowsTheProfileText() {
        // a user who has done every getting-started step but the profile one
        Settings().apply {
            putBoolean("sessions_getting_started_to_be_shown", true)
            putBoolean("sessions_getting_started_hello_garrotec_to_be_shown", false)
            putBoolean("sessions_getting_started_courses_to_be_shown", false)
            putBoolean("sessions_getting_started_learn_courses_to_be_shown", false)
        }
        val activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        val root = activity.window.decorView.also { shown = it }
        until { "Step 4" in texts(root) }
        val shownTexts = texts(root)
        assertEquals("Profile", shownTexts[shownTexts.indexOf("Step 4") + 1])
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
        // the voice resume's Breath capacity tile opens the info sheet on that metric, with words that explain it
        val profile = host.childFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        fun tile() = profile.view?.findViewWithTag<RecyclerView>("voice_resume_list")?.let { grid -> (0 until grid.childCount).map { grid.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<TextView>(R.id.tvVmTitle)!!.text.toString().equals("Breath capacity", ignoreCase = true) }
        until { tile() != null }
        tile()!!.findViewById<View>(R.id.rootLayout)!!.performClick()
        fun sheet() = profile.childFragmentManager.fragments.filterIsInstance<VoiceMetricInfoBottomSheetDialogFragment>().singleOrNull()?.view
        until { sheet()?.findViewById<TextView>(R.id.tvVmInfoTitle) != null }
        assertEquals(listOf("Breath Capacity", "Breath capacity is how long you can hold a steady note on one breath, measured in seconds. " +
            "The longer you can hold it, the longer the phrases you can sing without stopping to breathe."),
            listOf(R.id.tvVmInfoTitle, R.id.tvVmInfo).map { sheet()!!.findViewById<TextView>(it)!!.text.toString() })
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

    @Test
    fun aVideoBannerOpensAPlayerThatLoadsItsVideo() {
        // The intent the home tab builds for a video banner.
        val intent = Intent(app, BannerVideoActivity::class.java)
            .putExtra("banner_video_url", "http://127.0.0.1:9/banner.mp4").putExtra("title", "Sing raga Yaman every day")
        val screen = Robolectric.buildActivity(BannerVideoActivity::class.java, intent).setup()
        val player = screen.get().findViewById<PlayerView>(R.id.exoPlayerView)!!.player!!
        // a player that loads is buffering (or has failed on the address); one left unprepared stays idle without an error
        assertTrue("${player.playbackState}", player.playbackState != Player.STATE_IDLE || player.playerError != null)
        screen.pause().stop().destroy()
    }

    /** The older home tab's genre step (as after the language step) is left on the chat's result (101); back then keeps the home. */
    @Test
    fun theOlderHomeTabLeavesItsGenreStepOnTheChatsResultAndBackKeepsTheHome() {
        // The manifest's Picasso provider hands Picasso its context (the genre step loads its pictures).
        app.contentResolver.acquireContentProviderClient(app.packageName + ".com.squareup.picasso")?.close()
        val hub = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)).setup()
        val tab = hub.get().supportFragmentManager.findFragmentById(R.id.navViewContainer)!!.childFragmentManager.fragments.single() as HomeTabFragment
        tab.replaceFragment(MentorsPrimaryGenreFragment())
        settle()
        tab.onActivityResult(101, Activity.RESULT_OK, null)
        settle()
        tab.childFragmentManager.popBackStackImmediate()
        assertTrue(tab.childFragmentManager.findFragmentById(R.id.flMainContent) is HomeFragment)
        hub.pause().stop()
        settle()
    }

    /** The older hub's courses tab, as the bottom bar opens it after the home tab has loaded the user's favourites. */
    @Test
    fun theOlderHubsCoursesTabShowsTheServersSectionsAndCategoriesAndACategoryOpensItsCourses() {
        val hub = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)).setup().get()
        until { ViewModelProvider(hub)[HomeScreenViewModel::class.java].favouriteCourses.value != null }
        hub.databinding.navView.selectedItemId = R.id.navigation_courses
        settle()
        val host = hub.supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment
        val browse = host.childFragmentManager.primaryNavigationFragment as BrowseTabFragment
        assertEquals(app.getString(R.string.courses), browse.requireView().findViewById<TextView>(R.id.tabTitle)!!.text.toString())
        // each recommended tag's section lists its courses, laid out in a row
        val sections = browse.requireView().findViewById<LinearLayout>(R.id.homeContentView)!!
        fun section(title: String) = (0 until sections.childCount).map { sections.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvCourseType)?.text == title }?.findViewById<RecyclerView>(R.id.rvCourse)
        until { section("Hindustani") != null }
        settle()
        val row = section("Hindustani")!!
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        row.layout(0, 0, 1080, row.measuredHeight)
        assertEquals(listOf("Bilawal Thaat Basics", "Daily Riyaz: Yaman"), (row.adapter as BrowseTraditionCoursesAdapter).courses.map { it.title })
        assertTrue(row.childCount > 0)
        // the categories (the course topics) come with their courses
        val categories = ViewModelProvider(hub)[BrowseViewModel::class.java].courseCategoriesState()
        until { categories.value is com.sydalin.garrotec.domain.common.utils.DataState.Success }
        val topics = (categories.value as com.sydalin.garrotec.domain.common.utils.DataState.Success).data
        assertTrue("$topics", topics.isNotEmpty() && topics.values.all { it.isNotEmpty() })
        // a category lists its courses only, not the songs that carry its tag (Morning Light)
        assertEquals(listOf("Bilawal Thaat Basics", "Daily Riyaz: Yaman"), topics.entries.single { it.key.label == "Hindustani" }.value.map { it.title })
        // a category's "see all" opens the see-all screen, which loads the category's courses
        val adapter = BrowseTabFragment::class.java.getDeclaredField("suggestedCategoriesAdapter").apply { isAccessible = true }.get(browse) as SuggestedCategoriesAdapter
        val category = adapter.createViewHolder(FrameLayout(hub), 0).also { adapter.bindViewHolder(it, 0) }
        category.itemView.findViewById<View>(R.id.tvCoursesSeeAll)!!.performClick()
        settle()
        val seeAll = host.childFragmentManager.primaryNavigationFragment as SeeAllFragment
        val loaded = ViewModelProvider(seeAll)[SeeAllViewModel::class.java]
        until { loaded.loading.value == false }
        assertEquals(topics.values.first().map { it.id to it.title }, loaded.courses.value!!.map { it.associated_course_id to it.courseTitle })
    }

    /**
     * A course and a song (a song with a course form) hearted on their screens: reopened, their hearts are filled;
     * the hub's "add" item opens the library, which lists them.
     */
    @Test
    fun heartedCoursesAreFavouritesWhenReopenedAndTheHubsLibraryListsThem() {
        fun openCourse(id: String, song: Boolean) = Robolectric.buildActivity(CourseDetailsActivity::class.java,
            Intent(app, CourseDetailsActivity::class.java).putExtra("course_id", id).putExtra("has_course_type_variant", song)).setup()
        for ((id, song) in listOf("nDJ4qrbrsR" to false, "song_morning_raga" to true)) {
            val first = openCourse(id, song)
            val details = ViewModelProvider(first.get())[CourseDetailsViewModel::class.java]
            until { first.get().lessons.isNotEmpty() && (if (song) details.isFavouriteSong.value
                else ViewModelProvider(first.get())[HomeScreenViewModel::class.java].favouriteCourses.value) != null }
            settle()
            assertFalse(first.get().isFavourite)
            first.get().findViewById<View>(R.id.btnFavouriteCourse)!!.performClick()
            until { details.favouriteUpdateLive.value == true }
            first.pause().stop().destroy()
            val again = openCourse(id, song).get()
            until { again.isFavourite }
        }

        val hub = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)).setup().get()
        hub.databinding.navView.selectedItemId = R.id.navigation_add
        settle()
        assertEquals(R.id.navigation_add, hub.getCurrentTabId())
        val host = hub.supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment
        val library = host.childFragmentManager.primaryNavigationFragment as MyLibraryTabFragment
        until { library.requireView().findViewById<View>(R.id.favCoursesLayout)!!.visibility == View.VISIBLE }
        // Each list holds the favourites of its kind: the course among the courses, the song in the songs' "see all".
        assertEquals(listOf("nDJ4qrbrsR"), ViewModelProvider(hub)[HomeScreenViewModel::class.java].favouriteCourses.value!!.map { it.id })
        val favourites = library.requireView().findViewById<RecyclerView>(R.id.rvFavCourses)!!
        assertEquals(1, favourites.adapter!!.itemCount)
        // and shows it as a tile (the list needs a layout manager and room)
        until { favourites.childCount == 1 }
        library.requireView().findViewById<View>(R.id.seeAllMyPracticeLessons)!!.performClick()
        val songs = Robolectric.buildActivity(MyFavouriteSongsActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        val rows = songs.findViewById<RecyclerView>(R.id.rvFavouriteSongs)!!
        until { rows.adapter?.itemCount == 1 }
        // The song's row opens the song's course.
        val adapter = rows.adapter as MyPracticesAdapter
        adapter.createViewHolder(rows, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView.performClick()
        val opened = shadowOf(songs).nextStartedActivity
        assertEquals(CourseDetailsActivity::class.java.name to "song_morning_raga", opened.component!!.className to opened.getStringExtra("course_id"))
    }

    /**
     * A favourite song's heart tapped in the favourite songs list takes it off the favourites and off the list the
     * screen keeps. A guest's, as the other tests' user hearts this song.
     */
    @Test
    fun aSongUnheartedInTheFavouriteSongsListLeavesIt() {
        val guest = com.google.firebase.auth.FirebaseAuth.getInstance().run { signOut(); signInAnonymously().result.user!!.uid }
        (URL("http://127.0.0.1:8765/modify-favorites").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"user_id":"$guest","action":"add","content_id":"song_morning_raga","content_type":"song"}""".toByteArray()) }
            inputStream.use { it.readBytes() }
        }
        val songs = Robolectric.buildActivity(MyFavouriteSongsActivity::class.java, Intent(app, MyFavouriteSongsActivity::class.java)).setup().get()
        val rows = songs.findViewById<RecyclerView>(R.id.rvFavouriteSongs)!!
        until { rows.adapter?.itemCount == 1 }
        val adapter = rows.adapter as MyPracticesAdapter
        adapter.createViewHolder(rows, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
            .itemView.findViewById<View>(R.id.ivMyPracticeLessonLikeBtn)!!.performClick()
        val favourites = ViewModelProvider(songs)[HomeScreenViewModel::class.java].favouriteSongs()
        until { favourites.value?.none { it.mentorLessonUid == "song_morning_raga" } == true }
    }

    /**
     * A course whose lessons were all practised (as the server logs them) is among the library's completed courses.
     * A guest's, as the other tests' user has none (their Practice tab would list it first).
     */
    @Test
    fun theHubsLibraryListsACourseWhoseLessonsWereAllPractised() {
        val guest = com.google.firebase.auth.FirebaseAuth.getInstance().run { signOut(); signInAnonymously().result.user!!.uid }
        for (lesson in listOf("sar_l1", "sar_l2")) (URL("http://127.0.0.1:8765/psds/log-psd").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"user_id":"$guest","psd_data":{"lesson_id":"$lesson","score":0.9}}""".toByteArray()) }
            inputStream.use { it.readBytes() }
        }
        val hub = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)).setup().get()
        hub.databinding.navView.selectedItemId = R.id.navigation_add
        settle()
        val library = (hub.supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment).childFragmentManager.primaryNavigationFragment as MyLibraryTabFragment
        val completed = ViewModelProvider(hub)[MyLibraryViewModel::class.java].completedCourses
        until { completed.value != null }
        assertEquals(listOf("TutorTwo#saralevarase_1"), completed.value!!.map { it.associated_course_id })
        assertEquals(1, library.requireView().findViewById<RecyclerView>(R.id.rvSuggestedCourses)!!.adapter!!.itemCount)
    }

    /** A course with one lesson practised is among the active courses the library reads, with the course's picture. */
    @Test
    fun theHubsLibraryReadsAnActiveCourseWithItsPicture() {
        val guest = com.google.firebase.auth.FirebaseAuth.getInstance().run { signOut(); signInAnonymously().result.user!!.uid }
        (URL("http://127.0.0.1:8765/psds/log-psd").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"user_id":"$guest","psd_data":{"lesson_id":"bil_l1","score":0.9}}""".toByteArray()) }
            inputStream.use { it.readBytes() }
        }
        val hub = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)).setup().get()
        hub.databinding.navView.selectedItemId = R.id.navigation_add
        settle()
        val active = ViewModelProvider(hub)[HomeScreenViewModel::class.java].activeCourses
        until { active.value.orEmpty().any { it.associated_course_id == "TutorOne#bilawalthaat_1" } }
        val course = active.value!!.first { it.associated_course_id == "TutorOne#bilawalthaat_1" }
        assertTrue(course.thumbnailUrl, course.thumbnailUrl.orEmpty().endsWith("/media/TutorOne%23bilawalthaat_1.png"))
    }

    /** The courses tab's topics list (its "see all" of the other tags): a topic opens a grid of its courses. */
    @Test
    fun theTopicsListOpensATopicsCourses() = runBlocking {
        val content = AppContainer.coursesRepository.getRecommendedContent("course").last()
        val tags = (content as com.sydalin.garrotec.domain.common.utils.DataState.Success).data.primaryTags!!
        AllMusicTopicsListActivity.launch(app, "course", ArrayList(tags))
        val topics = Robolectric.buildActivity(AllMusicTopicsListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = topics.findViewById<RecyclerView>(R.id.rvTopic)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val grid = Robolectric.buildActivity(SeeAllCoursesInCategoryActivity::class.java, shadowOf(topics).nextStartedActivity).setup().get()
        val courses = grid.findViewById<RecyclerView>(R.id.rvContent)!!.adapter as BrowseTraditionCoursesAdapter
        until { courses.itemCount > 0 }
        assertEquals(tags[0].label, grid.findViewById<TextView>(R.id.tvToolBar)!!.text.toString())
        assertTrue(courses.courses.map { it.title }.containsAll(listOf("Introduction to Singing", "Major Scale Warm-ups")))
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
