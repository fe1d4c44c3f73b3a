package com.sydalin.garrotec.songs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.di.manual.AppContainer
import kotlinx.coroutines.flow.first
import com.sydalin.garrotec.ui.features.bites.BitesFragment
import com.sydalin.garrotec.ui.features.bites.PageViewHolder
import com.sydalin.garrotec.ui.features.bites.PagerAdapter
import com.sydalin.garrotec.ui.features.bites.SeeAllBitesFromArtistActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.Device
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.course.repo.SelfPacedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.song.repo.SongRepositoryImpl
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.payment.data.SubscriptionDetailsData
import com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl
import com.sydalin.garrotec.shared.onboarding.viewmodel.SignupLoginViewModel
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.add_song.AddSongActivity
import com.sydalin.garrotec.ui.features.bites.BitesVideoActivity
import com.sydalin.garrotec.ui.features.bites.SeeAllSavedBitesActivity
import com.sydalin.garrotec.ui.features.browse.SeeAllCoursesInCategoryActivity
import com.sydalin.garrotec.ui.features.browse.SeeTagContentActivity
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.search.SearchActivity
import com.sydalin.garrotec.start.Ui
import com.sydalin.garrotec.ui.viewmodels.AddSongViewModel
import com.sydalin.garrotec.ui.viewmodels.BytesViewModel
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.math.PI
import kotlin.math.sin
import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioTrack
import android.media.MediaFormat
import androidx.appcompat.app.AlertDialog
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/** Browse, search, songs and bring-your-own-song, library and bites, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class SongsTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() {
        GlobalContext.stopKoin()
        // The payment repository is a singleton: a paid user set by one test is not the next one's.
        PaymentRepositoryImpl.getInstance().cacheActivePlan(null)
    }

    @Before
    fun server() = LocalServer.start()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aSectionsCoursesFillTheGridAndATileOpensItsCourse() = runBlocking {
        val info = (SelfPacedCoursesRepositoryImpl.getInstance().getSelfPacedCourses().last() as DataState.Success).data
        val tag = info.primaryTags.first()
        val courses = info.courses.filter { it.sectionId == tag.id }
        // The intent HomeCourseClickHandler builds for a section's "see all".
        val intent = Intent(app, SeeAllCoursesInCategoryActivity::class.java)
            .putExtra("com.sydalin.garrotec.CONTENT_TYPE", "course")
            .putExtra("com.sydalin.garrotec.CONTENT_TAG_ID", tag.id)
            .putExtra("com.sydalin.garrotec.TAG_CONTENT_COURSES", tag.name)
            .putStringArrayListExtra("com.sydalin.garrotec.CONTENT_TAG_ARRAY", ArrayList(courses.map { Gson().toJson(it) }))
        val activity = Robolectric.buildActivity(SeeAllCoursesInCategoryActivity::class.java, intent).setup().get()
        assertEquals(tag.name, activity.findViewById<TextView>(R.id.tvToolBar)!!.text.toString())
        val grid = activity.findViewById<RecyclerView>(R.id.rvContent)!!
        assertEquals(courses.size, grid.adapter!!.itemCount)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.suggestedCourseItem)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CourseDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(courses.first().id, next.getStringExtra("course_id"))
    }

    @Test
    fun aTagsCoursesAreFetchedWhenNoneAreHandedOver() {
        // The intent SeeTagContentActivity.launch builds from a tag chip: only the tag's id.
        val intent = Intent(app, SeeTagContentActivity::class.java)
            .putExtra("com.sydalin.garrotec.CONTENT_TYPE", "course")
            .putExtra("com.sydalin.garrotec.CONTENT_TAG_ID", "tag_hindustani")
            .putExtra("com.sydalin.garrotec.TAG_CONTENT_COURSES", "Hindustani")
        val activity = Robolectric.buildActivity(SeeTagContentActivity::class.java, intent).setup().get()
        LocalServer.waitFor { texts(activity.window.decorView).containsAll(listOf("Hindustani", "Daily Riyaz: Yaman")) }
    }

    @Test
    fun aSearchTermShowsItsCoursesAndOneWithNoHitsSaysSo() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java,
            Intent(app, SearchActivity::class.java).putExtra("search_term", "yaman")).setup().get()
        LocalServer.waitFor { "Daily Riyaz: Yaman" in texts(activity.window.decorView) }

        val bar = activity.findViewById<EditText>(R.id.etSearchBar)!!
        bar.setText("zzqx")
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        LocalServer.waitFor { activity.getString(R.string.couldnt_find) + " \"zzqx\"" in texts(activity.window.decorView) }
    }

    @Test
    fun aNewSearchScreenListsTheEarlierSearches() {
        Robolectric.buildActivity(SearchActivity::class.java,
            Intent(app, SearchActivity::class.java).putExtra("search_term", "bhairav")).setup()
        LocalServer.waitFor { GarrotecApplication.getRecentSearches()?.contains("\"bhairav\"") == true }
        val activity = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup().get()
        val recent = activity.findViewById<RecyclerView>(R.id.rvRecentSearch)!!
        // Row 0 is the recent searches' header, row 1 the latest of them.
        recent.scrollToPosition(1)
        recent.measure(0, 0); recent.layout(0, 0, 1080, 1920)
        assertEquals("bhairav", texts(recent).firstOrNull())
    }

    @Test
    fun anEmptySearchAsksNothing() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup().get()
        val bar = activity.findViewById<EditText>(R.id.etSearchBar)!!
        bar.setText("")
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(texts(activity.window.decorView).none { it.startsWith(activity.getString(R.string.couldnt_find)) })
    }

    /** Whichever music style a guest chose in the onboarding, the Songs tab finds its song sections. */
    @Test
    fun everyMusicStyleTheOnboardingOffersHasItsSongSections() = runBlocking {
        val offered = MusicInterestViewModel()
        LocalServer.waitFor { offered.genres.value !is DataState.Loading }
        for (style in (offered.genres.value as DataState.Success).data.flatMap { it.genres }.map { it.id }) {
            val sections = SongRepositoryImpl.observeSongsInGenre(style).last()
            assertTrue("$style: $sections", sections is DataState.Success && sections.data.all { it.songs.isNotEmpty() })
        }
    }

    @Test
    fun aSharedYoutubeLinkBecomesASongAndOpensTheLibrary() {
        val activity = addSong("https://www.youtube.com/watch?v=ABC123")
        LocalServer.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainTabbedActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("navigate_to_my_library", false))
    }

    @Test
    fun aLinkThatIsNotYoutubeIsRefused() {
        val activity = addSong("https://example.com/song.mp3")
        val viewModel = ViewModelProvider(activity)[AddSongViewModel::class.java]
        LocalServer.waitFor { viewModel.errorMessage.value != null }
        assertNull(viewModel.songResponse.value)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun addSong(url: String): AddSongActivity {
        // A link shared from another app: Android resolves the share to the app's activity that takes it.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        val target = app.packageManager.resolveActivity(share, 0)!!.activityInfo
        assertTrue("another app can start it", target.exported)
        val intent = share.setClassName(target.packageName, target.name)
        val activity = Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity::class.java), intent).setup().get() as AddSongActivity
        activity.findViewById<View>(R.id.btnAddSong)!!.performClick()
        return activity
    }

    /**
     * A guest at home on the SONGS tab, once its upload button shows. Only the tests that wait on Compose screens call
     * it, and reset the dispatcher here, not before each test: the home's loaders animate forever, and revived in a
     * later test whose looper runs frames without advancing the clock, never end.
     */
    private fun songsTab(email: String? = null): HomeActivity {
        Ui.resetComposeDispatcher()
        if (email != null) FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "riyaz-123")
        else assertTrue(runBlocking { FirebaseUserAuth.getInstance().loginAnonymously().last() } is DataState.Success)
        // What the onboarding saves for the guest: a name and a music style, whose song sections the tab lists.
        runBlocking {
            UserDataRepositoryProvider.getRepository().saveUserData(SaveUserData(firstName = "Asha", musicGenreId = "genre_bollywood", language = "en")).last()
            UserDataRepositoryProvider.getRepository().loadUserData().last()
        }
        app.contentResolver.acquireContentProviderClient(app.packageName + ".resources.AndroidContextProvider")?.close()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        Ui.waitFor(home, "Songs")
        Ui.waitUntil { Ui.shows(home, home.getString(R.string.lbl_upload_song)) || run { tap(home.window.decorView, "Songs"); false } }
        return home
    }

    /** Set paid from test code only: the subscription the payment server would report. */
    private fun paid() = (System.currentTimeMillis() / 1000.0).let { now -> PaymentRepositoryImpl.getInstance().cacheActivePlan(listOf(
        SubscriptionDetailsData("google_play", "subscription", "plan_12m", "garrotec_promo_12_months", now + 86400 * 365, now, false, now, "Unlimited practice", "yearly", "Yearly"))) }

    /** Whether a shown sheet (a dialog's window) shows [text]. */
    private fun sheetShows(text: String) = ShadowDialog.getShownDialogs().any { it.isShowing && nodes(it.window!!.decorView).any { n -> items(n).any { text in it } } }

    @Test
    fun anUnpaidUserIsOfferedPremiumForAnUploadAndForASongOnceTheFreeTimeIsUp() {
        GlobalRepository.getInstance().availablePracticeTime = null  // read anew by the home
        val home = songsTab()
        Ui.waitFor(home, "10:00")  // the free-practice banner, with the day's ten free minutes the server gives
        tap(home.window.decorView, home.getString(R.string.lbl_upload_song))
        Ui.waitUntil { sheetShows("premium feature") }
        assertTrue(home.supportFragmentManager.fragments.none { it is UploadFileBottomSheet })
        // What the server answers once the day's free minutes are used: a section's song offers premium instead of its lesson.
        Ui.waitUntil { home.songsTabViewModel.sectionSongsLiveData.value is DataState.Success }
        GlobalRepository.getInstance().availablePracticeTime = 0L to 0L
        tap(home.window.decorView, "See all")
        tap(home.window.decorView, (home.songsTabViewModel.sectionSongsLiveData.value as DataState.Success).data.first().songs.first().title)
        Ui.waitUntil { sheetShows("Your free practice time is up for today!") }
        assertNull(shadowOf(home).peekNextStartedActivity())
    }

    @Test
    fun anAudioFileUploadedFromTheSongsTabIsListedThereAndATakeOnItsPracticeIsScoredAndSaved() {
        // A paid user with an e-mail (a take is logged under it) at home (the home reads the stand-in's unpaid plan first): the SONGS tab's upload button opens the upload sheet.
        paid()
        val home = songsTab("singer@example.com")
        Ui.waitUntil { home.mainViewModel.subscriptionStatusFlow.value }
        paid()
        val screen = home.window.decorView
        tap(screen, home.getString(R.string.lbl_upload_song))
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<UploadFileBottomSheet>().single()
        val shown = sheet.requireDialog().window!!.decorView

        // The user picks an audio file, gives it a title and uploads it.
        tap(shown, home.getString(R.string.choose_from_files))
        val pick = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val file = File(app.cacheDir, "my-song.mp3").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        Ui.waitUntil { nodes(shown).any { SemanticsActions.SetText in it.config } }
        nodes(shown).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("My song"))
        Ui.settle()
        tap(shown, "Upload")
        val done = home.getString(R.string.song_added_successfully)
        Ui.waitUntil({ "not uploaded: " + nodes(shown).map { items(it) } }) { nodes(shown).any { done in items(it) } }

        // Processed, it is listed in the tab, and a tap opens its practice.
        tap(shown, "Exit Button")
        Ui.waitFor(home, "My song")
        tap(screen, "My song")
        val song = (home.songsTabViewModel.userUploadedSongsLiveData.value as DataState.Success).data.single { it.title == "My song" }
        Ui.waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        val practice = shadowOf(home).nextStartedActivity
        assertEquals(PracticeOnBoardingActivity::class.java.name, practice.component!!.className)
        assertEquals(song.uid, practice.getStringExtra("EvaluationActivityRect.ARG_MODULE_ID"))
        // The practice it leads to gets the song's lesson (without one it closes at once).
        assertEquals(song.uid, practice.getStringExtra("EvaluationActivityRect.LESSON_ID"))

        // Its practice screen: the user accepts the microphone's reason and grants it, and sings C3, the song's key.
        Device.playsInRealTime()
        var n = 0L
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(size / 32L)  // 16000 samples of 2 bytes a second
                for (i in 0 until size / 2) (12000 * sin(2 * PI * 130.81 * n++ / 16000)).toInt().let { data[offset + 2 * i] = it.toByte(); data[offset + 2 * i + 1] = (it shr 8).toByte() }
                return size - size % 2
            }
        })
        Device.online()
        // What the onboarding's voice step saves for the user (gender, key).
        GarrotecApplication.sharedPreferences!!.edit().putString("gender", "male").putString("tonic", "C3").apply()
        val onboarding = Robolectric.buildActivity(PracticeOnBoardingActivity::class.java, practice).setup().get()
        val screen2 = Robolectric.buildActivity(PracticeActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup()
        try {
            val take = screen2.get()
            var asked: CharSequence? = null
            Ui.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.also { asked = it.findViewById<TextView>(android.R.id.message)?.text }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick(); shadowOf(take).lastRequestedPermission != null }
            // The microphone dialog says in words why it asks.
            assertTrue("$asked", asked!!.startsWith("Allow microphone"))
            val request = shadowOf(take).lastRequestedPermission
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
            take.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            // The song's lesson comes from get-metadata, and its files download and load.
            LocalServer.waitFor(30_000) { take.mLessonAudioURL?.let { File(it).length() > 0 } == true }
            // What the device's media extractor reads in the song's audio: 10 s of 16 kHz mono.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(take.mLessonAudioURL!!),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 16000, 1).apply { setLong(MediaFormat.KEY_DURATION, 10_000_000L) }, ByteArray(0))
            LocalServer.waitFor(30_000) { take.soundPool != null && take.audioTrackWrapper?.getState() == AudioTrack.STATE_INITIALIZED }
            // The song's 10 s play through once while the recorder records the microphone; after a second, Done.
            take.findViewById<View>(R.id.btnPractice)!!.performClick()
            LocalServer.waitFor(120_000) { take.loopsCompleted >= 1 }
            Ui.settle(1000)
            take.findViewById<View>(R.id.btnDone)!!.performClick()
            // The take is scored and saved: the server has the song's best score.
            LocalServer.waitFor(30_000) {
                LocalServer.lessonPractices(song.uid, "singer@example.com").optJSONObject("data")?.getJSONObject("best_lesson_data")?.getDouble("best_lesson_score")?.let { it > 0 } == true
            }
        } finally {
            runCatching { screen2.pause().stop().destroy() }
            ShadowAudioRecord.clearSource()
        }
    }

    /** The semantics nodes under [root]: a sheet shows in a dialog's window, not the activity's. */
    private fun nodes(root: View): List<SemanticsNode> = when (root) {
        is ViewRootForTest -> root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until root.childCount).flatMap { nodes(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** A node's texts and descriptions. */
    private fun items(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Taps the first node under [root] that shows [text] and takes a tap, once there is one. */
    private fun tap(root: View, text: String) {
        fun target() = nodes(root).firstOrNull { text in items(it) && SemanticsActions.OnClick in it.config }
        Ui.waitUntil({ "no \"$text\" to tap; showing: " + nodes(root).map { items(it) } }) { target() != null }
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
        Ui.settle()
    }

    @Test
    fun aSavedBiteIsShownAmongTheSavedAndOpensInThePlayer() = runBlocking {
        // The feed is for a signed-in user (a guest will do).
        assertTrue(FirebaseUserAuth.getInstance().loginAnonymously().last() is DataState.Success)
        val host = Robolectric.buildActivity(AddSongActivity::class.java, Intent(app, AddSongActivity::class.java)).setup().get()
        val bites = ViewModelProvider(host)[BytesViewModel::class.java]
        bites.getVideoData(true)
        LocalServer.waitFor { bites.currentBitesLive.value.orEmpty().any { it.videoId != "no_more_Bites" } }
        val bite = bites.currentBitesLive.value!!.first()
        // What the player's save button does (BitesVideoActivity.onSaveToggled).
        bite.isSavedByUser = true
        bites.addToSavedBite(bite)
        var savedOnServer = false
        bites.saveMusicBite(bite.videoId, object : BytesViewModel.BiteSavedCallBack { override fun onBiteSaved() { savedOnServer = true } })
        // The user opens the saved bites later, once the save is done (opened at once, the list raced the save).
        LocalServer.waitFor { savedOnServer }

        val saved = Robolectric.buildActivity(SeeAllSavedBitesActivity::class.java, Intent(app, SeeAllSavedBitesActivity::class.java)).setup().get()
        val grid = saved.findViewById<RecyclerView>(R.id.rvSeeAllSavedBites)!!
        LocalServer.waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutSavedBite)!!.performClick()
        val next = shadowOf(saved).nextStartedActivity
        assertEquals(BitesVideoActivity::class.java.name, next.component!!.className)
        @Suppress("UNCHECKED_CAST")
        assertEquals(bite.videoId, (next.getSerializableExtra("bite_list") as List<com.sydalin.garrotec.ui.features.bites.VideoData>)[0].videoId)
        val player = Robolectric.buildActivity(BitesVideoActivity::class.java, next).setup().get()
        assertEquals(saved.getString(R.string.saved_bites), player.findViewById<TextView>(R.id.tvBitesPlayerTitle)!!.text.toString())
    }

    /** The BITES tab of the hub, opened as the user opens it, once its feed has come from the server. */
    private fun openFeed(): Pair<MainTabbedActivity, ViewPager2> {
        assertTrue(runBlocking { FirebaseUserAuth.getInstance().loginAnonymously().last() } is DataState.Success)
        // A user of the app has a user document (this one has not seen the feed's swipe-up hint yet).
        var stored = false
        AppDataRepositoryImpl.getInstance().updateUserBooleanProperty("bites_swipe_up_tutorial_shown", false) { _, _ -> stored = true }
        LocalServer.waitFor { stored }
        return openBitesTab()
    }

    /** The hub's BITES tab, tapped, once its feed has come from the server. */
    private fun openBitesTab(): Pair<MainTabbedActivity, ViewPager2> {
        // A like marks the feed for a like/save refresh when it is next shown; a new process starts without that mark.
        BitesFragment.setBitesChanged(false)
        val hub = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)).setup().get()
        hub.findViewById<View>(R.id.navigation_bites)!!.performClick()
        val host = hub.supportFragmentManager.findFragmentById(R.id.navViewContainer)!!.childFragmentManager
        LocalServer.waitFor { (host.fragments.singleOrNull() as? BitesFragment)?.videoList != null }
        return hub to (host.fragments.single() as BitesFragment).requireView().findViewById(R.id.viewPager)!!
    }

    @Test
    fun aNewGuestFromTheOnboardingOpensTheFeedWhichMarksItsSwipeUpHintShown() {
        // The onboarding's Skip (OnBoardingInfoActivity's login page) makes a new guest; the app saves its profile.
        FirebaseAuth.getInstance().signOut()
        val login = SignupLoginViewModel()
        login.anonymousLogin("onboarding")
        LocalServer.waitFor { login.loginState.value is DataState.Success }
        openBitesTab()
        // The feed shows a new user its swipe-up hint once, and records that in the user's document.
        val user = FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().currentUser!!.uid)
        LocalServer.waitFor { user.get().result.getBoolean("bites_swipe_up_tutorial_shown") == true }
    }

    /** A user's swipe up to the next page (a drag over most of the page, then the pager settles). */
    private fun swipeUp(pager: ViewPager2) {
        page(pager, pager.currentItem)
        pager.beginFakeDrag(); pager.fakeDragBy(-1500f); pager.endFakeDrag()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    }

    private fun page(pager: ViewPager2, i: Int): PageViewHolder {
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(i) as PageViewHolder
    }

    /** The bite as the server now gives it to the user (a fresh first page of the feed). */
    private fun serverBite(id: String) = runBlocking {
        AppContainer.bytesRepository.observeBites(true).first().videoData!!.single { it.videoId == id }
    }

    @Test
    fun theBitesFeedSwipesToTheNextBiteWhoseLikeShareAndSingNowAct() {
        val (hub, pager) = openFeed()
        swipeUp(pager)
        assertEquals(1, pager.currentItem)
        val bite = (pager.adapter as PagerAdapter).currentList[1]
        assertEquals(bite.videoId, BitesFragment.videoId)
        val shown = page(pager, 1).binding
        assertEquals(bite.title, shown.tvByteTitle.text.toString())

        shown.ivLikeBite.performClick()
        LocalServer.waitFor { serverBite(bite.videoId).isLikedByUser }
        // a second tap takes the like back
        shown.ivLikeBite.performClick()
        LocalServer.waitFor { !serverBite(bite.videoId).isLikedByUser }

        shown.ivShareBite.performClick()
        val share = shadowOf(hub).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(bite.videoUrl!!))

        // "Sing now" opens the bite's lesson as a course lesson is opened.
        shown.btnSingNow.performClick()
        val practice = shadowOf(hub).nextStartedActivity
        assertEquals(PracticeOnBoardingActivity::class.java.name, practice.component!!.className)
        assertEquals(bite.lessonId, practice.getStringExtra("EvaluationActivityRect.LESSON_ID"))
        assertTrue(practice.getBooleanExtra("is_bite_practice", false))
    }

    @Test
    fun theFeedEndsWithItsEndPage() {
        val (_, pager) = openFeed()
        val last = pager.adapter!!.itemCount - 1
        repeat(last) { swipeUp(pager) }
        assertEquals(last, pager.currentItem)
        assertEquals(View.VISIBLE, page(pager, last).binding.layoutBytesEnd.visibility)
        assertEquals(View.GONE, page(pager, last - 1).binding.layoutBytesEnd.visibility)
    }

    @Test
    fun aBitesArtistOpensTheirBitesWhichPlayInThePlayerAndCanBeSaved() {
        val (hub, pager) = openFeed()
        val bite = (pager.adapter as PagerAdapter).currentList[0]
        page(pager, 0).binding.layoutByteSingerInfo.performClick()
        val intent = shadowOf(hub).nextStartedActivity
        assertEquals(SeeAllBitesFromArtistActivity::class.java.name, intent.component!!.className)

        val artist = Robolectric.buildActivity(SeeAllBitesFromArtistActivity::class.java, intent).setup().get()
        val grid = artist.findViewById<RecyclerView>(R.id.rvSeeAllBitesFromArtist)!!
        LocalServer.waitFor { (grid.adapter?.itemCount ?: 0) > 1 }
        assertEquals(bite.artistName, artist.findViewById<TextView>(R.id.tvArtistTitle)!!.text.toString())
        LocalServer.waitFor { Regex("\\d+ bites").matches(artist.findViewById<TextView>(R.id.tvArtistSubTitle)!!.text) }
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutSavedBite)!!.performClick()
        val next = shadowOf(artist).nextStartedActivity
        assertEquals(BitesVideoActivity::class.java.name, next.component!!.className)

        val player = Robolectric.buildActivity(BitesVideoActivity::class.java, next).setup().get()
        val playerPager = player.findViewById<ViewPager2>(R.id.viewPager)!!
        swipeUp(playerPager)
        assertEquals(1, player.currentBytePosition)
        val second = (playerPager.adapter as PagerAdapter).currentList[1]
        assertEquals(bite.artistId, second.artistId)
        page(playerPager, 1).binding.ivSaveBite.performClick()
        LocalServer.waitFor { serverBite(second.videoId).isSavedByUser }
    }

    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> if (v.isShown && v.text.isNotEmpty()) listOf(v.text.toString()) else emptyList()
        else -> emptyList()
    }
}
