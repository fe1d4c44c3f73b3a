package com.sydalin.garrotec.practice

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaFormat
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.Device
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.JourneyUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.popup.CouldNotHearPopup
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.courses.adapters.RowType
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.shared.global.GlobalRepository
import java.io.File
import kotlin.math.PI
import kotlin.math.floor
import java.time.Duration
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.net.HttpURLConnection
import java.net.URL

/** Course details, a lesson practised with live pitch feedback, the legacy journey and self-reflection. */
@RunWith(RobolectricTestRunner::class)
class PracticeTest {
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    @Before
    fun server() = LocalServer.start()

    /** Opens a course the way a course tile does, and taps its first lesson (as a guest, or as [email]'s user). */
    private fun tapFirstLesson(courseId: String, email: String? = null): CourseDetailsActivity {
        // A login, and what the onboarding's voice step saves for the user (gender, key).
        if (email == null) FirebaseAuth.getInstance().signInAnonymously()
        else FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "riyaz-123")
        GarrotecApplication.sharedPreferences!!.edit().putString("gender", "male").putString("tonic", "C3").apply()
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity::class.java)
            .putExtra("course_id", courseId).putExtra("current_module_id", null as String?)
        val activity = Robolectric.buildActivity(CourseDetailsActivity::class.java, intent).setup().get()
        LocalServer.waitFor { activity.lessons.isNotEmpty() }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewCourseContents)!!
        val adapter = list.adapter!!
        val position = (0 until adapter.itemCount).first { adapter.getItemViewType(it) == RowType.LESSON.ordinal }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.findViewById<View>(R.id.clLessonRow)!!.performClick()
        return activity
    }

    private fun startFirstLesson(email: String? = null): Intent = shadowOf(tapFirstLesson("TutorOne#bilawalthaat_1", email)).nextStartedActivity

    @Test
    fun aLessonOfTheCourseOpensItsPractice() {
        val next = startFirstLesson()
        assertEquals(PracticeOnBoardingActivity::class.java.name, next.component?.className)
        assertEquals("bil_l1", next.getStringExtra("EvaluationActivityRect.LESSON_ID"))
        assertEquals("TutorOne#bilawalthaat_1", next.getStringExtra("EvaluationActivityRect.ARG_COURSE_ID"))
    }

    /** The microphone (and the headset's Bluetooth) as the system has them, and a device online. */
    private fun allowMicrophone(granted: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        Device.online()
    }

    /**
     * Opens the practice screen the way the lesson's onboarding does, and waits until it asks for
     * the microphone (after its reason, which the user accepts, when it is not granted yet).
     */
    private fun practiseFirstLesson(email: String? = null): PracticeActivity {
        val onboarding = Robolectric.buildActivity(PracticeOnBoardingActivity::class.java, startFirstLesson(email)).setup().get()
        val practiceIntent = shadowOf(onboarding).nextStartedActivity
        assertEquals(PracticeActivity::class.java.name, practiceIntent.component?.className)
        val practice = Robolectric.buildActivity(PracticeActivity::class.java, practiceIntent).setup().also { screens.add(it) }.get()
        LocalServer.waitFor(30_000) {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            shadowOf(practice).lastRequestedPermission != null
        }
        return practice
    }

    /** The user grants the microphone: the lesson's files download and the screen gets ready to practise. */
    private fun grantMicrophoneAndLoad(practice: PracticeActivity) {
        val request = shadowOf(practice).lastRequestedPermission
        assertTrue(Manifest.permission.RECORD_AUDIO in request.requestedPermissions)
        practice.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // The granted microphone loads the media for the parent key and downloads the lesson's audio where the screen reads it.
        LocalServer.waitFor(30_000) { practice.mLessonAudioURL?.let { File(it).length() > 0 } == true }
        // What the device's media extractor reads in the lesson audio: 4 s of 16 kHz mono.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(practice.mLessonAudioURL!!),
            MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 16000, 1).apply { setLong(MediaFormat.KEY_DURATION, 4_000_000L) }, ByteArray(0))
        assertEquals("bil_l1_C", practice.media!!.mediaId)
        // Every lesson file downloaded, the lesson data loads and the recorder and the score sounds are set up;
        // the lesson's audio, decoded apart from them, is in the track that Practise plays (the loading's end).
        LocalServer.waitFor(30_000) { practice.soundPool != null && practice.audioTrackWrapper?.getState() == AudioTrack.STATE_INITIALIZED }
    }

    @Test
    fun aStartedLessonDownloadsItsFilesAndLoadsIntoThePracticeScreenWithTheRecorderReady() {
        allowMicrophone(true)
        val practice = practiseFirstLesson()
        assertEquals("Sa Re Ga Ma on one breath", practice.currentLesson!!.title)
        assertTrue(practice.mPractiseFragment != null && !practice.isFinishing)
        grantMicrophoneAndLoad(practice)
        // The loaded screen shows its controls: Practise is in the window.
        assertTrue(practice.findViewById<View>(R.id.btnPractice)!!.getGlobalVisibleRect(Rect()))
        // The lyrics menu's settings open the volume sheet; the voice lowered there is what the sheet shows next time.
        val voice = { practice.mPractiseFragment!!.lyricsMenuListener.onSettings()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<SeekBar>(R.id.sbVolumeVoice)!! }
        val lowered = voice().apply { onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)) }.progress
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        assertTrue(lowered < 100 && voice().progress == lowered)
    }

    @Test
    fun theVoiceVolumeLoweredInTheSheetIsTheOneTheNextPracticeScreenOpensWith() {
        allowMicrophone(true)
        val practice = practiseFirstLesson()
        grantMicrophoneAndLoad(practice)
        practice.mPractiseFragment!!.lyricsMenuListener.onSettings()
        val lowered = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<SeekBar>(R.id.sbVolumeVoice)!!
            .apply { onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)) }.progress
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        // Leaving the screen keeps its volumes; the next practice screen opens with them.
        screens.last().pause()
        assertTrue(lowered < 100)
        assertEquals(lowered, practiseFirstLesson().voiceVolume)
    }

    /** The microphone hears a sine of [hz] (0 is silence): 16000 samples a second, from when it is first read. */
    private fun microphoneHears(hz: Double) = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        var n = 0L
        var start = 0L
        override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
            if (start == 0L) start = System.nanoTime()
            val wait = start + n * 62_500L - System.nanoTime()
            if (wait > 0) Thread.sleep(wait / 1_000_000, (wait % 1_000_000).toInt())
            for (i in 0 until size / 2) {
                val s = (12000 * sin(2 * PI * hz * n++ / 16000)).toInt()
                data[offset + 2 * i] = s.toByte()
                data[offset + 2 * i + 1] = (s shr 8).toByte()
            }
            return size - size % 2
        }
    })

    /** The practice screens a test opened; they close after it, so no recorder or track of theirs runs on. */
    private val screens = ArrayList<ActivityController<PracticeActivity>>()

    @After
    fun closeScreensAndMicrophone() {
        for (screen in screens) runCatching { screen.pause().stop().destroy() }
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun practisingTheLessonScoresTheSungToneAndLeavingSavesTheSession() {
        // A device plays the lesson in real time: each write waits for its length.
        Device.playsInRealTime()
        allowMicrophone(true)
        microphoneHears(130.81)  // C3, the lesson's Sa in the user's key
        val practice = practiseFirstLesson()
        grantMicrophoneAndLoad(practice)
        practice.findViewById<View>(R.id.btnPractice)!!.performClick()
        // The 4 s lesson plays through once while the recorder records the microphone.
        LocalServer.waitFor(30_000) { practice.loopsCompleted >= 1 }
        assertTrue(PracticeActivity.audioRecorder!!.getRecordedDurationMs() >= 4000)
        // The tone is on the lesson's notes, moved into the user's key, nearly all the time.
        assertTrue(PracticeActivity.audioRecorder!!.currentScore() > 0.9)
        // The loop's feedback comes back from the evaluation (no "problem evaluating" toast).
        LocalServer.waitFor(30_000) { practice.isFeedbackReceived }
        // Leaving through the lyrics menu saves the session and sends it to the server.
        practice.mPractiseFragment!!.lyricsMenuListener.onExitMenu()
        LocalServer.waitFor(30_000) { !LocalServer.lessonPractices("bil_l1", FirebaseUserAuth.getInstance().getUserId()).getBoolean("is_first_practice") }
    }

    @Test
    fun doneAfterAnExerciseLoopSavesTheScoredSession() {
        Device.playsInRealTime()
        allowMicrophone(true)
        microphoneHears(130.81)
        // A user with an e-mail: the session's end logs the session under it.
        val practice = practiseFirstLesson("singer@example.com")
        grantMicrophoneAndLoad(practice)
        practice.findViewById<View>(R.id.btnPractice)!!.performClick()
        // A loop of the exercise is sung and its feedback comes back; the user taps Done.
        LocalServer.waitFor(30_000) { practice.loopsCompleted >= 1 && practice.isFeedbackReceived }
        // The app's clock (Robolectric's) moves only when the recorder's waits move it, which may be
        // less than the loop's 4 s; the user's second before Done moves it past the screen's 300 ms
        // guard against a double tap, which times Done against the tap on Practise.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        GarrotecApplication.lastPracticeScore = 0
        practice.findViewById<View>(R.id.btnDone)!!.performClick()
        // The session ends through the app's chain: the session on the server carries the recorder's score.
        // Robolectric's clock dates the recorder's first frames (by the sleeps that moved it), so part of
        // the loop may fall on the lesson's second note: the score is above 0, not always near 1.
        runCatching { LocalServer.waitFor(30_000) {
            LocalServer.lessonPractices("bil_l1", "singer@example.com").optJSONObject("data")?.getJSONObject("best_lesson_data")?.getDouble("best_lesson_score")?.let { it > 0 } == true
        } }.onFailure {
            // What the screen had done, for a failure on another machine.
            throw AssertionError("no scored session: ${LocalServer.lessonPractices("bil_l1", "singer@example.com")}; mode ${practice.playbackMode}, " +
                "loops ${practice.loopsCompleted}, trigger ${practice.isReady}, encoded ${practice.mWaitForEncodeTask?.encodeState}, " +
                "uploaded ${practice.bestAttemptsEnabled}, evaluated ${practice.isEvaluationDone}, score ${practice.bestScore}", it)
        }
        // The loop's evaluation scored the sung note: of the lesson's three notes, the first (the one
        // within its 4 s of audio) is sung throughout; late-dated frames may also fall on the second.
        assertTrue(GarrotecApplication.lastPracticeScore in listOf(33, 66))
        // The saved take's recording link answers with the recording that was uploaded under its name.
        val link = LocalServer.latestRecordingLink("singer@example.com")!!
        runCatching { LocalServer.waitFor(30_000) { (URL(link).openConnection() as HttpURLConnection).responseCode == 200 } }
            .onFailure { throw AssertionError("no recording at $link", it) }
    }

    /** With a wired headset on and the microphone hearing [hz], the first lesson loads and the user taps Practise. */
    private fun practiseWithHeadphones(hz: Double): PracticeActivity {
        Device.playsInRealTime()
        allowMicrophone(true)
        val audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), false)
        microphoneHears(hz)
        val practice = practiseFirstLesson()
        grantMicrophoneAndLoad(practice)
        practice.findViewById<View>(R.id.btnPractice)!!.performClick()
        return practice
    }

    @Test
    fun withHeadphonesDoneShowsTheTakesScoreAndStarsInTheTransitionPopup() {
        val practice = practiseWithHeadphones(130.81)
        LocalServer.waitFor(30_000) { practice.loopsCompleted >= 1 && practice.isFeedbackReceived }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        practice.findViewById<View>(R.id.btnDone)!!.performClick()
        LocalServer.waitFor(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            JourneyUtils.transitionPopup?.isShowing == true
        }
        // The popup shows the take's score: in its ring for three stars, else in its graph
        // (late-dated frames may lower the score).
        val popup = JourneyUtils.transitionPopup!!
        if (Utils.scoreToStars(practice.bestScore.toFloat()) == 3)
            assertTrue(popup.progress.getGlobalVisibleRect(Rect()) && popup.progress.text.toString() == "${floor(practice.bestScore * 100).toInt()}")
        else assertEquals(View.VISIBLE, popup.pointPlotView.visibility)
    }

    @Test
    fun aSilentLoopWithHeadphonesEndsInTheCouldNotHearPopupWhoseRetryPractisesAgain() {
        val practice = practiseWithHeadphones(0.0)
        LocalServer.waitFor(30_000) { practice.loopsCompleted >= 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        practice.findViewById<View>(R.id.btnDone)!!.performClick()
        // Nothing sung scores under 1 %: the popup asks to sing louder, and its Retry starts the practice over.
        LocalServer.waitFor(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow is CouldNotHearPopup
        }
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val retry = popup.contentView.findViewById<View>(R.id.tvRetry)!!
        assertTrue(retry.getGlobalVisibleRect(Rect()))
        retry.performClick()
        assertTrue(!popup.isShowing && practice.playbackMode == Utils.PLAYBACK_MODE.PRACTISING)
    }

    @Test
    fun aDeniedMicrophoneGetsTheWarningAndNoDownload() {
        allowMicrophone(false)
        val practice = practiseFirstLesson()
        val request = shadowOf(practice).lastRequestedPermission
        practice.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val warning = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals(practice.getString(R.string.require_permissions), warning?.contentView?.findViewById<TextView>(R.id.text)?.text?.toString())
        assertEquals(null, practice.downloadHelper)
    }

    @Test
    fun aPremiumCourseOffersPremiumToAFreeUserInsteadOfTheLesson() {
        val activity = tapFirstLesson("carnatic_beginner")
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun aFreeUserWithNoPracticeTimeLeftGetsThePremiumOfferInsteadOfTheLesson() {
        // The system creates the Compose resources' context provider at start; the premium sheet reads through it.
        RuntimeEnvironment.getApplication().let { it.contentResolver.acquireContentProviderClient(it.packageName + ".resources.AndroidContextProvider")?.close() }
        val global = GlobalRepository.getInstance()
        val left = global.availablePracticeTime
        global.availablePracticeTime = 0L to 0L  // what the server answers once the day's free minutes are used
        try {
            val activity = tapFirstLesson("TutorOne#bilawalthaat_1")
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(null, shadowOf(activity).nextStartedActivity)
            assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        } finally {
            global.availablePracticeTime = left
        }
    }

    @Test
    fun practiceWithoutALessonClosesAtOnce() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PracticeActivity::class.java)
            .putExtra("practice_type", PracticeActivity.PracticeType.COURSE.ordinal)
        assertTrue(Robolectric.buildActivity(PracticeActivity::class.java, intent).setup().get().isFinishing)
    }
}
