/*
 * Downloads batches of files over HTTP with OkHttp on the IO dispatcher, using one coroutine per
 * URL. Each job writes the response body to its paired local path and reports progress by index to
 * a listener. startDownloads cancels every tracked job and pending call before launching a new
 * batch, so only the latest batch keeps running. retryDownload adds a single job with its own
 * listener and leaves other jobs running. Each job reports IN_PROGRESS and then COMPLETED; on an
 * IOException it records the error to Crashlytics, then reports onError followed by FAILED.
 */
package com.sydalin.garrotec.utils.awsfiledownload

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink

class AWSFileDownloaderUtils {
    private val httpClient = OkHttpClient()
    /**
     * Each job reads this field when it calls back, so replacing the listener mid-batch redirects
     * later callbacks.
     */
    private var listener: AWSFileDownloadListener? = null
    private val scope =
        CoroutineScope(Dispatchers.IO)
    /**
     * Holds the jobs of the current batch plus any retries, so the next startDownloads can cancel
     * all of them.
     */
    val jobs = mutableListOf<Job>() // Track active coroutine jobs

    fun setDownloadListener(listener: AWSFileDownloadListener) {
        this.listener = listener
    }

    fun startDownloads(presignedUrls: ArrayList<String>, path : ArrayList<String>) {
        jobs.forEach { job: Job -> job.cancel() }
        // Cancelling a coroutine does not interrupt a blocking execute call, so queued and running
        // OkHttp calls are cancelled as well, which makes any in-flight call fail with
        // IOException.
        httpClient.dispatcher.cancelAll()
        jobs.clear() // Cleanup old jobs before starting new ones
        // zip pairs URLs with paths by position and stops at the shorter list. Example: three URLs
        // and two paths start two downloads, with indexes 0 and 1.
        presignedUrls.zip(path).forEachIndexed{ index: Int, pair : Pair<String,String> ->
            val jobUtils = scope.launch {
                try {
                    listener?.onStateChanged(index,AWSFileTransferState.IN_PROGRESS)
                    val request = Request.Builder().url(pair.first).build()
                    // execute blocks the IO thread until the response arrives, and use closes the
                    // response after the body has been written.
                    httpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("Failed to download file: ${pair.first}")

                        writeResponseToFile(response, pair.second)

                        if (listener != null) {
                            // Content length is read but not reported to the listener
                            val totalBytes = response.body!!.contentLength()
                            response.body!!.contentLength()
                        }
                        // If the job was cancelled while the file was being written, this throws
                        // CancellationException, so COMPLETED is not reported.
                        ensureActive()
                        listener?.onStateChanged(index,AWSFileTransferState.COMPLETED)
                    }
                } catch (e: IOException) {
                    // An IOException caused by cancellation, for example from cancelAll, stops
                    // here without any report, because ensureActive throws for a cancelled job.
                    ensureActive()
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("AWSFileDownloaderUtils startDownloadFiles path:${pair.second} Exception :$e"))
                    listener?.onError(index,e)
                    listener?.onStateChanged(index,AWSFileTransferState.FAILED)
                }
            }
            jobs.add(jobUtils)
        }
    }
    /**
     * Uses the listener passed in rather than the stored one. Its job is still tracked, so the
     * next startDownloads cancels it too.
     */
    fun retryDownload(index:Int,url: String, path : String, listener: AWSFileDownloadListener) {
        val jobUtils = scope.launch {
            try {
                listener.onStateChanged(index,AWSFileTransferState.IN_PROGRESS)
                val request = Request.Builder().url(url).build()
                httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Failed to download file: $url")

                    writeResponseToFile(response, path)

                    if (listener != null) {
                        // Content length is read but not reported to the listener
                        val totalBytes = response.body!!.contentLength()
                        response.body!!.contentLength()
                    }
                    ensureActive()
                    listener.onStateChanged(index,AWSFileTransferState.COMPLETED)
                }
            } catch (e: IOException) {
                ensureActive()
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("AWSFileDownloaderUtils retryDownloadFile filePath:${path} Exception :$e"))
                listener.onError(index,e)
                listener.onStateChanged(index,AWSFileTransferState.FAILED)
            }
        }
        jobs.add(jobUtils)
    }

    /**
     * Creates or overwrites the file and streams the whole body through an okio buffer. A missing
     * parent directory makes sink throw an IOException, which the calling job handles as a
     * failure.
     */
    private fun writeResponseToFile(response: Response, outputPath: String) {
        File(outputPath).sink().buffer().use { sink ->
            sink.writeAll(response.body!!.source())
        }
    }
}
