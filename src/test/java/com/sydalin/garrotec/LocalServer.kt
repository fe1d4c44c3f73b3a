package com.sydalin.garrotec

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.sydalin.garrotec.shared.utils.AppContextWrapper
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import org.json.JSONObject

/** Starts the stand-in server (stubs/server) on the port remote-config.properties names, once per test JVM. */
object LocalServer {
    private const val PORT = 8765
    private var process: Process? = null

    /**
     * Also does what the app's start does for the shared code: GarrotecApplication.onCreate's
     * environment and context, and the manifest's startup provider (settings storage).
     */
    fun start() {
        EnvironmentConfig.DEBUG = false
        EnvironmentConfig.VERSION_CODE = 1234
        val app = RuntimeEnvironment.getApplication()
        AppContextWrapper.setAppContext(app)
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        app.contentResolver.acquireContentProviderClient(app.packageName + ".androidx-startup")?.close()
        if (listening()) return
        val dir = File(System.getProperty("garrotec.remoteConfig")).parentFile
        process = ProcessBuilder("python3", File(dir, "server.py").path, "--port", "$PORT", "--country", "IN")
            .redirectErrorStream(true).redirectOutput(File("target/stub-server.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
        repeat(100) { if (listening()) return; Thread.sleep(100) }
        error("the stand-in server did not start")
    }

    private fun listening() = try { Socket("127.0.0.1", PORT).close(); true } catch (e: IOException) { false }

    /** Runs the main looper until [done] holds (the view models post their results there). */
    fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** What the server knows of [user]'s practices of a lesson (get-best-lesson-practice). */
    fun lessonPractices(lessonId: String, user: String) =
        post("get-best-lesson-practice", JSONObject().put("lesson_id", lessonId).put("user_id", user))

    /** The recording link of [user]'s latest practice saved with one (get-recent-practice-list's s3_audio_file_link). */
    fun latestRecordingLink(user: String): String? = post("get-recent-practice-list", JSONObject().put("user_id", user))
        .getJSONArray("practice_list").optJSONObject(0)?.getString("s3_audio_file_link")

    private fun post(route: String, body: JSONObject): JSONObject {
        val http = URL("http://127.0.0.1:$PORT/$route").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(http.inputStream.bufferedReader().readText())
    }
}
