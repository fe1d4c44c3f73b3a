/*
 * Checks the Me tab's data and screens against the local server: the current month's joy-days
 * calendar, the voice resume's total practice time, song summaries grouped under their dates, the
 * claps board's ranking, and the older Me tab and home toolbar with their sheets. The data tests
 * seed the server through repository calls or raw HTTP POSTs, then poll a view model until its
 * state arrives. The screen tests build the delegate, hub or home activity with Robolectric and
 * find Compose elements through semantics. composeNodes gathers these from every Compose root
 * under a view, and texts, tappable and tap read or act on them. openAndClose uses the same
 * helpers to open a sheet from a card, check what it shows, close it and wait until no dialog
 * remains.
 */
package com.sydalin.garrotec.shared

import android.content.Intent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.sydalin.garrotec.R
import com.sydalin.garrotec.start.Ui
import com.sydalin.garrotec.shared.userActivity.UserActivityRepositoryImpl
import com.sydalin.garrotec.ui.features.MainTabDelegateActivity
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.me.MeTabFragment
import com.sydalin.garrotec.ui.features.profile.ProfileFragment
import com.sydalin.garrotec.ui.features.profile.VoiceResumeItemAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.ui.features.sessions.SessionsFragment
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel
import com.sydalin.garrotec.ui.viewmodels.SessionsViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.junit.After
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.voiceResume.repo.VoiceResumeRepositoryImpl
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.net.HttpURLConnection
import java.net.URL
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import dev.gitlive.firebase.auth.GoogleAuthProvider
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

/** Me tab: this month's joy-days streak (GalveLor), the voice resume and the sessions, from the servers. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    /**
     * Every test in this class needs the server, so it starts before each one.
     */
    @Before
    fun server() = LocalServer.start()

    @Test
    fun thisMonthsJoyDaysFillTheCalendarAndTheLast7Days() {
        val viewModel = GalveLorViewModel()
        viewModel.loadJoyDays(0)
        // singleDays stays empty until the load completes, so the wait ends once the days are in.
        LocalServer.waitFor { viewModel.singleDays.isNotEmpty() }
        // The last-7-days strip must hold exactly seven entries.
        assertEquals(7, viewModel.last7DaysStates.size)
        // There is one entry per day of the current month, for example 30 in April and 28 or 29 in
        // February.
        assertEquals(LocalDate.now().lengthOfMonth(), viewModel.singleDays.size)
        // Exactly one day of the calendar is marked as today.
        assertEquals(1, viewModel.singleDays.count { it.bIsToday })
    }

    @Test
    fun theVoiceResumesTotalTimeIsTheMinutesOfTheSavedSessions() {
        // Two saved practice sessions of 7 minutes each, as the server holds them.
        repeat(2) {
            (URL("http://127.0.0.1:8765/psds/log-psd").openConnection() as HttpURLConnection).run {
                // A raw POST writes the practice session straight to the server without going
                // through the app's clients.
                requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
                // 420000 ms is 7 minutes. The user id is the current Firebase user's, so the view
                // model's load finds these sessions.
                outputStream.use { it.write("""{"user_id":"${FirebaseUserAuth.getInstance().userId}","psd_data":{"lesson_id":"bil_l1","total_practice_time_ms":420000}}""".toByteArray()) }
                // Reading the response makes the connection send the request and wait for the
                // server's reply before the next step.
                inputStream.use { it.readBytes() }
            }
        }
        val viewModel = MeTabViewModel()
        viewModel.loadAllData()
        LocalServer.waitFor { viewModel.voiceResume.value !is DataState.Loading }
        // Two sessions of 420000 ms make 840000 ms, which is 14 minutes and shows as the string
        // "14".
        assertEquals("14", (viewModel.voiceResume.value as DataState.Success).data.practiceTime)
    }

    @Test
    fun aLoggedSongSummaryShowsUnderItsDateInTheSessions() = runBlocking {
        val userId = FirebaseUserAuth.getInstance().userId
        // last() waits until the server has stored the song summary for the current user.
        val logged = VoiceResumeRepositoryImpl.logSongSummary("rec_1", userId, "freestyle", 0.8, null, 40).last()
        assertTrue("$logged", logged is DataState.Success)
        val viewModel = MeTabViewModel()
        viewModel.getSessions()
        LocalServer.waitFor { viewModel.sessions.value.isNotEmpty() }
        // Destructuring takes the first two timeline entries: a date header and then its session.
        val (header, session) = viewModel.sessions.value
        // A header carries only its date and no session data.
        assertEquals(null, header.sessionData)
        // The session appears under the header for its own date.
        assertEquals(header.sessionDate, session.sessionData?.sessionDate)
    }

    @Test
    fun theClapsBoardRanksTheUserByTheClapsTheyEarned() = runBlocking {
        // A lesson worth 25 claps; these are the only claps this user earns in the test.
        val logged = UserActivityRepositoryImpl.getInstance().logUserActivity("lesson", 25, "practice_completed").last()
        assertTrue("$logged", logged is DataState.Success)
        val viewModel = ObnoRaViewModel()
        viewModel.loadObnoRa()
        // Both loads run; the wait below needs the board from one and the lifetime count from the
        // other.
        viewModel.loadClapData()
        // Waiting until the count is no longer "0" means the count read is the one that includes
        // the logged activity.
        LocalServer.waitFor { viewModel.boardFour.isNotEmpty() && viewModel.lifetimeClaps.count != "0" }
        assertEquals("25", viewModel.lifetimeClaps.count)
        // single() requires exactly one row marked as the current user.
        val me = viewModel.boardFour.single { it.isCurrentUser }
        assertEquals(25, me.claps)
        // The position is one more than the number of users with more claps; for example, two
        // users above 25 put this user at 3.
        assertEquals(viewModel.boardFour.count { it.claps > 25 } + 1, me.position)
        // The board must already be in descending order of claps.
        assertEquals(viewModel.boardFour.sortedByDescending { it.claps }, viewModel.boardFour.toList())
    }

    @Test
    fun theOlderMeTabShowsTheJoyDaysTheVoiceResumeAndTheSessions() = runBlocking {
        val userId = FirebaseUserAuth.getInstance().userId
        // This logged session gives today a joy day and gives the activity page one session to
        // list.
        VoiceResumeRepositoryImpl.logSongSummary("rec_1", userId, "freestyle", 0.8, null, 40).last()
        val app = RuntimeEnvironment.getApplication()
        // The delegate, opened with TARGET_TAB_ME, starts the hub; the test takes the intent it
        // started.
        val delegate = Robolectric.buildActivity(MainTabDelegateActivity::class.java,
            Intent(app, MainTabDelegateActivity::class.java).putExtra("EXTRA_TARGET_TAB", "TARGET_TAB_ME")).setup().get()
        // Waits until the delegate has recorded the start of its next activity.
        Ui.waitUntil { shadowOf(delegate).peekNextStartedActivity() != null }
        // Keeps the controller and not just the activity, so the wait below can pause and resume
        // the screen.
        val screen = Robolectric.buildActivity(MainTabbedActivity::class.java, shadowOf(delegate).nextStartedActivity).setup()
        val hub = screen.get()
        // Waits until the nav host has attached the tab fragment.
        Ui.waitUntil { (hub.supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment).childFragmentManager.fragments.isNotEmpty() }
        val me = (hub.supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment).childFragmentManager.fragments.single() as MeTabFragment
        // single() requires exactly one ProfileFragment among the Me tab's child fragments.
        val profile = me.childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        // The profile page: today's practice is a joy day, counted when the user comes back to the tab.
        Ui.waitUntil {
            // Each round pauses and resumes the hub, so the tab sees the user come back, and the
            // loop repeats until the value reads 1.
            screen.pause().resume()
            // text?.toString() turns a missing view into the string "null", so the wait keeps
            // going instead of throwing.
            profile.requireView().findViewById<android.view.View>(R.id.layoutJoyDays)?.findViewById<TextView>(R.id.tvItemValue)?.text.toString() == "1"
        }
        // And the voice resume's metrics, in the profile's grid.
        Ui.waitUntil { profile.requireView().findViewWithTag<RecyclerView>("voice_resume_list") != null }
        // The grid is found by its tag, and its items must be these three metrics in this order.
        val grid = profile.requireView().findViewWithTag<RecyclerView>("voice_resume_list").adapter as VoiceResumeItemAdapter
        assertEquals(listOf("Total Time", "Breath Capacity", "Vocal Range"), grid.items.map { it?.title })
        // The activity page lists the session.
        me.requireView().findViewById<ViewPager>(R.id.viewpager)!!.currentItem = 1
        Ui.waitUntil { me.childFragmentManager.fragments.any { it is SessionsFragment } }
        // ViewModelProvider(hub) returns the hub-scoped SessionsViewModel; the wait relies on the
        // sessions page using that same instance.
        val sessions = ViewModelProvider(hub)[SessionsViewModel::class.java]
        // An entry with non-null sessionData is a session and not a date header.
        Ui.waitUntil { sessions.getTimelineState().any { it.sessionData != null } }
    }

    @Test
    fun aSessionWithOnlyAPitchAccuracyShowsItInTheOlderMeTabsSessions() {
        // This test reads Compose screens, so it starts with a fresh Compose dispatcher.
        Ui.resetComposeDispatcher()
        // A song summary that carries only its pitch accuracy, as the server holds it.
        (URL("http://127.0.0.1:8765/psds/log-song-summary").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            // The body carries only lesson_type, user_id and pitch_accuracy, with no duration or
            // other metric.
            outputStream.use { it.write("""{"lesson_type":"freestyle","user_id":"${FirebaseUserAuth.getInstance().userId}","pitch_accuracy":0.8}""".toByteArray()) }
            inputStream.use { it.readBytes() }
        }
        val app = RuntimeEnvironment.getApplication()
        val delegate = Robolectric.buildActivity(MainTabDelegateActivity::class.java,
            Intent(app, MainTabDelegateActivity::class.java).putExtra("EXTRA_TARGET_TAB", "TARGET_TAB_ME")).setup().get()
        Ui.waitUntil { shadowOf(delegate).peekNextStartedActivity() != null }
        val hub = Robolectric.buildActivity(MainTabbedActivity::class.java, shadowOf(delegate).nextStartedActivity).setup().get()
        // The nav host holds the tab fragments; its child fragment manager is polled until the Me
        // tab is attached.
        val host = hub.supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment
        Ui.waitUntil { host.childFragmentManager.fragments.isNotEmpty() }
        val me = host.childFragmentManager.fragments.single() as MeTabFragment
        // The activity page lists the session with its one metric.
        me.requireView().findViewById<ViewPager>(R.id.viewpager)!!.currentItem = 1
        Ui.waitUntil { me.childFragmentManager.fragments.any { it is SessionsFragment } }
        // The sessions page fragment, whose view holds the Compose content searched next.
        val sessions = me.childFragmentManager.fragments.first { it is SessionsFragment }
        // Polls the page's merged semantics until a node shows the pitch-accuracy label.
        Ui.waitUntil { composeNodes(sessions.requireView()).any { app.getString(R.string.pitch_accuracy_sessions) in it.texts() } }
    }

    /** A phone-sized screen, so the claps board's rows reach the user's own. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theClapsBoardAndTheJoyDaysSheetOpenFromTheHomeToolbarAndTheMeTabAndClose() = runBlocking {
        // The home screen is read through Compose semantics, so the Compose dispatcher starts
        // fresh.
        Ui.resetComposeDispatcher()
        // Loading screens animate forever: frames run only as the test advances the clock.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        // The notification permission is granted before the home is built.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // Acquiring a client makes Robolectric create the provider, as a device does when the app
        // starts; the client is closed at once because only the creation matters.
        app.contentResolver.acquireContentProviderClient(app.packageName + ".resources.AndroidContextProvider")?.close()
        // last() waits for the Google sign-in to finish, so the user data below is saved under the
        // signed-in user.
        FirebaseUserAuth.getInstance().signInWithCredential(GoogleAuthProvider.credential("google-id-token", null), "google-id-token").last()
        // Saves the first name that the claps sheets later show with "(You)".
        UserDataRepositoryProvider.getRepository().saveUserData(SaveUserData(firstName = "Asha", musicGenreId = "genre_classical", language = "en", firebaseToken = "fcm-token")).last()
        // Loads the saved data back before the home is built.
        UserDataRepositoryProvider.getRepository().loadUserData().last()
        // Today's practice makes the one joy day; the lesson earns 25 claps.
        VoiceResumeRepositoryImpl.logSongSummary("rec_1", FirebaseUserAuth.getInstance().userId, "freestyle", 0.8, null, 40).last()
        UserActivityRepositoryImpl.getInstance().logUserActivity("lesson", 25, "practice_completed").last()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // This is a function and not a value, so each call reads the screen again.
        val screen = { composeNodes(home.window.decorView) }
        // The practice tab's toolbar (BottomSheetOpener): the claps button shows the count, the joy-day card sits left of it.
        Ui.waitUntil { screen().any { it.tappable() && it.texts() == listOf("25") } }
        // Looked up again on each call, because the node found earlier may no longer match the
        // current screen.
        val claps = { screen().first { it.tappable() && it.texts() == listOf("25") } }
        // The claps sheet must show the user's row and their 25 claps.
        openAndClose(claps, "Asha(You)", "25")
        // The joy-day card is found by position: of the tappable nodes with no text that end at or
        // before the claps button's left edge, it takes the one whose right edge is largest, which
        // is the one just left of the button.
        openAndClose({ screen().filter { it.tappable() && it.texts().isEmpty() && it.boundsInRoot.right <= claps().boundsInRoot.left }
            .maxBy { it.boundsInRoot.right } }, "Keep it up!")
        // The Me tab's achievements (AchievementSectionClickHandler).
        Ui.waitUntil { screen().any { "Claps received" in it.texts() } || run { screen().first { "Me" in it.texts() }.tap(); false } }
        openAndClose({ screen().first { it.tappable() && "Claps received" in it.texts() } }, "Asha(You)", "25")
        // The card whose texts are exactly "1" and "Joy days", matching the single joy day logged
        // above.
        openAndClose({ screen().first { it.tappable() && it.texts() == listOf("1", "Joy days") } }, "Keep it up!")
    }

    /** Taps [card], waits for the sheet to show [shows], then taps its close icon (its first unlabelled tap target) and waits for it to go. */
    private fun openAndClose(card: () -> SemanticsNode, vararg shows: String) {
        // Gathers semantics from every dialog still showing, since each sheet is a dialog with its
        // own window.
        val sheet = { ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { composeNodes(it.window!!.decorView) } }
        card().tap()
        // The message lambda lists the texts the sheet shows, in case the wait gives up.
        Ui.waitUntil({ "sheet shows ${sheet().map { it.texts() }}" }) { sheet().flatMap { it.texts() }.containsAll(shows.toList()) }
        // The close icon is the first tappable node with no text and no content description, so a
        // labelled icon would be skipped.
        sheet().first { it.tappable() && it.texts().isEmpty() && it.config.getOrNull(SemanticsProperties.ContentDescription) == null }.tap()
        // Waits until no dialog is showing, so the next open starts with no sheet on screen.
        Ui.waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing } }
    }

    /**
     * Gathers merged semantics nodes from each Compose root under a view by walking its child
     * views depth-first; a view that is neither a root nor a group adds nothing.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        // Laid out first, as Compose's test rule does before it reads a screen: a lazy list composes its rows when it is measured.
        is ViewRootForTest -> view.run { measureAndLayoutForTest(); semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the node's text strings, or an empty list when it has no Text property.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    /**
     * A node counts as tappable when it has an OnClick action.
     */
    private fun SemanticsNode.tappable() = config.getOrNull(SemanticsActions.OnClick) != null
    /**
     * Runs the node's click action; config[] throws if the node has no OnClick, and action!!
     * throws if the action is null.
     */
    private fun SemanticsNode.tap() = config[SemanticsActions.OnClick].action!!.invoke()
}
