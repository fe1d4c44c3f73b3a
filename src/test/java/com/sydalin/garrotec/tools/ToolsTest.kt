package com.sydalin.garrotec.tools

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.sydalin.garrotec.Device
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.PopupPostAlraVanBinding
import com.sydalin.garrotec.legacy.fragments.DownloadProgressUIFragment
import com.sydalin.garrotec.legacy.popuswindows.PostBreatheMonitorNotBestPopup
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.start.Ui
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.ui.features.onboarding.HelloGarrotecActivity
import com.sydalin.garrotec.ui.features.record.IntermediatePracticeBottomSheetDialogFragment
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Locale
import java.util.Random
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.math.PI
import kotlin.math.sin

/**
 * The singing tools, opened as the app opens them, with the microphone fed through the shadowed
 * AudioRecord at the pace of a real one: a held note, noise or silence.
 */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    /** The screens a test opened; they close after it, so no recorder of theirs reads on. */
    private val screens = ArrayList<ActivityController<out Activity>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()

    @After
    fun closeScreensAndMicrophone() {
        for (screen in screens) runCatching { screen.pause().stop().destroy() }
        ShadowAudioRecord.clearSource()
    }

    /** What the microphone hears now: a sine of [hz] (0 is silence), or noise. */
    @Volatile var hz = 0.0
    @Volatile var noise = false

    /** Phrases the recording hears before [hz], each a note in Hz (0 is silence) and its samples left. */
    val phrases = ConcurrentLinkedQueue<DoubleArray>()

    @Before
    fun setUp() {
        LocalServer.start()
        // The tools are opened by a signed-in user (a guest here).
        FirebaseAuth.getInstance().signInAnonymously()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        Device.online()
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            val random = Random(7)
            var phase = 0.0
            var samples = 0L
            var start = System.nanoTime()

            var reader: Thread? = null

            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                // The recording that started last has the microphone; an older one hears silence.
                if (reader != Thread.currentThread()) {
                    if (reader == null || Thread.currentThread().id > reader!!.id) reader = Thread.currentThread()
                    else {
                        data.fill(0, offset, offset + size)
                        Thread.sleep(size * 500L / RATE)
                        return size - size % 2
                    }
                }
                // A microphone gives 16000 samples a second, from when it is read, and blocks until
                // they are there.
                val due = start + samples * 1_000_000_000L / RATE
                val wait = due - System.nanoTime()
                if (wait > 0) Thread.sleep(wait / 1_000_000, (wait % 1_000_000).toInt())
                else if (wait < -50_000_000L) start -= wait
                var i = 0
                while (i + 1 < size) {
                    val phrase = phrases.peek()
                    val value = if (noise) random.nextGaussian() * 6000 else 0.5 * 32767 * sin(phase)
                    phase += 2 * PI * (phrase?.get(0) ?: hz) / RATE
                    if (phrase != null && --phrase[1] <= 0) phrases.poll()
                    val s = value.toInt().toShort().toInt()
                    data[offset + i] = s.toByte()
                    data[offset + i + 1] = (s shr 8).toByte()
                    i += 2
                    samples++
                }
                return size - size % 2
            }
        })
    }

    /** Runs the app's clock and the main looper together until [done] holds. */
    private fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** The system's answer to the screen's microphone request: granted. */
    private fun answerPermissionRequest(activity: Activity) {
        runUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size))
    }

    // ------------------------------------------------------------------ vocal range (job 14)

    @Test
    fun lowestAndHighestHeldNotesGiveTheRangeAndTheKey() {
        GarrotecApplication.primaryShruti = null
        GarrotecApplication.secondaryShruti = null
        hz = 110.0 // A2, the lowest note
        val activity = open(DalteZaActivity::class.java, DalteZaActivity.getIntent(RuntimeEnvironment.getApplication()))
        answerPermissionRequest(activity)
        runUntil { GarrotecApplication.primaryShruti != null }
        assertEquals("A2", GarrotecApplication.primaryShruti!!.id)
        hz = 440.0 // A4, the highest note
        runUntil { GarrotecApplication.preferences.getString("tonic", null) != null }
        assertEquals("A4", GarrotecApplication.secondaryShruti!!.id)
        // Two octaves: the key is five keys above the lowest note.
        assertEquals("Cs3", DalteZaActivity.newShruti)
        assertEquals("C#3", GarrotecApplication.preferences.getString("tonic", null))
        assertEquals("2.0", activity.pitchFragment.textViewKey.text.toString())
    }

    @Test
    fun noiseGivesNoRange() {
        GarrotecApplication.primaryShruti = null
        noise = true
        val activity = open(DalteZaActivity::class.java, DalteZaActivity.getIntent(RuntimeEnvironment.getApplication()))
        answerPermissionRequest(activity)
        // The description, then two listening runs of 2 s.
        runUntil { activity.timerCount >= 2 }
        assertNull(GarrotecApplication.primaryShruti)
    }

    /** The screen's periodic tasks still to run: its pitch sampler and its view refresh. */
    private fun scheduledTasks(activity: DalteZaActivity): Int = (1..20).maxOf {
        Thread.sleep(5)
        (activity.scheduler as ScheduledThreadPoolExecutor).queue.count { !(it as Future<*>).isCancelled }
    }

    private fun timerThreads() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") && it.isAlive }.toSet()

    @Test
    fun listeningAgainKeepsOneRefreshAndOneTimerAndNoneOutlivesTheScreen() {
        noise = true
        val timers = timerThreads()
        val activity = open(DalteZaActivity::class.java, DalteZaActivity.getIntent(RuntimeEnvironment.getApplication()))
        answerPermissionRequest(activity)
        // The description, then three listening runs of 2 s that find no note.
        runUntil { activity.timerCount >= 3 }
        // The pitch sampler and one view refresh, not a refresh more for each run.
        assertEquals(2, scheduledTasks(activity))
        screens.last().pause().stop().destroy()
        val runs = activity.timerCount
        val end = System.currentTimeMillis() + 3000
        runUntil { System.currentTimeMillis() > end }
        // No run starts after the screen has closed, and no timer of its runs is left.
        assertEquals(runs, activity.timerCount)
        assertEquals(emptySet<Thread>(), timerThreads() - timers)
    }

    @Test
    fun anOnboardingRunListensForBluetoothHeadphonesUntilClosed() {
        val intent = DalteZaActivity.getIntent(RuntimeEnvironment.getApplication())
            .putExtra("TonicDetectionActivity.ARG_IS_ONBOARDING", true)
        val activity = open(DalteZaActivity::class.java, intent)
        answerPermissionRequest(activity)
        runUntil { activity.pitchCircular != null }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val connected = Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
        val plugged = Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1)
        assertTrue(app.getReceiversForIntent(connected).isNotEmpty())
        screens.last().pause().stop().destroy()
        // Headphones or a headset connected after the screen has closed reach none of its receivers.
        assertTrue(app.getReceiversForIntent(connected).isEmpty())
        assertTrue(app.getReceiversForIntent(plugged).isEmpty())
    }

    // ------------------------------------------------------------------ breath monitor (job 15)

    /** Opens the breath monitor as the profile does, lets it start recording and sings [phrases]. */
    private fun breathSession(vararg phrases: Pair<Double, Long>): AlraVanActivity {
        val activity = open(AlraVanActivity::class.java, AlraVanActivity.getIntent(RuntimeEnvironment.getApplication()))
        answerPermissionRequest(activity)
        runUntil { activity.sessionActive }
        sing(*phrases)
        runUntil { activity.currentBest > 0 }
        return activity
    }

    /**
     * Sings each of [phrases] (a note in Hz, 0 for a pause, and its length in ms) into the samples
     * that the current recording reads, then falls silent; returns once all of them were read.
     */
    private fun sing(vararg phrases: Pair<Double, Long>) {
        hz = 0.0
        for ((note, ms) in phrases) this.phrases.add(doubleArrayOf(note, ms * RATE / 1000.0))
        runUntil { this.phrases.isEmpty() }
    }

    @Test
    fun aNoteHeldOnOneBreathIsTimedAndIsTheNewBest() {
        val activity = breathSession(220.0 to 3000L)
        assertEquals(3.0f, activity.currentBest, 0.3f)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        runUntil { app.latestPopupWindow?.isShowing == true }
        val popup = PopupPostAlraVanBinding.bind(app.latestPopupWindow.contentView)
        assertEquals(activity.getString(R.string.post_good_breathe_monitor_new_best,
            String.format(Locale.US, "%.1f", activity.currentBest)), popup.newBest.text.toString())
        // The popup shows Redo and Done to tap.
        assertTrue(popup.redo.height > 0 && popup.done.height > 0)
        // Redo starts a second take, timed and held against the first: a shorter one is no new best.
        popup.redo.performClick()
        // Without headphones the next take first warns to wear them, in words.
        assertEquals("Wear headphones so we hear only your voice",
            app.latestPopupWindow.contentView.findViewById<TextView>(R.id.text)!!.text.toString())
        runUntil { activity.sessionActive }
        sing(220.0 to 1500L)
        runUntil { app.latestPopupWindow is PostBreatheMonitorNotBestPopup }
        assertEquals(1.5f, activity.currentBest, 0.3f)
        assertEquals(3.0f, activity.previousBest, 0.3f)
        assertEquals("Your best so far - " + String.format(Locale.US, "%.1f", activity.previousBest),
            PopupPostAlraVanBinding.bind(app.latestPopupWindow.contentView).bestScoreComment.text.toString())
    }

    @Test
    fun theBreathMonitorReopensWithThePreviousBest() {
        val first = breathSession(220.0 to 2000L)
        // The take is saved once its popup shows; the user closes the screen and opens it again.
        runUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        screens.removeAt(0).pause().stop().destroy()
        val activity = open(AlraVanActivity::class.java, AlraVanActivity.getIntent(RuntimeEnvironment.getApplication()))
        runUntil { activity.previousBest > 0 }
        assertEquals(first.currentBest, activity.previousBest, 0.001f)
        assertEquals("Your best so far - " + activity.getString(R.string.vocal_monitor_score_string,
            String.format(Locale.US, "%.1f", first.currentBest)), activity.binding.tvOverallBest.text.toString())
    }

    @Test
    fun aBreathEndsOnlyAfterTheSilenceThreshold() {
        // A pause shorter than breath_control_end_threshold (500 ms) is part of the same breath.
        val activity = breathSession(220.0 to 1500L, 0.0 to 200L, 220.0 to 1500L)
        assertEquals(3.0f, activity.currentBest, 0.3f)
    }

    // ------------------------------------------------------------------ say hello (job 13)

    /** Opens the voice intro as the home screen does for a user without voice data, and taps Continue. */
    private fun sayHello(): HelloGarrotecActivity {
        // The voiceovers are short clips that play to their end.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        HelloGarrotecActivity.currentFlowStep = "go_for_nornelin"
        val activity = open(HelloGarrotecActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HelloGarrotecActivity::class.java))
        activity.dataBinding.btnContinueToSayHelloGarrotec.performClick()
        answerPermissionRequest(activity)
        listen()
        return activity
    }

    /** The prompt's voiceover ends, and the recording runs for voice_intro_step_2_time_seconds. */
    private fun listen() {
        runUntil { HelloGarrotecActivity.isInfiniteMode }
        runUntil { !HelloGarrotecActivity.isInfiniteMode }
    }

    @Test
    fun aSpokenHelloGivesTheKeyAndGenderThatContinueSaves() {
        // A low voice, recorded by the screen's own recorder into its m4a take.
        hz = 123.0
        val activity = sayHello()
        // The speech was heard: more than 150 ms of voiced frames, so the stop task analyses the take.
        assertTrue(activity.retryCount * activity.minListeningMillis >= 150)
        runUntil { activity.helloGarrotecViewModel.shrutiPair.value != null && activity.resultText != null }
        assertEquals("B2" to "B2", activity.helloGarrotecViewModel.shrutiPair.value)
        assertEquals("male", activity.resultText)
        // Try again, with a higher voice: the key and gender follow it.
        activity.dataBinding.btnTryAgain.performClick()
        hz = 220.0
        listen()
        runUntil { activity.resultText == "female" }
        assertEquals("A3" to "A3", activity.helloGarrotecViewModel.shrutiPair.value)
        assertEquals(View.VISIBLE, activity.dataBinding.layoutResultScreen.visibility)
        assertEquals("A3", GarrotecApplication.getSmartNornelinShruti())
        activity.dataBinding.btnContinue.performClick()
        runUntil { activity.isFinishing }
        assertEquals("female", GarrotecApplication.sharedPreferences!!.getString("gender", null))
        // The user document holds the gender, and the greeting is a session of the user's.
        val uid = JSONObject().put("user_id", FirebaseAuth.getInstance().currentUser!!.uid)
        assertEquals("female", post("social/get-user", uid).getJSONObject("data").getString("gender"))
        runUntil { post("psds/get-user-sessions", uid).toString().contains("\"freestyle\"") }
    }

    @Test
    fun silenceStartsTheGreetingOverWithoutAnalysis() {
        val activity = sayHello()
        assertEquals(View.VISIBLE, activity.dataBinding.layoutHelloGarrotec.visibility)
        assertNull(activity.helloGarrotecViewModel.shrutiPair.value)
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

    // ------------------------------------------------------------------ free singing (job 12)

    /** Opens free singing for a user of the music genre [genreId], with the microphone allowed. */
    private fun openSmartNornelinAs(genreId: String): SmartNornelinHomeActivity {
        // The style switcher's loading placeholder shimmers forever: frames run only as the clock is advanced.
        ShadowChoreographer.setPaused(true)
        UserDataRepositoryProvider.getRepository().getUserData().musicGenreId = genreId
        // The system creates the Compose resources' context provider at start; the free plan's premium ribbon reads through it.
        RuntimeEnvironment.getApplication().let { it.contentResolver.acquireContentProviderClient(it.packageName + ".resources.AndroidContextProvider")?.close() }
        val activity = open(SmartNornelinHomeActivity::class.java, SmartNornelinHomeActivity.getIntent(RuntimeEnvironment.getApplication()))
        answerPermissionRequest(activity)
        return activity
    }

    @Test
    fun aFreeSingingTakeIsFinishedIntoItsSummary() {
        // A user of the western tradition, whose practice runs against a fixed 440 Hz reference.
        val activity = openSmartNornelinAs("RAyk8MHg1T")
        runUntil { activity.isPracticeReady && activity.audioRecorder != null && activity.displayPitchInstance != null }
        // The pitch area shows alone: the download's progress (its "Loading" and close) is hidden.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<DownloadProgressUIFragment>().all { it.isHidden })

        activity.binding.ivSmartNornelinPlayBtn.performClick()
        hz = 220.0
        val end = System.currentTimeMillis() + 3000
        runUntil { System.currentTimeMillis() >= end }
        hz = 0.0
        // Pause, then Finish on the sheet that asks.
        activity.binding.ivSmartNornelinPlayBtn.performClick()
        runUntil { activity.supportFragmentManager.findFragmentByTag("IntermediatePracticeBottomSheet") != null }
        (activity.supportFragmentManager.findFragmentByTag("IntermediatePracticeBottomSheet")
            as IntermediatePracticeBottomSheetDialogFragment).onThirdAction()
        // The take's pitches go to the analysis service; its answer without an error opens the
        // summary, an error shows as a toast instead.
        runUntil { activity.isSummarySheetVisible || ShadowToast.getTextOfLatestToast() != null }
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isSummarySheetVisible)
        // The summary counts the notes the analysis found on pitch: the held A3, of the scale's notes.
        Ui.waitUntil { Ui.shows(activity, "1 out of ") && Ui.shows(activity, " notes on pitch") }
    }

    @Test
    fun closedFreeSingingNoLongerListensForHeadphones() {
        openSmartNornelinAs("RAyk8MHg1T")
        screens.last().pause().stop().destroy()
        // Headphones plugged in after the screen has closed reach none of its receivers.
        val plugged = Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(plugged).isEmpty())
    }

    // ------------------------------------------------------------------ smart drone (job 12)

    @Test
    fun aDroneTheServerLacksEndsTheLoadingWithAnError() {
        // A Hindustani singer whose greeting found their key at E3, a key the server keeps no drone
        // file for: its download is refused, and the screen says so instead of loading on.
        GarrotecApplication.sharedPreferences!!.edit().putString("user_selected_shruti_for_smart_nornelin", "E3").commit()
        // A phone's mobile network names its kind, which the failed download reads; Robolectric's names none.
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo!!
        NetworkInfo::class.java.getMethod("setSubtype", Int::class.java, String::class.java).invoke(network, network.subtype, "UMTS")
        val activity = openSmartNornelinAs("EzSnK71ZNL")
        val message = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString() }
        runUntil { message() == activity.getString(R.string.technical_error) }
    }

    @Test
    fun aHindustaniSingersDroneLoadsAtTheirKey() {
        // A Hindustani singer: the drone plays in the user's shruti, fetched from the course files.
        val activity = openSmartNornelinAs("EzSnK71ZNL")
        val drone = File(FileUtils.getShrutiFilesDir(activity), GarrotecApplication.getSmartNornelinShruti() + ".mp3")
        runUntil { activity.isPracticeReady && activity.nornelinPlayer != null }
        assertTrue(activity.isNornelinEnabled)
        assertTrue(drone.length() > 0)
    }

    companion object {
        const val RATE = 16000
    }
}
