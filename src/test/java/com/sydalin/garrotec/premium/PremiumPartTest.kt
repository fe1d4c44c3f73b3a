package com.sydalin.garrotec.premium

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.google.gson.Gson
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.di.manual.AppContainer
import com.razorpay.Checkout
import com.sydalin.garrotec.legacy.activities.follow.FollowersActivity
import com.sydalin.garrotec.legacy.mentor.ui.LanguageSelectionActivity
import com.sydalin.garrotec.legacy.mentor.ui.PrimaryMusicGenreActivity
import com.sydalin.garrotec.legacy.payment.PaymentSelectActivity
import com.sydalin.garrotec.legacy.payment.PaymentStateActivity
import com.sydalin.garrotec.legacy.activities.follow.SingerProfileActivity
import com.sydalin.garrotec.legacy.activities.follow.SingerProfileFragment
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.liveClasses.LiveClassesRepositoryImpl
import com.sydalin.garrotec.shared.payment.data.SubscriptionDetailsData
import com.sydalin.garrotec.shared.payment.domain.CouponCodeState
import com.sydalin.garrotec.shared.payment.domain.PaymentStatus
import com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl
import com.sydalin.garrotec.shared.payment.request.CouponCodeFunction
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.start.Ui
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.coupon_error_message
import garrotec.shared.generated.resources.redeem
import org.jetbrains.compose.resources.getString
import com.sydalin.garrotec.ui.features.courses.activities.SeeAllLiveClassesListActivity
import com.sydalin.garrotec.ui.features.courses.liveclasses.LiveClassDetailActivity
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.home.HomeTabFragment
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.home.fragments.MentorsPrimaryGenreFragment
import com.sydalin.garrotec.ui.features.liveclasses.AgeChipSelectionListener
import com.sydalin.garrotec.ui.features.liveclasses.ContactNumberInputHandler
import com.sydalin.garrotec.ui.features.liveclasses.FormSubmitAction
import com.sydalin.garrotec.ui.features.liveclasses.MailChangeHandler
import com.sydalin.garrotec.ui.features.liveclasses.RecordLiveClassesLeadBottomSheet
import com.sydalin.garrotec.ui.features.liveclasses.ShowNameChangeHandler
import com.sydalin.garrotec.ui.features.liveclasses.TimeSlotChipSelectionListener
import com.sydalin.garrotec.ui.features.mentor.MentorScreenActivity
import com.sydalin.garrotec.ui.features.mentor.MentorTabFragment
import com.sydalin.garrotec.ui.features.mentor.chat.ChatActivity
import com.sydalin.garrotec.ui.features.mentor.chat.ChatAdapter
import com.sydalin.garrotec.ui.features.mentor.chat.custom_recording.InChatRecordingFragment
import com.sydalin.garrotec.ui.features.mentor.chat.recent_practices.RecentPracticeFragment
import com.sydalin.garrotec.ui.features.mentorlesson.MentorLessonsActivity
import com.sydalin.garrotec.ui.features.mentorlesson.MentorLessonsAdapter
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeActivity
import com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeAskNameActivity
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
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
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.jvm.internal.Ref

/**
 * Live classes (job 20), the mentor chat (21), buying premium (22), legacy social (24) and the
 * singing challenge (26): each screen opened with its callers' intent, its data from the stand-in
 * server through the app's own clients.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumPartTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() {
        GlobalContext.stopKoin()
        // The payment repository is a singleton: a paid user set by one test is not the next one's.
        PaymentRepositoryImpl.getInstance().cacheActivePlan(null)
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        LocalServer.start()
        // The manifest's Picasso provider hands Picasso its context, as it does when a device starts the app.
        app.contentResolver.acquireContentProviderClient(app.packageName + ".com.squareup.picasso")?.close()
        // And the Compose resources' provider its context, for the screens' pictures and strings.
        app.contentResolver.acquireContentProviderClient(app.packageName + ".resources.AndroidContextProvider")?.close()
        // Loading screens animate forever: frames run only as the test advances the clock.
        ShadowChoreographer.setPaused(true)
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { settle() }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun until(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            settle()
            Thread.sleep(50)
        }
    }

    // ---------------------------------------------------------------- job 20: live classes

    private fun liveClassSections() = runBlocking {
        (LiveClassesRepositoryImpl.getInstance().getLiveClasses().last() as DataState.Success).data
    }

    private fun interestedClasses() = runBlocking {
        (LiveClassesRepositoryImpl.getInstance().getUserLiveClasses().last() as DataState.Success).data.interestedInLiveClasses
    }

    /** The detail screen as the list's grid opens it: the class as Gson JSON. */
    private fun leadSheetFor(liveClass: Any): Pair<LiveClassDetailActivity, RecordLiveClassesLeadBottomSheet> {
        val detail = open(LiveClassDetailActivity::class.java,
            Intent(app, LiveClassDetailActivity::class.java).putExtra("live_course.data", Gson().toJson(liveClass)))
        return detail to detail.supportFragmentManager.findFragmentByTag("live_class_lead") as RecordLiveClassesLeadBottomSheet
    }

    /** Types into the form's fields and picks the chips, through the handlers the sheet's composable calls. */
    private fun fill(sheet: RecordLiveClassesLeadBottomSheet, mail: String, phone: String) {
        ShowNameChangeHandler(sheet)("Asha")
        MailChangeHandler(sheet)(mail)
        ContactNumberInputHandler(sheet)(phone)
        fun chip() = Ref.ObjectRef<MutableState<Int>>().apply { element = mutableStateOf(-1) }
        AgeChipSelectionListener(chip(), sheet, listOf(app.getString(R.string.age_category_18_to_40))).onChipSelected(0)
        TimeSlotChipSelectionListener(chip(), sheet, listOf(app.getString(R.string.time_slot_5pm_to_10pm))).onChipSelected(0)
    }

    @Test
    fun aLeadForALiveClassIsSavedFromItsDetails() {
        val sections = liveClassSections()
        HomeActivity.liveClassesSections = sections
        val list = open(SeeAllLiveClassesListActivity::class.java,
            Intent(app, SeeAllLiveClassesListActivity::class.java).putExtra(SeeAllLiveClassesListActivity.SECTION_INDEX_KEY, 0))
        assertEquals(sections[0].sectionTitle, list.findViewById<TextView>(R.id.tvCoursenameTop)!!.text.toString())
        val liveClass = sections[0].classes.first()!!
        val (detail, sheet) = leadSheetFor(liveClass)
        fill(sheet, "asha@example.com", "9876543210")
        FormSubmitAction(sheet.browseViewModel.isFormValid, sheet)()
        until { detail.isFinishing }
        assertTrue(liveClass.id in interestedClasses())
    }

    @Test
    fun theLeadFormRefusesAnInvalidEmailOrPhone() {
        val liveClass = liveClassSections().last().classes.last()!!
        val (detail, sheet) = leadSheetFor(liveClass)
        fill(sheet, "asha@example", "9876543210")
        assertFalse(sheet.browseViewModel.isFormValid)
        fill(sheet, "asha@example.com", "98765")
        assertFalse(sheet.browseViewModel.isFormValid)
        FormSubmitAction(sheet.browseViewModel.isFormValid, sheet)()
        settle()
        // Nothing was sent: a recorded lead closes the form and its screen.
        assertTrue(sheet.isAdded)
        assertFalse(detail.isFinishing)
    }

    // ---------------------------------------------------------------- job 21: mentor chat

    private fun sentText(chat: ChatActivity, text: String) =
        (chat.viewModel.messagesState.value as? com.sydalin.garrotec.domain.common.utils.DataState.Success)?.data
            ?.any { it.textMessage == text && it.documentId.startsWith("document_") } == true

    @Test
    fun aTextToTheMentorIsSentAndReadBack() {
        // The chat a guest has with a mentor, as the mentor back end opens it in Firestore.
        FirebaseAuth.getInstance().signInAnonymously()
        FirebaseFirestore.getInstance().collection("general-review-chat-system").document("chat_doc_1")
            .set(mapOf("total_msg_count" to 0, "latest_batch" to 1, "latest_batch_msg_count" to 0))
        val intent = ChatActivity.buildMentorChatIntent(app, "chat_doc_1", "mentor_1", "Guru", null, 1200, 3)
        val chat = open(ChatActivity::class.java, intent)
        val texts = listOf("Namaste guru ji", "Kal phir milenge")
        val sentFrom = System.currentTimeMillis()
        texts.forEach { text ->
            chat.findViewById<EditText>(R.id.etInputText)!!.setText(text)
            chat.findViewById<View>(R.id.ibSend)!!.performClick()
            until { sentText(chat, text) }
        }
        val sentTo = System.currentTimeMillis()
        // and each shows as one outgoing row of the chat (the user's own), also when it is opened again
        val rows = chat.findViewById<RecyclerView>(R.id.rvSubmissionChat)!!
        fun shown(row: View) = row.findViewById<TextView>(R.id.tvMsgTextOutgoing)?.text == "Namaste guru ji"
        until { (0 until rows.childCount).any { shown(rows.getChildAt(it)) } }
        fun outgoing(chat: ChatActivity) = (chat.findViewById<RecyclerView>(R.id.rvSubmissionChat)!!.adapter as ChatAdapter).items
            .mapNotNull { (it as? ChatAdapter.ListItem.MessageItem)?.message?.takeIf { m -> m.isOutgoing }?.textMessage }
        repeat(10) { settle() }
        assertEquals(texts, outgoing(chat))
        // each bubble shows the time of day it was sent (the message keeps it in seconds)
        val clock = java.text.SimpleDateFormat("hh:mm a", java.util.Locale.getDefault())
        val sentAt = ((sentFrom..sentTo step 60_000) + sentTo).map { clock.format(java.util.Date(it)) }
        val times = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tvMsgTimeTextOutgoing)?.text?.toString() }
        assertEquals(texts.size, times.size)
        assertTrue("$times, sent at $sentAt", times.all { it in sentAt })
        val again = open(ChatActivity::class.java, intent)
        until { texts.all { sentText(again, it) } }
        repeat(10) { settle() }
        assertEquals(texts, outgoing(again))
    }

    @Test
    fun theMentorLessonsScreenLoadsTheSharedLessons() {
        val lessons = open(MentorLessonsActivity::class.java, Intent(app, MentorLessonsActivity::class.java))
        val spinner = lessons.findViewById<View>(R.id.loadingPagesSpinner)!!
        until { spinner.visibility == View.GONE }
        // Nothing has been reviewed for this user yet: the list is there and empty.
        assertEquals(0, lessons.findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!.adapter!!.itemCount)
    }

    @Test
    fun aFreeUserWithoutReviewsLeftIsOfferedPremium() {
        // The status MentorTabFragment resolves for a free plan whose review quota is used up.
        val status = ChatActivity.resolveSubscriptionStatus(false, true, false, 0)
        val chat = open(ChatActivity::class.java, ChatActivity.buildMentorChatIntent(app, "chat_doc_2", "mentor_1", "Guru", null, status, 0))
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.layoutNotSubscribed)!!.visibility)
        assertEquals(app.getString(R.string.submission_quota_exceeded_message), chat.findViewById<TextView>(R.id.tvSubscriptionMessage)!!.text.toString())
        assertFalse(chat.findViewById<View>(R.id.etInputText)!!.isEnabled)
        chat.findViewById<View>(R.id.bPremium)!!.performClick()
        assertEquals(GetPremiumActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
    }

    /** A new guest, so what one test shares or sends is not another's (each such test ends with another one). */
    private fun newGuest(): String {
        FirebaseAuth.getInstance().signOut()
        return FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid.also { settle() }
    }

    /** What another party (a mentor's tools, an earlier practice) left on the stand-in server. */
    private fun post(path: String, body: String): String =
        (URL("http://127.0.0.1:8765/$path").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            inputStream.use { it.readBytes().decodeToString() }
        }

    @Test
    fun aLessonTheMentorSharedIsFetchedAndOpensItsPractice() {
        val user = newGuest()
        post("mentor/share-mentor-lesson", """{"user_id":"$user","lesson_id":"bil_l1","mentor_id":"mentor_01"}""")
        // As the home screen and the library open it: it fetches the shared lessons into the cache.
        val lessons = open(MentorLessonsActivity::class.java, Intent(app, MentorLessonsActivity::class.java))
        val spinner = lessons.findViewById<View>(R.id.loadingPagesSpinner)!!
        // The screen's list shows it as its one row, which is tapped.
        val list = lessons.findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!
        until { spinner.visibility == View.GONE && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf("bil_l1" to "mentor_01"), (list.adapter as MentorLessonsAdapter).mentorLessons.map { it.mentorLessonUid to it.mentorId })
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvSharedDate)!!.text.matches(Regex("Shared on \\d\\d/\\d\\d/\\d{4}")))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val practice = shadowOf(lessons).nextStartedActivity
        assertEquals(PracticeOnBoardingActivity::class.java.name, practice.component!!.className)
        assertEquals("bil_l1", practice.getStringExtra("EvaluationActivityRect.LESSON_ID"))
        assertEquals(PracticeActivity.PracticeType.MENTOR_LESSON.ordinal, practice.getIntExtra("practice_type", -1))
        newGuest()
        // The lesson cache lives as long as the process (AppContainer), not one test's app.
        runBlocking(Dispatchers.IO) { AppContainer.mentorLessonRepository.clearLessons() }
    }

    @Test
    fun aRecentPracticeIsSentToTheMentorForReview() {
        val user = newGuest()
        // A practice the guest recorded earlier, as the practice screen logs it.
        post("psds/log-psd", """{"user_id":"$user","psd_data":{"lesson_id":"bil_l1","module_id":"bil_m1",""" +
            """"course_id":"TutorOne#bilawalthaat_1","s3_audio_file_key":"practice/$user/bil_l1.m4a"}}""")
        FirebaseFirestore.getInstance().collection("general-review-chat-system").document("chat_$user")
            .set(mapOf("total_msg_count" to 0, "latest_batch" to 1, "latest_batch_msg_count" to 0))
        // A free plan with one review left.
        val status = ChatActivity.resolveSubscriptionStatus(false, true, false, 1)
        val chat = open(ChatActivity::class.java, ChatActivity.buildMentorChatIntent(app, "chat_$user", "mentor_01", "Meera", null, status, 1))
        chat.findViewById<View>(R.id.ibAdd)!!.performClick()
        settle()
        chat.findViewById<View>(R.id.clShareRecent)!!.performClick()
        settle()
        val recent = chat.supportFragmentManager.findFragmentById(R.id.container) as RecentPracticeFragment
        until { recent.adapter.practices.isNotEmpty() }
        val list = recent.requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!
        recent.adapter.createViewHolder(list, 0).also { recent.adapter.bindViewHolder(it, 0) }.itemView.performClick()
        chat.findViewById<EditText>(R.id.etInputText)!!.setText("Please check my Bilawal")
        chat.findViewById<View>(R.id.ibSend)!!.performClick()
        until {
            (chat.viewModel.messagesState.value as? com.sydalin.garrotec.domain.common.utils.DataState.Success)?.data
                ?.any { it.messageType == "submission" && it.documentId.startsWith("document_") } == true
        }
        // That was the last free review: the input locks with the quota message.
        assertEquals(0, chat.viewModel.quotaStatus)
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.layoutNotSubscribed)!!.visibility)
        assertEquals(app.getString(R.string.submission_quota_exceeded_message), chat.findViewById<TextView>(R.id.tvSubscriptionMessage)!!.text.toString())
        // The mentor's back end has the request: the chat's latest message is the submission.
        until {
            val chats = JSONObject(post("mentor/get-chats", """{"user_id":"$user"}""")).getJSONObject("data").getJSONArray("chat_list")
            chats.length() == 1 && chats.getJSONObject(0).getString("latest_message_type") == "submission"
        }
        newGuest()
    }

    /** The microphone: a held 220 Hz, 16000 samples a second at the pace a real one gives them. */
    private fun singIntoTheMicrophone() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.BLUETOOTH_CONNECT)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            var samples = 0L
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(size * 500L / 16000)
                for (i in 0 until size / 2) {
                    val s = (16000 * kotlin.math.sin(2 * Math.PI * 220 * samples++ / 16000)).toInt()
                    data[offset + 2 * i] = s.toByte()
                    data[offset + 2 * i + 1] = (s shr 8).toByte()
                }
                return size - size % 2
            }
        })
        // The device's player reads the encoded take (Robolectric's player needs its length).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
    }

    @Test
    fun aTakeRecordedInTheChatBecomesAnAudioMessage() {
        val user = newGuest()
        singIntoTheMicrophone()
        FirebaseFirestore.getInstance().collection("general-review-chat-system").document("chat_$user")
            .set(mapOf("total_msg_count" to 0, "latest_batch" to 1, "latest_batch_msg_count" to 0))
        val status = ChatActivity.resolveSubscriptionStatus(false, true, false, 2)
        val chat = open(ChatActivity::class.java, ChatActivity.buildMentorChatIntent(app, "chat_$user", "mentor_01", "Meera", null, status, 2))
        chat.findViewById<View>(R.id.ibAdd)!!.performClick()
        settle()
        chat.findViewById<View>(R.id.clSendRecording)!!.performClick()
        // A guest has no genre yet: the chat asks for it first, for a result.
        until { shadowOf(chat).peekNextStartedActivity() != null }
        val genreIntent = shadowOf(chat).nextStartedActivity
        assertEquals(PrimaryMusicGenreActivity::class.java.name, genreIntent.component!!.className)
        val genre = open(PrimaryMusicGenreActivity::class.java, genreIntent)
        genre.findViewById<View>(R.id.cardTraditionWestern)!!.performClick()
        genre.findViewById<View>(R.id.btnContinueWithGenre)!!.performClick()
        until { genre.isFinishing }
        assertEquals("RAyk8MHg1T", com.sydalin.garrotec.GarrotecApplication.getSelectedGenreId())
        shadowOf(chat).receiveResult(genreIntent, shadowOf(genre).resultCode, shadowOf(genre).resultIntent)
        until { chat.supportFragmentManager.findFragmentById(R.id.container) is InChatRecordingFragment }
        val recorder = chat.supportFragmentManager.findFragmentById(R.id.container) as InChatRecordingFragment
        until(60_000) { recorder.recordingFragment?.isResumed == true && recorder.smoothedCircular != null }
        recorder.recordingFragment.onClickStartRecording(recorder.recordingFragment.requireView())
        val end = System.currentTimeMillis() + 2000
        until { System.currentTimeMillis() > end }
        recorder.recordingFragment.onClickStopRecording(recorder.recordingFragment.requireView())
        // The encoded take is ready in the chat's input, as an audio message of the take's file.
        until { chat.findViewById<View>(R.id.messageInput)!!.visibility == View.VISIBLE }
        val input = chat.findViewById<com.sydalin.garrotec.ui.common.views.MessageInput>(R.id.messageInput)!!
        assertEquals(com.sydalin.garrotec.ui.common.views.MessageInput.InputType.CUSTOM_RECORDING, input.inputType)
        val take = input.filePath!!
        assertTrue(java.io.File(take).length() > 1000)
        chat.findViewById<View>(R.id.ibSend)!!.performClick()
        // Sent: it shows in the chat at once, as the student's audio.
        until {
            (chat.viewModel.messagesState.value as? com.sydalin.garrotec.domain.common.utils.DataState.Success)?.data
                ?.any { it.messageType == "audio" && it.localPath == take } == true
        }
        // Uploaded and sent: the mentor's back end has the take as the chat's latest message.
        until {
            val chats = JSONObject(post("mentor/get-chats", """{"user_id":"$user"}""")).getJSONObject("data").getJSONArray("chat_list")
            chats.length() == 1 && chats.getJSONObject(0).getString("latest_message_type") == "audio"
        }
        ShadowAudioRecord.clearSource()
        newGuest()
    }

    @Test
    fun theMentorTabsLanguageStepSavesTheLanguagesAndReturns() {
        newGuest()
        // As MentorTabFragment.openLanguageSelection starts it.
        val intent = Intent(app, LanguageSelectionActivity::class.java).putExtra("origin", "mentor")
        val screen = open(LanguageSelectionActivity::class.java, intent)
        until { screen.otherLanguages.isNotEmpty() }
        val chosen = screen.otherLanguages[0].also { it.isSelected = true }.languageId
        screen.btnContinueWithSelectedLanguages.performClick()
        // No mentor chat yet: the screen hands OK back to the mentor tab, which goes on to the genre.
        until { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Saved on the mentor server: the next visit lists it among the user's languages.
        val again = open(LanguageSelectionActivity::class.java, intent)
        until { again.primaryLanguages.any { it.languageId == chosen } }
        newGuest()
    }

    @Test
    fun theMentorScreenShowsTheMentorTabWhoseJoinGoesOnToTheGenreStepAndOnFromIt() {
        val guest = newGuest()
        // The older home asks the mentor server about the guest (not known there yet); its button opens the mentor screen.
        val hub = open(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java))
        val details = ViewModelProvider(hub)[HomeScreenViewModel::class.java].mentorChatDetails
        until { details.value.let { it is com.sydalin.garrotec.domain.common.utils.DataState.Success && it.data.isNotFound } }
        val home = (hub.supportFragmentManager.findFragmentById(R.id.navViewContainer)!!.childFragmentManager.fragments.single() as HomeTabFragment).homeFragment
        home.requireView().findViewById<View>(R.id.bChatWithMentor)!!.performClick()
        val screen = open(MentorScreenActivity::class.java, shadowOf(hub).nextStartedActivity)
        val host = screen.supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment
        val tab = host.childFragmentManager.fragments.single() as MentorTabFragment
        // The tab offers the join; the tap joins on the server and goes on to the genre step.
        until { ViewModelProvider(screen)[HomeScreenViewModel::class.java].mentorChatDetailsState.value != null }
        tab.requireView().findViewById<Button>(R.id.bJoinWaitList)!!.performClick()
        until { host.childFragmentManager.fragments.singleOrNull() is MentorsPrimaryGenreFragment }
        until { JSONObject(post("mentor/get-mentor-chat", """{"user_id":"$guest"}""")).getJSONObject("data").getBoolean("is_part_of_waitlist") }
        val genre = host.childFragmentManager.fragments.single() as MentorsPrimaryGenreFragment
        // Hindustani and Continue save the genre; the mentor details then lead on (no chat yet: back to the mentor tab).
        genre.requireView().findViewById<View>(R.id.cardTraditionHindustani)!!.performClick()
        genre.requireView().findViewById<View>(R.id.btnContinueWithGenre)!!.performClick()
        until { host.childFragmentManager.fragments.singleOrNull() is MentorTabFragment }
    }

    // ---------------------------------------------------------------- job 22: premium

    /** The premium screen as GarrotecPremiumActivity.start opens it, and its view model. */
    private fun premiumScreen(): Pair<GarrotecPremiumActivity, GetPremiumViewModel> {
        val activity = open(GarrotecPremiumActivity::class.java, Intent(app, GarrotecPremiumActivity::class.java)
            .putExtra("origin", "settings").putExtra("start_destination", "garrotec_premium_screen")
            .putExtra("active_plan_type", null as String?).putExtra("on_first_practice", false))
        return activity to ViewModelProvider(activity)[GetPremiumViewModel::class.java]
    }

    /** The older premium screen (GetPremiumActivity.start) and its first plan's row. */
    private fun olderPremiumScreen(): Pair<GetPremiumActivity, View> {
        // What the app's start does: the country is looked up (ip-api stand-in answers --country IN).
        CountryCodeManager.getInstance().findCountryCode()
        until { CountryCodeManager.getInstance().locale != null }
        assertEquals("IN", CountryCodeManager.getInstance().locale)
        val activity = open(GetPremiumActivity::class.java, Intent(app, GetPremiumActivity::class.java))
        val plans = activity.findViewById<RecyclerView>(R.id.rvPaymentPlans)!!.adapter!!
        until { plans.itemCount > 0 }
        val row = plans.createViewHolder(FrameLayout(activity), plans.getItemViewType(0)).also { plans.bindViewHolder(it, 0) }
        return activity to row.itemView
    }

    @Test
    fun theOlderPremiumScreenShowsThePlansInTheCountrysCurrency() {
        val (_, plan) = olderPremiumScreen()
        val price = plan.findViewById<TextView>(R.id.tvAmountToPay)!!.text.toString()
        assertTrue(price, price.startsWith("\u20b9"))
    }

    @Test
    fun aCouponTypedOnTheOlderPremiumScreenIsSentToTheServer() {
        val (premium, _) = olderPremiumScreen()
        premium.findViewById<View>(R.id.linearLayoutCouponCode)!!.performClick()
        assertEquals(View.VISIBLE, premium.findViewById<View>(R.id.popupCouponCode)!!.visibility)
        premium.findViewById<EditText>(R.id.etCouponCode)!!.setText("NOSUCHCODE")
        premium.findViewById<View>(R.id.btnSubmitCouponCode)!!.performClick()
        // the server answers the typed code: it knows no such coupon
        until { (premium.getViewModel().paymentPlans.value as? com.sydalin.garrotec.domain.common.utils.DataState.Success)
            ?.data?.messageCode.let { it != null && it != 200 } }
    }

    @Test
    fun aRazorpayPaymentCancelledOnTheOlderScreensLeavesTheUserUnpaid() {
        val (premium, plan) = olderPremiumScreen()
        plan.findViewById<View>(R.id.clPremiumPlan)!!.performClick()
        val select = open(PaymentSelectActivity::class.java, shadowOf(premium).nextStartedActivity)
        select.findViewById<View>(R.id.llUpi)!!.performClick()
        val state = open(PaymentStateActivity::class.java, shadowOf(select).nextStartedActivity)
        until { state.orderKey != null }
        // What Razorpay's checkout answers when the user backs out of it.
        state.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment cancelled by user")
        assertEquals(View.VISIBLE, state.retryLayout.visibility)
        assertEquals(app.getString(R.string.payment_failed), state.tvDescription.text.toString())
        runBlocking { PaymentRepositoryImpl.getInstance().getUserSubscription().last() }
        assertTrue(PaymentRepositoryImpl.getInstance().getActiveSubscription().isExpired)
    }

    @Test
    fun aPlayPurchaseFromTheOlderScreensGooglePlayRowEndsCancelledAndUnpaid() {
        val (premium, plan) = olderPremiumScreen()
        // the plan opens the payment choice, whose Google Play row (in India) hands the purchase back to the premium screen
        plan.findViewById<View>(R.id.clPremiumPlan)!!.performClick()
        val choice = shadowOf(premium).nextStartedActivityForResult
        val select = open(PaymentSelectActivity::class.java, choice.intent)
        select.findViewById<View>(R.id.llCreditCard)!!.performClick()
        assertTrue(select.isFinishing)
        shadowOf(premium).receiveResult(choice.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        // Play answers that the user cancelled: the screen shows the payment failed, and the user has no plan
        until { premium.findViewById<View>(R.id.tvRetryNow)!!.hasOnClickListeners() }
        assertEquals(View.VISIBLE, premium.findViewById<View>(R.id.animationFailed)!!.visibility)
        assertEquals(View.GONE, premium.findViewById<View>(R.id.paymentSuccess)!!.visibility)
        runBlocking { PaymentRepositoryImpl.getInstance().getUserSubscription().last() }
        assertTrue(PaymentRepositoryImpl.getInstance().getActiveSubscription().isExpired)
    }

    @Test
    fun aPurchaseThatDoesNotCompleteLeavesTheUserUnpaid() {
        // What the app's start reads: the user's subscription, from the payment server.
        runBlocking { PaymentRepositoryImpl.getInstance().getUserSubscription().last() }
        val (activity, viewModel) = premiumScreen()
        assertEquals(true, viewModel.premiumRibbonVisible.value)
        val statuses = mutableListOf<PaymentStatus>()
        activity.lifecycleScope.launch { viewModel.paymentStatusFlow.collect { statuses += it } }
        settle()
        // What Play answers when the purchase sheet is closed without paying.
        activity.onPurchasesUpdated(BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).setDebugMessage("cancelled").build(), null)
        until { statuses.isNotEmpty() }
        assertTrue("$statuses", statuses.single() is PaymentStatus.Failed)
        assertTrue(PaymentRepositoryImpl.getInstance().getActiveSubscription().isExpired)
    }

    @Test
    fun thePlansShowPlayPricesAndAPlayPurchaseLeavesTheUserUnpaid() {
        runBlocking { PaymentRepositoryImpl.getInstance().getUserSubscription().last() }
        val (screen, viewModel) = premiumScreen()
        until { viewModel.premiumPlans.value !is DataState.Loading }
        // The store stand-in prices each plan's Play product in the server country's currency (IN: rupees).
        val plans = (viewModel.premiumPlans.value as DataState.Success).data
        assertEquals(listOf("garrotec_promo_1_month" to 299f, "garrotec_promo_4_months" to 999f, "garrotec_promo_12_months" to 2499f),
            plans.map { it.playstorePlan to it.totalAmount })
        assertEquals(setOf("INR"), plans.map { it.currencyCode }.toSet())
        // The user picks Google Play: the state screen (PaymentStateScreen) launches the plan's Play purchase.
        val statuses = mutableListOf<PaymentStatus>()
        screen.lifecycleScope.launch { viewModel.paymentStatusFlow.collect { statuses += it } }
        settle()
        viewModel.billingProvider.launchPurchase(viewModel.findPlanByUid(plans[0].uid)!!.playstorePlan)
        until { statuses.any { it is PaymentStatus.Failed } }
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, statuses.filterIsInstance<PaymentStatus.Failed>().single().errorCode)
        runBlocking { PaymentRepositoryImpl.getInstance().getUserSubscription().last() }
        assertTrue(PaymentRepositoryImpl.getInstance().getActiveSubscription().isExpired)
    }

    @Test
    fun anUnknownCouponIsRefusedByTheServer() {
        val (_, viewModel) = premiumScreen()
        viewModel.redeemCouponCode("NOSUCHCODE", CouponCodeFunction.SHOW_COUPON_CODE)
        val result = runBlocking { withTimeout(20_000) { viewModel.couponResultFlow.first() } }
        assertTrue("$result", result is DataState.Error)
        assertEquals(CouponCodeState.NotApplied, viewModel.couponCodeFlow.value)
    }

    /** The Compose nodes of the sheets (dialog windows) shown over a screen. */
    private fun sheetNodes(): List<SemanticsNode> = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { composeRoots(it.window!!.decorView) }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Types [code] into the premium screen's coupon sheet and taps its Redeem. */
    private fun redeem(screen: GarrotecPremiumActivity, code: String) {
        Ui.click(screen, "Apply Coupon")
        Ui.waitUntil { sheetNodes().any { SemanticsActions.SetText in it.config } }
        sheetNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(code))
        Ui.settle()
        val label = runBlocking { getString(Res.string.redeem) }
        sheetNodes().first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } }
            .config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun aCouponOnThePremiumScreenTakesItsShareOffItsPlanOnceAndRemoveShowsThePlainPrice() {
        Ui.resetComposeDispatcher()
        runBlocking { PaymentRepositoryImpl.getInstance().getUserSubscription().last() }
        val (screen, viewModel) = premiumScreen()
        Ui.waitFor(screen, "\u20b9299.0/Month")
        redeem(screen, "RIYAZ20")
        // The plans are read again with the coupon, the first as the coupon's Play product: 20 % of 299 rupees is taken off once.
        Ui.waitFor(screen, "20% off with RIYAZ20")
        assertTrue(Ui.shows(screen, "\u20b959.8 saved") && Ui.shows(screen, "\u20b9239.2/Month"))
        val plan = (viewModel.premiumPlans.value as DataState.Success).data[0]
        assertEquals("garrotec_promo_1_month_riyaz20", plan.playstorePlan)
        assertEquals(239.2f, plan.finalAmountAfterAllDiscounts, 0.01f)
        // Remove: the plain plan and price again.
        Ui.click(screen, "Remove")
        Ui.waitFor(screen, "Save 0%")
        assertTrue(Ui.shows(screen, "\u20b9299.0/Month"))
        // YEARLY40 is the server's code for the Yearly plan: the Monthly one shown here stays as it is.
        redeem(screen, "YEARLY40")
        val refused = runBlocking { getString(Res.string.coupon_error_message) }
        Ui.waitUntil { sheetNodes().any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == refused } } }
        assertTrue(Ui.shows(screen, "\u20b9299.0/Month") && !Ui.shows(screen, "YEARLY40 applied"))
        // A coupon is a price, not a purchase: the user stays unpaid.
        assertTrue(PaymentRepositoryImpl.getInstance().getActiveSubscription().isExpired)
    }

    @Test
    fun aPaidUserIsNotShownThePremiumRibbon() {
        // Set paid from test code only: the subscription the payment server would report.
        val now = System.currentTimeMillis() / 1000.0
        PaymentRepositoryImpl.getInstance().cacheActivePlan(listOf(SubscriptionDetailsData("google_play", "subscription",
            "plan_12m", "garrotec_promo_12_months", now + 86400 * 365, now, false, now, "Unlimited practice", "yearly", "Yearly")))
        val (_, viewModel) = premiumScreen()
        assertEquals(false, viewModel.premiumRibbonVisible.value)
    }

    // ---------------------------------------------------------------- job 24: legacy social

    private fun followersScreen(singer: String) = open(FollowersActivity::class.java, Intent(app, FollowersActivity::class.java)
        .putExtra("user_id", singer).putExtra("userName", "Lata").putExtra("is_follower_list", "1"))

    @Test
    fun followingThenUnfollowingASingerChangesTheirFollowers() {
        val singer = "lata@example.com"
        val profile = open(SingerProfileActivity::class.java, Intent(app, SingerProfileActivity::class.java).putExtra("user_id", singer))
        val fragment = profile.supportFragmentManager.fragments.filterIsInstance<SingerProfileFragment>().single()
        // A follow (or unfollow) is a background request: the list is opened once the server has it.
        fun serverFollowers() = JSONObject(post("social/get-followers", """{"user_id":"$singer"}""")).getJSONArray("follower_list").length()
        fragment.onFollowClicked()
        until { serverFollowers() == 1 }
        val followers = followersScreen(singer)
        until { followers.adapter.itemCount == 1 }
        assertEquals(FirebaseUserAuth.getInstance().userId, followers.followers.single().followerId)
        fragment.onUnfollowClicked()
        until { serverFollowers() == 0 }
        val after = followersScreen(singer)
        until { after.noFollowerLayout.visibility == View.VISIBLE }
        assertEquals(0, after.adapter.itemCount)
    }

    @Test
    fun theFollowersListReloadedAfterTheLastUnfollowKeepsNoRows() {
        val singer = "lata@example.com"
        val profile = open(SingerProfileActivity::class.java, Intent(app, SingerProfileActivity::class.java).putExtra("user_id", singer))
        val fragment = profile.supportFragmentManager.fragments.filterIsInstance<SingerProfileFragment>().single()
        fun serverFollowers() = JSONObject(post("social/get-followers", """{"user_id":"$singer"}""")).getJSONArray("follower_list").length()
        fragment.onFollowClicked()
        until { serverFollowers() == 1 }
        val screen = Robolectric.buildActivity(FollowersActivity::class.java, Intent(app, FollowersActivity::class.java)
            .putExtra("user_id", singer).putExtra("userName", "Lata").putExtra("is_follower_list", "1")).setup()
        val followers = screen.get()
        until { followers.adapter.itemCount == 1 }
        fragment.onUnfollowClicked()
        until { serverFollowers() == 0 }
        // Coming back to the list loads it again (onResume).
        screen.pause().resume()
        until { followers.noFollowerLayout.visibility == View.VISIBLE }
        assertEquals(0, followers.adapter.itemCount)
    }

    // ---------------------------------------------------------------- job 26: singing challenge

    @Test
    fun theChallengeScreenShowsTheChallengeAndStartsIt() {
        val challenge = open(SingleChallengeActivity::class.java,
            Intent(app, SingleChallengeActivity::class.java).putExtra("single_challenge_source", "banner"))
        val song = challenge.findViewById<TextView>(R.id.tvSongName)!!
        until { song.text.isNotEmpty() }
        challenge.findViewById<View>(R.id.btnTakeTheChallenge)!!.performClick()
        val next = shadowOf(challenge).nextStartedActivity.component!!.className
        assertTrue(next, next in listOf(SingleChallengeAskNameActivity::class.java.name, PracticeActivity::class.java.name))
    }
}
