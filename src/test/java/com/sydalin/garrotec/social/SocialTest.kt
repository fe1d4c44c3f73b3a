/*
 * Runs the rewards, leaderboard, singer-profile and singing-challenge screens under Robolectric
 * against the local server. Users are created per test through FirebaseAuth e-mail sign-in, and
 * their claps are logged through the activity client before the screens are built from intents.
 * Results are read from the views and, where it matters, checked against the server through
 * AppContainer's rewards repository. @Before starts the server, creates the Picasso provider and
 * pauses the choreographer, and @After stops Koin. The Ui waits poll until a view or the server's
 * state matches, because loads and screen changes finish after the calls that start them.
 */
package com.sydalin.garrotec.social

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.activities.LeaderBoardActivity
import com.sydalin.garrotec.legacy.activities.follow.SingerProfileActivity
import com.sydalin.garrotec.legacy.activities.follow.SingerProfileAdapter
import com.sydalin.garrotec.legacy.activities.follow.SingerProfileFragment
import com.sydalin.garrotec.legacy.data.RewardDataRepositoryImpl
import com.sydalin.garrotec.legacy.newSignup.SignupLoginActivity
import com.sydalin.garrotec.legacy.popuswindows.newpopups.TransitionPopup
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.LeaderBoardTabFragment
import com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.TopLeaderViewHolder
import com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.weekly.WeeklyLeaderBoardFragment
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.userActivity.repo.UserActivityRepositoryImpl
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.start.Ui
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeActivity
import com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeAskNameActivity
import com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeVideoRecorderActivity
import com.sydalin.garrotec.ui.viewmodels.SingleChallengeViewModel
import com.sydalin.garrotec.ui.features.rewards.RedeemFragment
import com.sydalin.garrotec.ui.features.rewards.RewardFragment
import com.sydalin.garrotec.ui.features.rewards.RewardsLearnMoreActivity
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Locale

/**
 * Rewards (job 23: points, history, redeeming), the leaderboard and singer profiles (job 24), each
 * user's claps logged through the app's activity client and read back from the stand-in server;
 * and the singing challenge (job 26) a guest takes.
 */
@RunWith(RobolectricTestRunner::class)
class SocialTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    /**
     * A getter, so each use returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // The server must be running before the provider is created and any screen loads.
        LocalServer.start()
        // The manifest's Picasso provider hands Picasso its context, as it does when a device starts the app.
        app.contentResolver.acquireContentProviderClient(app.packageName + ".com.squareup.picasso")?.close()
        // Loading screens animate forever: frames run only as the test advances the clock.
        ShadowChoreographer.setPaused(true)
    }

    /** Signs [email] in (a user of its own per test) and waits until the app's auth sees them. */
    private fun signIn(email: String): String {
        // Signs out any previous user first, so the e-mail sign-in starts with no user.
        FirebaseAuth.getInstance().signOut()
        // .result reads the Task's result directly and throws if the sign-in task has not
        // completed by then; user!! requires a signed-in user.
        val uid = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "riyaz-123").result.user!!.uid
        // Waits until the app's auth wrapper reports the same uid, so the code that runs next acts
        // as the new user.
        LocalServer.waitFor { FirebaseUserAuth.getInstance().uid == uid }
        return uid
    }

    /** Claps earned by a lesson, logged as the app's analytics log them. */
    private fun earn(claps: Int) = runBlocking {
        // Logs the claps for the signed-in user as a lesson_completed activity, with an empty JSON
        // object as the last argument.
        val logged = UserActivityRepositoryImpl().logUserActivity(claps, "lesson_completed", "{}").last()
        // This is the shared layer's DataState, which differs from the domain DataState imported
        // at the top.
        assertTrue("$logged", logged is com.sydalin.garrotec.shared.utils.DataState.Success)
    }

    /**
     * The nav host's child fragment manager holds the fragment of whatever screen the hub is
     * showing.
     */
    private fun host(hub: MainTabbedActivity) =
        (hub.supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment).childFragmentManager

    /**
     * Returns the view of the nav host's topmost fragment if it is a T, and null otherwise, so a
     * wait can poll until that screen is on top.
     */
    private inline fun <reified T : Fragment> MainTabbedActivity.shown(): View? =
        (host(this).fragments.lastOrNull() as? T)?.view

    /** The older hub on its Me tab, with the rewards screen asked for as the profile's rewards row asks (navigateToRewards). */
    private fun rewardsScreen(): MainTabbedActivity {
        // EXTRA_TARGET_TAB opens the hub on its Me tab.
        val hub = Robolectric.buildActivity(MainTabbedActivity::class.java,
            MainTabbedActivity.createIntent(app).putExtra("EXTRA_TARGET_TAB", "TARGET_TAB_ME")).setup().get()
        // Asks for the rewards screen through the hub-scoped HomeScreenViewModel.
        ViewModelProvider(hub)[HomeScreenViewModel::class.java].navigateToRewards()
        return hub
    }

    /**
     * Returns null while the screen or its points view is missing, so waits keep polling until the
     * value loads.
     */
    private fun points(screen: View?) = screen?.findViewById<TextView>(R.id.tvRewardPoints)?.text?.toString()

    /** Taps Redeem on the rewards screen and waits for the first option on the redeem screen. */
    private fun firstRedeemOption(hub: MainTabbedActivity): View {
        // The !! calls throw if the rewards screen is not on top or has no Redeem view.
        hub.shown<RewardFragment>()!!.findViewById<View>(R.id.tvRedeem)!!.performClick()
        var option: View? = null
        // If the wait fails, the message shows the nav host's fragments and the redeem list's item
        // count, children, size and layout state, to explain why no row appeared.
        Ui.waitUntil({ "no redeem option shown: " + host(hub).fragments + " " + hub.shown<RedeemFragment>()?.findViewById<RecyclerView>(R.id.rvRedeemOptions)?.let {
            "adapter ${it.adapter?.itemCount} children ${it.childCount} ${it.width}x${it.height} laid out ${it.isLaidOut} shown ${it.isShown}" } }) {
            // A view holder exists only once the row has been laid out, so this waits for layout
            // as well as for data.
            option = hub.shown<RedeemFragment>()?.findViewById<RecyclerView>(R.id.rvRedeemOptions)?.findViewHolderForAdapterPosition(0)?.itemView
            option != null
        }
        return option!!
    }

    /**
     * Returns the points as the rewards repository fetches them from the server; the cast throws
     * if the fetch ends in anything but Success.
     */
    private fun serverPoints() = runBlocking {
        (AppContainer.rewardsRepository.fetchRewards(false).last() as DataState.Success).data.totalPoints
    }

    @Test
    fun theRewardsScreenShowsThePointsAndRedeemingPracticeMinutesSpendsThem() {
        signIn("asha.rewards@example.com")
        // Two lessons of 40 and 20 claps make the 60 points and the two history rows checked
        // below.
        earn(40)
        earn(20)
        val hub = rewardsScreen()
        Ui.waitUntil { points(hub.shown<RewardFragment>()) == "60" }
        assertEquals(2, hub.shown<RewardFragment>()!!.findViewById<RecyclerView>(R.id.rvRewardHistory)!!.adapter!!.itemCount)

        // Redeeming the first option takes the points from 60 to 10, so that option costs 50.
        firstRedeemOption(hub).findViewById<View>(R.id.cvRedeemOption)!!.performClick()
        // a redemption returns to the rewards screen, which reads the points again
        Ui.waitUntil { points(hub.shown<RewardFragment>()) == "10" }
        // The one redemption appears in the list of the user's redemptions.
        assertEquals(1, hub.shown<RewardFragment>()!!.findViewById<RecyclerView>(R.id.rvMyRedemptions)!!.adapter!!.itemCount)
        // The server holds the same 10 points that the screen shows.
        assertEquals(10, serverPoints())
    }

    @Test
    fun onADeviceWithADecimalCommaTheOptionsShowAndTheRedemptionIsListedUnderItsHeading() {
        signIn("lena.rewards@example.com")
        earn(60)
        val locale = Locale.getDefault()
        // GERMANY formats decimal numbers with a comma, which is the device setting this test's
        // name describes.
        Locale.setDefault(Locale.GERMANY)
        // The finally block restores the default locale, which is process-wide, even if an
        // assertion fails, so later tests are unaffected.
        try {
            val hub = rewardsScreen()
            Ui.waitUntil { points(hub.shown<RewardFragment>()) == "60" }
            val option = firstRedeemOption(hub)
            // Under the German default, the title still reads as this exact English text.
            assertEquals("Redeem 30 mins of practice", option.findViewById<TextView>(R.id.tvRedeemOptionTitle)!!.text.toString())
            option.findViewById<View>(R.id.cvRedeemOption)!!.performClick()
            // 60 minus the first option's 50 leaves 10, the same cost as in the test above.
            Ui.waitUntil { points(hub.shown<RewardFragment>()) == "10" }
            // After a redemption, the heading of the user's redemptions is visible.
            assertEquals(View.VISIBLE, hub.shown<RewardFragment>()!!.findViewById<View>(R.id.tvMyRedemptionsTitle)!!.visibility)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun anOptionThatCostsMoreThanThePointsCannotBeRedeemed() {
        signIn("ravi.rewards@example.com")
        // 30 points, which is below the 50 the first option costs in the tests above.
        earn(30)
        val hub = rewardsScreen()
        Ui.waitUntil { points(hub.shown<RewardFragment>()) == "30" }
        val card = firstRedeemOption(hub).findViewById<View>(R.id.cvRedeemOption)!!
        // The card has no click listener at all, rather than one that refuses the redemption.
        assertFalse(card.hasOnClickListeners())
        card.performClick()
        Ui.settle()
        // Clicking the card anyway leaves the server's points at 30.
        assertEquals(30, serverPoints())
    }

    @Test
    fun aUserWithoutPointsCannotRedeemAndIsShownHowToEarnThem() {
        signIn("nila.rewards@example.com")
        val hub = rewardsScreen()
        // A new user with no claps sees 0 points.
        Ui.waitUntil { points(hub.shown<RewardFragment>()) == "0" }
        val rewards = hub.shown<RewardFragment>()!!
        // With no points, the Redeem view has no click listener.
        assertFalse(rewards.findViewById<View>(R.id.tvRedeem)!!.hasOnClickListeners())
        assertEquals(View.VISIBLE, rewards.findViewById<View>(R.id.emptyRewardLogInfo)!!.visibility)
        // The empty-log button must start RewardsLearnMoreActivity.
        rewards.findViewById<View>(R.id.emptyRewardLogButton)!!.performClick()
        assertEquals(RewardsLearnMoreActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    /** A singer as login leaves them (their profile saved with their e-mail), with [claps] earned. */
    private fun singer(name: String, claps: Int) = signIn("$name.board@example.com").also {
        // The profile is saved with the singer's e-mail; the profile test later opens the singer
        // by that e-mail.
        val saved = runBlocking {
            UserDataRepositoryProvider.getRepository().saveUserData(SaveUserData(firstName = name, email = "$name.board@example.com", firebaseToken = "fcm-token")).last()
        }
        assertTrue("$saved", saved is com.sydalin.garrotec.shared.utils.DataState.Success)
        // The claps are logged while this singer is signed in, so they count for them.
        earn(claps)
    }

    @Test
    fun theWeeklyLeaderboardListsSingersByTheirClaps() {
        val kabir = singer("kabir", 900)
        val meera = singer("meera", 300)
        // Each sign-in signs the previous singer out, so tansen, the last one, is the viewer of
        // the board.
        val tansen = singer("tansen", 600)
        // as the profile's leaderboard button opens it, on the weekly tab
        val board = Robolectric.buildActivity(LeaderBoardActivity::class.java, Intent(app, LeaderBoardActivity::class.java)
            .putExtra("FragmentHostingActivity_ARG_STRING_TITLE", app.getString(R.string.leadersboard))
            .putExtra("FragmentHostingActivity_ARG_TARGET_FRAGMENT", 5)
            .putExtra("FragmentHostingActivity_ARG_INDEX", "1")).setup().get()
        // fragmentHolder holds the tab fragment chosen by ARG_TARGET_FRAGMENT 5.
        val tabs = board.supportFragmentManager.findFragmentById(R.id.fragmentHolder) as LeaderBoardTabFragment
        // A local function, so each wait looks up the weekly fragment again; it returns null until
        // exactly one is attached.
        fun week() = tabs.childFragmentManager.fragments.filterIsInstance<WeeklyLeaderBoardFragment>().singleOrNull()
        // Waits until the podium holds three leaders.
        Ui.waitUntil { week()?.adapter?.topLeaders?.size == 3 }
        val adapter = week()!!.adapter
        // The leaders are ordered by claps (900, 600, 300) and not by the order in which they
        // signed in.
        assertEquals(listOf(kabir, tansen, meera), adapter.topLeaders.map { it.userId })
        assertEquals(listOf(900, 600, 300), adapter.topLeaders.map { it.point })
        // The rest of the list may include other users on the server; they must be in descending
        // order and below the third place's 300.
        val rest = adapter.listLeaders.map { it.point }
        assertEquals(rest.sortedDescending(), rest)
        assertTrue("$rest", rest.all { it < 300 })
        // the viewer's own standing
        assertEquals(listOf(tansen to 2), adapter.selfLeader.map { it.userId to it.position })
        // the board shows the podium row with the first singer's name
        Ui.waitUntil { (week()!!.rvDaily.findViewHolderForAdapterPosition(0) as? TopLeaderViewHolder)?.titlefirst?.text?.toString() == "kabir" }
        // the picked tab's label and underline read on the dark bar, and the label stands apart from the other tabs'
        val bar = (tabs.view as ViewGroup).getChildAt(0) as TabLayout
        // Tab index 1 is the weekly tab, opened through ARG_INDEX "1".
        assertEquals(1, bar.selectedTabPosition)
        // Reads the bar's colour from whichever drawable backs it: a plain ColorDrawable or a
        // MaterialShapeDrawable's fill.
        val barColour = (bar.background as? ColorDrawable)?.color ?: (bar.background as MaterialShapeDrawable).fillColor!!.defaultColor
        // The label colour in the selected state, or 0 if no state matches.
        val picked = bar.tabTextColors!!.getColorForState(intArrayOf(android.R.attr.state_selected), 0)
        // The indicator colour has no getter, so it is read from TabLayout's private field by
        // reflection; getDeclaredField throws NoSuchFieldException if the field is absent.
        val underline = TabLayout::class.java.getDeclaredField("tabSelectedIndicatorColor").apply { isAccessible = true }.getInt(bar)
        // The label needs a contrast ratio of at least 4.5 against the bar, and the underline at
        // least 3.0; calculateContrast throws if the bar colour is not opaque.
        assertTrue("label ${Integer.toHexString(picked)} on ${Integer.toHexString(barColour)}", ColorUtils.calculateContrast(picked, barColour) >= 4.5)
        assertTrue("underline ${Integer.toHexString(underline)} on ${Integer.toHexString(barColour)}", ColorUtils.calculateContrast(underline, barColour) >= 3.0)
        // The selected label's colour must differ from the colour of the unselected tabs' labels.
        assertTrue(picked != bar.tabTextColors!!.defaultColor)
    }

    @Test
    fun aSingersProfileShowsTheirNameAndTheAchievementsTheyEarned() {
        // ustad signs in and earns 100 claps, which the header later shows as "100 XP".
        singer("ustad", 100)
        // a first practice, logged as the legacy rewards client logs it (under the e-mail), earns "First steps"
        var logged = false
        // The legacy client reports through a callback, and logged becomes true only when there is
        // a response and no error.
        RewardDataRepositoryImpl.getInstance().logRewardEvent("practice", "5") { response, e -> logged = e == null && response != null }
        Ui.waitUntil { logged }
        // A different user opens the profile, so it is viewed as someone else's.
        signIn("meera.fan@example.com")
        val profile = Robolectric.buildActivity(SingerProfileActivity::class.java,
            Intent(app, SingerProfileActivity::class.java).putExtra("user_id", "ustad.board@example.com")).setup().get()
        val list = profile.findViewById<RecyclerView>(R.id.rvProfileSp)!!
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)
        val adapter = profile.supportFragmentManager.fragments.filterIsInstance<SingerProfileFragment>().single().adapter
        // Waits for both the header carrying the name and exactly one achievement; if it times
        // out, the message shows the adapter's and the list's state.
        Ui.waitUntil({ "name ${adapter.userName} achievements ${adapter.achievements?.size} rows ${adapter.itemCount} shown ${list.childCount} ${list.width}x${list.height}" }) {
            (row(0) as? SingerProfileAdapter.ProfileHeaderViewHolder)?.userName?.text?.toString() == "ustad" && adapter.achievements?.size == 1 }
        assertEquals("100 XP", (row(0) as SingerProfileAdapter.ProfileHeaderViewHolder).xps.text.toString())
        // Row 1 holds its own horizontal list, and the first item of that list is the achievement.
        fun achievement() = (row(1) as? SingerProfileAdapter.ProfileUserAchievementViewHolder)?.horizontalList?.findViewHolderForAdapterPosition(0)?.itemView
        Ui.waitUntil { achievement() != null }
        assertEquals("First steps", achievement()!!.findViewById<TextView>(R.id.title)!!.text.toString())
    }

    // ---------------------------------------------------------------- job 26: singing challenge

    private fun challengeScreen() = Robolectric.buildActivity(SingleChallengeActivity::class.java,
        Intent(app, SingleChallengeActivity::class.java).putExtra("single_challenge_source", "banner")).setup().get()

    @Test
    fun aGuestTakesTheChallengeUnderTheNameTheyGiveAndPractisesIt() {
        FirebaseAuth.getInstance().signOut()
        SingleChallengeViewModel.userName = null  // the name is kept for the process, as a new start has none
        val challenge = challengeScreen()
        val attempts = challenge.findViewById<TextView>(R.id.tvRemainingAttempts)!!
        // The attempts text stays empty until the challenge has loaded.
        Ui.waitUntil { attempts.text.isNotEmpty() }
        assertEquals("3 of 3 attempts left", attempts.text.toString())
        // Opening the challenge while signed out leaves an anonymous user signed in.
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)

        // a guest without a name is asked for one first
        challenge.findViewById<View>(R.id.btnTakeTheChallenge)!!.performClick()
        // The name screen is started for a result, so it is taken from the for-result queue
        // together with its request.
        val askName = shadowOf(challenge).nextStartedActivityForResult
        assertEquals(SingleChallengeAskNameActivity::class.java.name, askName.intent.component!!.className)
        assertEquals(SingleChallengeViewModel.challengeCode, askName.intent.getStringExtra("MODULE_ID"))
        // The name screen is built from the recorded intent, since Robolectric did not start it.
        val ask = Robolectric.buildActivity(SingleChallengeAskNameActivity::class.java, askName.intent).setup().get()
        ask.findViewById<EditText>(R.id.fullname)!!.setText("Asha Rao")
        ask.findViewById<View>(R.id.finishName)!!.performClick()
        // Finishing the name screen starts practice onboarding for a result, with the challenge's
        // id, practice type and code as extras.
        val practice = shadowOf(ask).nextStartedActivityForResult.intent
        assertEquals(PracticeOnBoardingActivity::class.java.name, practice.component!!.className)
        assertEquals(SingleChallengeViewModel.challengeId, practice.getStringExtra("EvaluationActivityRect.LESSON_ID"))
        assertEquals(PracticeActivity.PracticeType.SINGLE_CHALLENGE.ordinal, practice.getIntExtra("practice_type", -1))
        assertEquals(SingleChallengeViewModel.challengeCode, practice.getStringExtra("EvaluationActivityRect.ARG_MODULE_ID"))

        // back from practice, the saved name is read again and the next take goes straight to practice
        shadowOf(ask).receiveResult(practice, 0, Intent())
        assertTrue(ask.isFinishing)
        // Passes the name screen's result code and intent back to the challenge screen, after
        // which the saved name is read again.
        shadowOf(challenge).receiveResult(askName.intent, shadowOf(ask).resultCode, shadowOf(ask).resultIntent)
        Ui.waitUntil { SingleChallengeViewModel.userName == "Asha Rao" }
        challenge.findViewById<View>(R.id.btnTakeTheChallenge)!!.performClick()
        // With a name now kept, the next take goes straight to practice onboarding.
        val second = shadowOf(challenge).nextStartedActivity
        assertEquals(PracticeOnBoardingActivity::class.java.name, second.component!!.className)
        assertEquals(SingleChallengeViewModel.challengeCode, second.getStringExtra("EvaluationActivityRect.ARG_MODULE_ID"))

        // each take used an attempt on the server, and the challenge shows what is left
        Ui.waitUntil { runBlocking { (AppContainer.rewardsRepository.getSingleChallenge().last() as DataState.Success).data.attemptsLeft } == 1 }
        // A fresh challenge screen shows the server's remaining count.
        val again = challengeScreen().findViewById<TextView>(R.id.tvRemainingAttempts)!!
        Ui.waitUntil { again.text.isNotEmpty() }
        assertEquals("1 of 3 attempts left", again.text.toString())
    }

    @Test
    fun aTakeWithNoAttemptsLeftClosesTheChallengeAndStartsNoPractice() {
        FirebaseAuth.getInstance().signOut()
        val challenge = challengeScreen()
        Ui.waitUntil { challenge.findViewById<TextView>(R.id.tvRemainingAttempts)!!.text.isNotEmpty() }
        val take = challenge.findViewById<View>(R.id.btnTakeTheChallenge)!!
        // Each of the three attempts starts an activity.
        repeat(3) { take.performClick(); assertNotNull(shadowOf(challenge).nextStartedActivity) }
        take.performClick()
        assertTrue(challenge.isFinishing)
        // The fourth take finishes the screen and starts nothing.
        assertNull(shadowOf(challenge).nextStartedActivity)
    }

    @Test
    fun aGuestWithNoAttemptsLeftIsShownTheChallengeDoneAndClosingItAsksThemToSignIn() {
        // A guest as the challenge screen makes one: an anonymous login with its user data saved
        FirebaseAuth.getInstance().signOut()
        // Opening the screen once signs in the guest and loads the challenge.
        val first = challengeScreen().findViewById<TextView>(R.id.tvRemainingAttempts)!!
        Ui.waitUntil { first.text.isNotEmpty() }
        runBlocking {
            val challenge = (AppContainer.rewardsRepository.getSingleChallenge().last() as DataState.Success).data
            // Uses up all three attempts through the repository and not through the screen.
            repeat(3) { assertTrue(AppContainer.rewardsRepository.updateChallengeAttempt(challenge.id!!, null).last() is DataState.Success) }
        }
        val screen = challengeScreen()
        var popup: PopupWindow? = null
        // Polls the latest popup window until it is showing.
        Ui.waitUntil { popup = shadowOf(app).latestPopupWindow; popup?.isShowing == true }
        assertEquals(SingleChallengeViewModel.challengeName, (popup as TransitionPopup).title.text.toString())
        // With no attempts left, the take button is invisible.
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.btnTakeTheChallenge)!!.visibility)

        Ui.settle(1000)  // the popup drops a tap within half a second of the last
        // Closing the popup must dismiss it and start the sign-in screen.
        popup!!.contentView.findViewById<View>(R.id.popupClose)!!.performClick()
        assertFalse(popup!!.isShowing)
        assertEquals(SignupLoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theChallengeVideoShowsTheSingerAndAFailedRenderIsReportedAndCleanedUp() {
        // A 64-byte file in the cache directory, passed to the recorder as AUDIO_PATH.
        val take = File(app.cacheDir, "challenge-take.m4a").apply { writeBytes(ByteArray(64)) }
        val recorder = Robolectric.buildActivity(SingleChallengeVideoRecorderActivity::class.java,
            Intent(app, SingleChallengeVideoRecorderActivity::class.java).putExtra("LESSONNAME", "Sa Re Ga").putExtra("COURSENAME", "Basics")
                .putExtra("STARSEARNED", 2).putExtra("AUDIO_PATH", take.path).putExtra("USERNAME", "Asha Rao").putExtra("GENDER", "other")).setup().get()
        assertEquals("Asha Rao", recorder.findViewById<TextView>(R.id.tvSinglesUserName)!!.text.toString())
        assertEquals("Sa Re Ga", recorder.findViewById<TextView>(R.id.tvSinglesSongName)!!.text.toString())
        fun star(id: Int) = shadowOf(recorder.findViewById<ImageView>(id)!!.drawable).createdFromResId
        // STARSEARNED 2 lights two of the three stars and leaves the third disabled.
        assertEquals(listOf(R.drawable.ic_star_yellow, R.drawable.ic_star_yellow, R.drawable.ic_star_disabled),
            listOf(star(R.id.ivStar1), star(R.id.ivStar2), star(R.id.ivStar3)))

        Ui.settle(1000)  // a tap within a second of the last is dropped
        // The poster is drawn from the laid-out screen; a JVM's first window here may not have had its layout pass yet
        recorder.window.decorView.run {
            // The decor view is measured at 320x470 and laid out by hand, so the poster has a size
            // to be drawn from.
            measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
            layout(0, 0, 320, 470)
        }
        // Share renders the poster and the take into a video; the video engine's stand-in makes none
        recorder.findViewById<View>(R.id.btnShare)!!.performClick()
        Ui.settle()
        // The failed render is reported with this toast.
        assertEquals("Record error!", ShadowToast.getTextOfLatestToast())
        // The challenge directory is left empty, so no partly made file remains.
        assertEquals(emptyList<String>(), FileUtils.getSingleChallengeDir(recorder).list()!!.toList())
        // and the screen can be left (leaving while rendering asks twice)
        recorder.findViewById<View>(R.id.btnCloseRecorder)!!.performClick()
        // Closing the recorder after the failed render finishes the screen.
        assertTrue(recorder.isFinishing)
    }
}
