/*
 * Makes an intro video available as a local file path. On construction it either reports an
 * existing file at once or downloads the video on the IO dispatcher into a ".part" file, then
 * renames it on success. It publishes Loading, Success with the absolute path, or Error through
 * videoState. A partial wake lock is held from the start of a download until it finishes or is
 * cancelled. Separately, markFeaturesShown writes two flags to user data and signals featureShown.
 */
package com.sydalin.garrotec.ui.viewmodels.introslidervms

import android.content.Context
import android.os.PowerManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import com.sydalin.garrotec.ui.viewmodel.BaseViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class IntroSliderViewModel (private val mrepo: AppDataRepository) :
        BaseViewModel() {

    private val videoUrl = "https://app-media.example/mentor+intro+dark.mp4"
    val videoFileName = "mentor_chat_intro.mp4"
    private val videoFile: File
    private val partFile: File
    /**
     * On Success this holds the absolute path of the local video; observers read it through
     * getVideoState.
     */
    private val videoState = MutableLiveData<DataState<String>>()
    /**
     * Only markFeaturesShown sets this, and only ever to true.
     */
    private val featureShown = MutableLiveData<Boolean>()
    init {
        // mkdir creates just the last directory level, which works because filesDir already
        // exists.
        val introVideosDir = File(GarrotecApplication.appContext.filesDir.toString() + "/introVideos")
        videoFile = File("${introVideosDir.absolutePath}/$videoFileName")
        partFile = File("${introVideosDir.absolutePath}/$videoFileName.part")
        if (!introVideosDir.exists()) {
            introVideosDir.mkdir()
        }
        // The download is written to a separate file and moved into place only when complete,
        // so an existing file is taken as already downloaded.
        if (!videoFile.exists()) {
            // createNewFile does nothing if the part file is already there; the download truncates
            // it anyway.
            partFile.createNewFile()
            // proceed to download file
            startDownload()
        } else {
            // This sets value directly, so the ViewModel must be constructed on the main thread.
            videoState.value = DataState.Success(videoFile.absolutePath)
        }
    }

    fun getVideoState(): LiveData<DataState<String>> {
        return videoState
    }

    private lateinit var mWakeLock: PowerManager.WakeLock

    /**
     * Runs on viewModelScope's main dispatcher, so LiveData values are set directly. Other
     * exceptions become strings inside downloadVideo, so only cancellation reaches the catch. It
     * releases the lock there, while the normal path releases it in onDownloadComplete.
     */
    fun startDownload(): Job = viewModelScope.launch {
        acquireWakeLock()
        val status = try {
            downloadVideo()
        } catch (e: CancellationException) {
            mWakeLock.release()
            throw e
        }
        onDownloadComplete(status)
    }

    /**
     * Returns an empty string on success and otherwise a message. For example, a 404 reply gives
     * "Server returned HTTP 404 Not Found".
     */
    private suspend fun downloadVideo(): String {
        return withContext(Dispatchers.IO) {
            var outputStream: FileOutputStream? = null
            var inputStream: InputStream? = null
            var connection: HttpURLConnection? = null
            try {
                val url = URL(videoUrl)
                connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                connection.connect()

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    return@withContext "Server returned HTTP ${connection.responseCode}" + " ${connection.responseMessage}"
                }
                // might be -1: server did not report the length
                connection.contentLength
                // download the file
                inputStream = connection.inputStream
                // Append is false, so leftover bytes from an earlier failed attempt are
                // overwritten.
                outputStream = FileOutputStream(partFile, false)
                val data = ByteArray(4096)
                var count: Int
                // Copies in chunks of up to 4096 bytes; count is the number of bytes read, and -1
                // marks end of stream.
                while (inputStream.read(data).also { count = it } != -1) {
                    outputStream.write(data, 0, count)
                }
                // The stream is closed before the rename so every written byte is in the file
                // being moved.
                outputStream.close()
                if (!partFile.renameTo(videoFile)) {
                    return@withContext "Could not move downloaded file into place"
                }
                return@withContext ""
            } catch (e: Exception) {
                return@withContext e.toString()
            } finally {
                // Close failures are ignored so the connection is still disconnected.
                try {
                    outputStream?.close()
                    inputStream?.close()
                } catch (ignored: IOException) {
                }
                connection?.disconnect()
            }
        }

    }

    /**
     * Runs back on the main dispatcher after withContext returns.
     */
    private fun onDownloadComplete(result: String) {
        mWakeLock.release()
        if (result.isNotEmpty()) {
            Timber.d("LOAD_INTRO_VIDEO :=> IntroSliderActivity: %s", result)
            // an empty or partial file would be taken as a finished download next time
            videoFile.delete()
            partFile.delete()
            videoState.value = DataState.Error(GarrotecException(-1002, "Video download failed!"))
        } else {
            videoState.value = DataState.Success(videoFile.absolutePath)
        }

    }

    private fun acquireWakeLock() {
        // make sure the CPU is on, the screen might be off
        val pm = GarrotecApplication.appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial lock keeps the CPU running with the screen off. acquire() sets no timeout, so
        // it is held until release.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.javaClass.name)
        mWakeLock.acquire()
        videoState.value = DataState.Loading
    }

    fun getFeatureShown(): LiveData<Boolean> = featureShown

    fun markFeaturesShown() {
        // The repository update ignores its callback, so featureShown becomes true whether or not
        // the write succeeds.
        val updateMap = hashMapOf<String, Any>(
                "shown_new_mentor_feature" to true,
                "shown_portrait_migration" to true
        )
        // the result of the update is not used
        mrepo.updateUserData(updateMap) { _, _ -> }
        // postValue lets this be called from any thread.
        featureShown.postValue(true)
    }
}
