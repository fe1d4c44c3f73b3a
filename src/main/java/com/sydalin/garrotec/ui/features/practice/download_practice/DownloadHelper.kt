/*
 * Downloads the media files that a practice, feedback or free-flow session needs, and reports the
 * outcome to a single DownloadListener as a DOWNLOAD_STATUS value and a progress number. The work
 * starts in the constructor. init reads remote config and calls startDownload, which picks a
 * preparation task by downloadMode. The task's callback reaches a companion handler, which either
 * maps the result to a failure status, completes at once on an empty file list, or starts a worker
 * thread. The worker either fetches each file from S3 in turn through TransferUtility, or enqueues
 * the files in Android's DownloadManager and polls it. Progress runs from 0 to 500 while
 * downloading and is moved on to 1000 by startProgressTimer; many callbacks arrive on those worker
 * threads.
 */
package com.sydalin.garrotec.ui.features.practice.download_practice

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import android.os.SystemClock
import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.facebook.FacebookSdk
import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.ConnectionQuality
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.internal.DownloadFile
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.sqlite.SQLUtils
import com.sydalin.garrotec.legacy.tasks.PrepareResourcesForFeedback
import com.sydalin.garrotec.legacy.tasks.PrepareResourcesForFreeFlow
import com.sydalin.garrotec.legacy.tasks.PrepareResourcesForFreeFlowSession
import com.sydalin.garrotec.legacy.tasks.PrepareResourcesForPractise
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Constants.DOWNLOAD_STATUS
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.Utils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

/**
 * Each instance runs one download, started from its constructor. downloadMode picks the path in
 * startDownload: 0 is practice, 1 is feedback, 2 is free flow, 4 uses the files field and 5 is a
 * free-flow session. Any other value starts nothing and reports no status.
 */
class DownloadHelper(
    context: Context,
    private var lessonKey: String?,
    private var sessionName: String?,
    private var sessionType: String?,
    private var freeFlowEnabled: Boolean,
    private var tonic: String?,
    private var sessionId: Long,
    private var downloadMode: Int,
    category: String?,
    chapter: String?,
    courseIndex: Int,
    promo_id: String?,
    revision: Boolean,
    uuid: String?
) {

    /**
     * Keeping the application context rather than the context passed in means the receiver
     * registration and the worker threads do not keep the caller's component reachable.
     */
    private val context = context.applicationContext
    var listener : DownloadListener? = null
        set(value) {
            field = value
            // A status reached before the listener was assigned is delivered on assignment.
            status?.let { value?.onStatusChanged(it) }
        }

    /**
     * Last status reported, or null before the first outcome; the listener setter replays it to a
     * newly assigned listener.
     */
    private var status: DOWNLOAD_STATUS? = null
    /**
     * Limits the extra S3 attempts startDownloading makes for each file. The default of 3 is
     * replaced in init by the remote config value s3_download_retry_count before startDownload
     * runs.
     */
    private var s3RetryCount : Long = 3

    /**
     * Set to true on the terminal failure paths of downloadS3Files and
     * onFreeFlowResourcesPrepared.
     */
    private var finished = false

    private var downloadManager: DownloadManager? = null
    private var receiver: BroadcastReceiver? = null
    private var thread: Thread? = null
    /**
     * DownloadManager IDs returned by enqueueDownload, one per file in file order;
     * pollDownloadManager filters its query by them. The list is appended to and never cleared.
     */
    private val downloadIds = ArrayList<Long>()
    /**
     * Filled by pollDownloadManager with the IDs whose row reports STATUS_SUCCESSFUL. Because it
     * is a set, an ID seen as finished on several polls counts once.
     */
    private var completedIds: MutableSet<Long>? = HashSet()

    /**
     * Private and not assigned after construction, so mode 4 in startDownload hands null to
     * startDownloadThreadWithS3.
     */
    private var files: ArrayList<DownloadFile>? = null

    /**
     * Current value on the 0 to 1000 scale shared by the download phase and startProgressTimer.
     */
    private var progress = 0f
    /**
     * lastProgress and lastProgressTime let pollDownloadManager detect a stall: the time is moved
     * forward only when the summed byte fraction changes.
     */
    private var lastProgress = 0f
    private var lastProgressTime = 0L
    /**
     * Counts stall retries for the DownloadManager path against maxRetries;
     * startDownloadThreadWithDownloadMnger sets it to 1 first, so one retry is granted.
     */
    private var retryCount = 0
    private val maxRetries = 2

    /**
     * onProgress receives values on the 0 to 1000 scale, and this class always passes smooth as
     * true. Both methods can be invoked from worker threads.
     */
    interface DownloadListener {
        fun onStatusChanged(status: DOWNLOAD_STATUS?)
        fun onProgress(progress: Float, smooth: Boolean)
    }

    init {
        // Downloading starts inside the constructor, before a caller can assign listener. Status
        // changes reported synchronously from here, such as mode 2 without free flow or mode 4,
        // reach a null listener and are delivered once listener is assigned.
        init()
    }

    /**
     * Read from remote config on every call and narrowed from Long to Int; pollDownloadManager
     * compares it with elapsed uptime.
     */
    private fun getThresholdTime(): Int {
        return RemoteConfigRepoImpl.getInstance()
            .getLong("dwnldScreenThrsldTime").toInt()
    }

    companion object {
        /**
         * The result codes are tested before the file list is, so a failing result wins even when
         * files came back. fileMap is stored first in every case, so finishDownload can record it
         * later.
         */
        fun onPractiseResourcesPrepared(
            helper: DownloadHelper,
            result: PrepareResourcesForPractise.PREP_RES_RESULT,
            fileList: ArrayList<DownloadFile>,
            urlMap: Map<String, String>
        ) {
            val completedLessons = urlMap

            helper.fileMap = completedLessons
            Timber.d("File list is: $fileList")

            val files = fileList

            when {
                result === PrepareResourcesForPractise.PREP_RES_RESULT.TONIC_NOT_SUPPORTED -> {
                    helper.status = DOWNLOAD_STATUS.DOWNLOAD_FRAG_TONIC_NOT_SUPPORTED
                    helper.listener?.onStatusChanged(helper.status)
                }
                result === PrepareResourcesForPractise.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE -> {
                    helper.status = DOWNLOAD_STATUS.DOWNLOAD_FRAG_CONTEXT_NOT_AVAILABLE
                    helper.listener?.onStatusChanged(helper.status)
                }
                result === PrepareResourcesForPractise.PREP_RES_RESULT.METADATA_FETCH_ERROR -> {
                    helper.status = DOWNLOAD_STATUS.DOWNLOAD_FRAG_METADATA_FETCH_ERROR
                    helper.listener?.onStatusChanged(helper.status)
                }
                result === PrepareResourcesForPractise.PREP_RES_RESULT.S3_KEY_NULL -> {
                    helper.status = DOWNLOAD_STATUS.S3_FILE_KEY_NULL
                    helper.listener?.onStatusChanged(helper.status)
                }
                // An empty list means there is nothing to fetch: progress goes straight to 500 and
                // SUCCESS is reported without starting a thread.
                files.size == 0 -> helper.completeImmediately()
                else -> {
                    Timber.d("startDownloadThreadWithS3: $files")
                    helper.startDownloadThreadWithS3(files)
                }
            }
        }

        /**
         * The three missing-file results all map to DOWNLOAD_FRAG_LOST_SESSION_FILE, and
         * SHRUTI_NOT_AVLBL shares the metadata-error status. On success, feedbackMode picks the
         * transport.
         */
        fun onFeedbackResourcesPrepared(
            helper: DownloadHelper,
            result: PrepareResourcesForFeedback.PREP_RES_RESULT,
            fileList: ArrayList<DownloadFile>,
            urlMap: Map<String, String>,
            feedbackMode: Int
        ) {
            val completedLessons = urlMap

            helper.fileMap = completedLessons

            val files = fileList

            when {

                result === PrepareResourcesForFeedback.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE -> {
                    helper.status = DOWNLOAD_STATUS.DOWNLOAD_FRAG_CONTEXT_NOT_AVAILABLE
                    helper.listener?.onStatusChanged(helper.status)
                }

                result === PrepareResourcesForFeedback.PREP_RES_RESULT.METADATA_FETCH_ERROR ||
                    result === PrepareResourcesForFeedback.PREP_RES_RESULT.SHRUTI_NOT_AVLBL -> {
                    helper.status = DOWNLOAD_STATUS.DOWNLOAD_FRAG_METADATA_FETCH_ERROR
                    helper.listener?.onStatusChanged(helper.status)
                }

                result === PrepareResourcesForFeedback.PREP_RES_RESULT.FEEDBACK_FILE_NOT_AVLBL -> {
                    helper.status =
                        DOWNLOAD_STATUS.DOWNLOAD_FRAG_LOST_SESSION_FILE
                    helper.listener?.onStatusChanged(helper.status)
                }

                result === PrepareResourcesForFeedback.PREP_RES_RESULT.USER_AUDIO_FILE_NOT_AVAILABLE -> {
                    helper.status =
                        DOWNLOAD_STATUS.DOWNLOAD_FRAG_LOST_SESSION_FILE
                    helper.listener?.onStatusChanged(helper.status)
                }

                result === PrepareResourcesForFeedback.PREP_RES_RESULT.USER_PITCH_FILE_NOT_AVLBL -> {
                    helper.status =
                        DOWNLOAD_STATUS.DOWNLOAD_FRAG_LOST_SESSION_FILE
                    helper.listener?.onStatusChanged(helper.status)
                }

                result === PrepareResourcesForFeedback.PREP_RES_RESULT.S3_KEY_NULL -> {
                    helper.status = DOWNLOAD_STATUS.S3_FILE_KEY_NULL
                    helper.listener?.onStatusChanged(helper.status)
                }

                files.size == 0 -> {
                    helper.completeImmediately()
                }

                // Mode 1 enqueues the files in DownloadManager and polls for progress; mode 0
                // fetches them from S3. Any other feedbackMode value starts no download and
                // reports no status.
                1 == feedbackMode -> {
                    helper.startDownloadThreadWithDownloadMnger(files)
                }

                feedbackMode == 0 -> {
                    helper.startDownloadThreadWithS3(files)
                }
            }
        }

        /**
         * A null integer, or any value other than 1 or 2, counts as success. fileMap is not set on
         * this path, so finishDownload records whatever fileMap already holds.
         */
        fun onFreeFlowResourcesPrepared(
            helper: DownloadHelper,
            integer: Int?,
            fileList: ArrayList<DownloadFile>
        ) {
            when {
                integer != null && integer == 2 -> {
                    helper.finished = true
                    helper.status = DOWNLOAD_STATUS.DOWNLOAD_FRAG_CONTEXT_NOT_AVAILABLE
                    helper.listener?.onStatusChanged(helper.status)
                }
                integer != null && integer == 1 -> {
                    helper.finished = true
                    helper.status = DOWNLOAD_STATUS.DOWNLOAD_FRAG_METADATA_FETCH_ERROR
                    helper.listener?.onStatusChanged(helper.status)
                }
                else -> {
                    val files = fileList
                    if (files.size == 0) {
                        helper.completeImmediately()
                    } else {
                        helper.startDownloadThreadWithS3(files)
                    }
                }
            }
        }

        /**
         * Follows the same order as onPractiseResourcesPrepared: fileMap is stored first, each
         * failing result maps to a status, an empty list completes at once, and otherwise the
         * files go to S3.
         */
        fun onFreeFlowSessionResourcesPrepared(
            helper: DownloadHelper,
            result: PrepareResourcesForFreeFlowSession.PREP_RES_RESULT,
            fileList: ArrayList<DownloadFile>,
            urlMap: Map<String, String>
        ) {
            val completedLessons = urlMap

            helper.fileMap = completedLessons

            val files = fileList

            when {

                result === PrepareResourcesForFreeFlowSession.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE -> {
                    helper.status = DOWNLOAD_STATUS.DOWNLOAD_FRAG_CONTEXT_NOT_AVAILABLE
                    helper.listener?.onStatusChanged(helper.status)
                }

                result === PrepareResourcesForFreeFlowSession.PREP_RES_RESULT.METADATA_FETCH_ERROR -> {
                    helper.status = DOWNLOAD_STATUS.DOWNLOAD_FRAG_METADATA_FETCH_ERROR
                    helper.listener?.onStatusChanged(helper.status)
                }

                result === PrepareResourcesForFreeFlowSession.PREP_RES_RESULT.USER_AUDIO_FILE_NOT_AVAILABLE -> {
                    helper.status =
                        DOWNLOAD_STATUS.DOWNLOAD_FRAG_LOST_SESSION_FILE
                    helper.listener?.onStatusChanged(helper.status)
                }

                result === PrepareResourcesForFreeFlowSession.PREP_RES_RESULT.USER_PITCH_FILE_NOT_AVLBL -> {
                    helper.status =
                        DOWNLOAD_STATUS.DOWNLOAD_FRAG_LOST_SESSION_FILE
                    helper.listener?.onStatusChanged(helper.status)
                }

                result === PrepareResourcesForFreeFlowSession.PREP_RES_RESULT.S3_KEY_NULL -> {
                    helper.status = DOWNLOAD_STATUS.S3_FILE_KEY_NULL
                    helper.listener?.onStatusChanged(helper.status)
                }

                files.size == 0 -> {
                    helper.completeImmediately()
                }

                else -> {
                    helper.startDownloadThreadWithS3(files)
                }
            }
        }

        /**
         * Runs on the thread started by startDownloadThreadWithDownloadMnger and polls roughly
         * every 50 ms. It returns only when every ID has succeeded, when a row fails, or when a
         * stall is not granted a retry. Every exit path releases the receiver.
         */
        fun pollDownloadManager(helper: DownloadHelper) {
            // While the download is in progress, find out how much has downloaded so far
            // Poll Android's DownloadManager for progress
            helper.lastProgressTime = SystemClock.uptimeMillis()
            helper.lastProgress = 0f
            val query = DownloadManager.Query()
            // The IDs are copied into an array for setFilterById and into a list for the
            // containsAll test. Both are fixed when polling starts.
            val ids = LongArray(helper.downloadIds.size)
            val longList = ArrayList<Long>()
            var i = 0
            for (id in helper.downloadIds) {
                ids[i] = id.toLong()
                longList.add(id.toLong())
                i++
            }
            query.setFilterById(*ids)
            while (true) {
                // Completion is tested before the query, so IDs added to completedIds during one
                // pass end the loop on the next pass. An empty downloadIds list makes containsAll
                // true at once.
                if (helper.completedIds?.containsAll(longList) == true) {
                    helper.finishDownload()
                    helper.unregisterDownloadReceiver()
                    return
                }
                val c =
                    helper.downloadManager?.query(query)
                if (c != null) {
                    val columnBytesTotal = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                    val columnStatus = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val columnId = c.getColumnIndex(DownloadManager.COLUMN_ID)
                    val columnBytes = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                    var progress = 0f
                    var totSoFar = 0
                    // Each row adds either 1 to totSoFar, when finished, or its byte fraction to
                    // progress. For example, with three files where one is done, one is at 50 of
                    // 100 bytes and one has no total yet, progress is 0.5 and totSoFar is 1. The
                    // percent is then (0.5 + 1) / 3 = 0.5, shown as 250.
                    while (c.moveToNext()) {
                        if (c.getInt(columnStatus) == DownloadManager.STATUS_SUCCESSFUL) {
                            helper.completedIds?.add(c.getLong(columnId))
                            totSoFar++
                        } else if (c.getInt(columnBytesTotal) > 0) {
                            progress += 1f * c.getInt(columnBytes) / c.getInt(columnBytesTotal)
                        } else if (c.getInt(columnStatus) == DownloadManager.STATUS_FAILED) {
                            helper.status =
                                DOWNLOAD_STATUS.DOWNLOAD_FAILED_FROM_DWNLD_MANAGER_FILE
                            helper.listener?.onStatusChanged(helper.status)
                            c.close()
                            helper.unregisterDownloadReceiver()
                            return
                        }
                    }
                    c.close()
                    // Track how much progress is being made. If it is stuck for too long then the
                    // download times out and we report a failure back to the caller
                    if (progress != helper.lastProgress) {
                        helper.lastProgress = progress
                        helper.lastProgressTime = SystemClock.uptimeMillis()
                    }
                    // Elapsed time is in uptime milliseconds, so the remote threshold is read as
                    // milliseconds. When a retry is granted the stall clock restarts, so the
                    // download gets another full threshold to make progress.
                    if (SystemClock.uptimeMillis() - helper.lastProgressTime > helper.getThresholdTime()) {
                        // When shouldRetryDownload declines, it has already reported its own
                        // status, so only the receiver is released here.
                        if (!helper.shouldRetryDownload()) {
                            helper.unregisterDownloadReceiver()
                            return
                        }
                        helper.lastProgressTime = SystemClock.uptimeMillis()
                    }
                    // Dividing by ids.size is safe here, because an empty ids array would already
                    // have finished at the containsAll test.
                    helper.updateProgressPercent((progress + totSoFar) / ids.size)
                }
                // An interrupt is only logged and polling carries on, so interrupting this thread
                // does not stop it.
                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                    Timber.e(e, "The thread sleep was interrupted")
                }
            }
        }

        /**
         * Checks up to [maxRetries] times whether the feedback file is in its S3 bucket and reports
         * an error if it is not. Otherwise starts the S3 transfers of all the files and reports the
         * result.
         */
        fun downloadS3Files(
            files: List<DownloadFile>?,
            helper: DownloadHelper,
            maxRetries: Int
        ) {
            // When several files have the feedback-key type, the last one in the list is kept.
            var feedbackFile: DownloadFile? = null
            if (files != null) {
                for (file in files) {
                    if (PractiseSessionDetails.FIELD_NAMES.s3FeedbackFileKey.toString() == file.type) {
                        feedbackFile = file
                    }
                }
            }
            Timber.d("Passed the step for getting handle of the feedback file info: $feedbackFile")
            var isDownloadComplete = true
            if (feedbackFile != null) {
                var isFileExist = false
                var count = 0
                // Worked example with maxRetries of 3: the checks run at count 0, 1 and 2, with
                // reportSlowDownload called before the second. If bandwidth is POOR at that point,
                // count jumps to 3, logTimeout runs, one more check is made and the loop ends
                // after two checks. With maxRetries of 0 no check runs and the file counts as
                // missing.
                while (!isFileExist && count < maxRetries) {
                    if (count == 1) {
                        helper.reportSlowDownload(feedbackFile!!.url)
                        if (ConnectionClassManager.getInstance().currentBandwidthQuality == ConnectionQuality.POOR) {
                            count = maxRetries
                        }
                    }
                    if (count == maxRetries) {
                        helper.logTimeout(feedbackFile!!.url, "timeout")
                    }
                    // An AmazonClientException from the existence check is logged and counts as a
                    // used attempt, leaving isFileExist false.
                    try {
                        isFileExist = GarrotecApplication.instance!!.getS3Client().doesObjectExist(
                            feedbackFile!!.bucket,
                            feedbackFile!!.url
                        )
                        Timber.d("The file exists in the S3 bucket")
                    } catch (amazonServiceException: AmazonClientException) {
                        Timber.d("Exception in checking if the file exists or not: " + amazonServiceException.message)
                    }
                    count++
                }
                Timber.d("Passed the step of checking if the fdbk file exists in the s3 bucket: $isFileExist")
                // A missing feedback file is reported as the connection status when there is no
                // internet, and as a lost session file otherwise, so a caller can tell the two
                // apart.
                if (!isFileExist) {
                    val status: DOWNLOAD_STATUS =
                        Utils.checkInternetStatus(FacebookSdk.getApplicationContext())
                    if (status !== DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
                        helper.finished = true
                        helper.status = status
                        helper.listener?.onStatusChanged(status)
                    } else {
                        helper.finished = true
                        helper.status =
                            DOWNLOAD_STATUS.DOWNLOAD_FRAG_LOST_SESSION_FILE
                        helper.listener?.onStatusChanged(helper.status)
                    }
                    return
                }
            }
            val tuObserverList = ArrayList<TransferObserver>()
            if (files != null) {
                for (file in files) {
                    Timber.d("Adding the file to be downloaded: $file")
                    if (file.url == null) {
                        helper.finished = true
                        helper.status =
                            DOWNLOAD_STATUS.S3_FILE_KEY_NULL
                        helper.listener?.onStatusChanged(helper.status)
                        return
                    }
                    // addS3Transfer blocks until its transfer completes or runs out of retries.
                    // Files are therefore fetched one after another on this thread, and the
                    // observers checked below already hold their final states.
                    try {
                        helper.addS3Transfer(file, tuObserverList)
                    } catch (amazonException: AmazonClientException) {
                        Timber.d("AWSExcep $amazonException")
                        // Makes up to maxRetries more calls to addS3Transfer and stops at the
                        // first call that does not throw.
                        var retryCount = 0

                        while (retryCount < maxRetries) {
                            retryCount++
                            try {
                                Timber.d("retryCount $retryCount")
                                helper.addS3Transfer(file, tuObserverList)
                            } catch (retryException: AmazonClientException) {
                                continue
                            }
                            break
                        }
                        if (retryCount > maxRetries) {
                            helper.finished = true
                            helper.status =
                                DOWNLOAD_STATUS.AMAZON_S3_CLIENT_EXCEPTION
                            helper.error = amazonException
                            helper.listener?.onStatusChanged(helper.status)
                            return
                        }
                    } catch (exception: Exception) {
                        Timber.d("AWSExcep $exception")
                        helper.finished = true
                        helper.status =
                            DOWNLOAD_STATUS.AMAZON_S3_CLIENT_EXCEPTION
                        helper.error = exception
                        helper.listener?.onStatusChanged(helper.status)
                        return
                    }
                }
            }

            helper.lastProgressTime = SystemClock.uptimeMillis()
            helper.lastProgress = 0f

            val total = files?.size ?: 0
            // A failed transfer whose key ends in .fdbk stops the download with
            // DOWNLOAD_FAILED_FROM_DWNLD_MANAGER_FILE. Any other unfinished transfer only marks
            // the download incomplete. Voice files skipped by addS3Transfer have no observer, so
            // they do not count.
            for (obs in tuObserverList) {
                if (obs.state == TransferState.FAILED) {
                    if (obs.key.endsWith(".fdbk")) {
                        helper.status =
                            DOWNLOAD_STATUS.DOWNLOAD_FAILED_FROM_DWNLD_MANAGER_FILE
                        helper.listener?.onStatusChanged(helper.status)
                        return
                    }
                }
                if (obs.state != TransferState.COMPLETED) {
                    isDownloadComplete = false
                }
                if (0L != obs.bytesTotal) {
                    val `val` = obs.bytesTotal
                    val from = obs.bytesTransferred
                }
            }

            // An incomplete download is recorded in Crashlytics with the message of the last
            // stored error as a custom key, and then reported as AMAZON_S3_CLIENT_EXCEPTION.
            if (isDownloadComplete) {
                helper.finishDownload()
            } else {
                GarrotecApplication.crashlytics!!.recordException(IllegalStateException("Unable to download lesson files"))
                val err = helper.error
                if(err?.message != null)
                    helper.error?.message?.let { GarrotecApplication.crashlytics!!.setCustomKey("exception", it) }
                helper.status = DOWNLOAD_STATUS.AMAZON_S3_CLIENT_EXCEPTION
                helper.listener?.onStatusChanged(helper.status)
            }
        }
    }

    /**
     * Called once from init during construction. Modes 0, 1, 2 and 5 run a preparation task whose
     * callback hands its result to the matching companion handler.
     */
    fun startDownload() {

        if (downloadMode == 0) {
            val task = PrepareResourcesForPractise(
                context,
                lessonKey,
                sessionName, freeFlowEnabled, tonic
            )

            task.setListener { result, list, map ->
                onPractiseResourcesPrepared(
                    this@DownloadHelper, result, list, map
                )
            }
            task.execute()
        } else if (1 == downloadMode) {
            val task = PrepareResourcesForFeedback(
                context,
                sessionId,
                lessonKey,
                sessionName, freeFlowEnabled
            )
            task.setListener { result, list, map, feedbackMode ->
                onFeedbackResourcesPrepared(
                    this@DownloadHelper, result, list, map, feedbackMode
                )
            }
            task.execute()
        }
        else if (downloadMode == 2) {
            // With free flow disabled there is nothing to fetch for mode 2, so the download
            // succeeds at once.
            if(!freeFlowEnabled){
                completeImmediately()
                return
            }

            val prepResForFreeFlowDwnld = PrepareResourcesForFreeFlow(
                sessionName, sessionType, context
            )
            prepResForFreeFlowDwnld.setListener { integer, fileList ->
                onFreeFlowResourcesPrepared(this@DownloadHelper, integer, fileList)
            }
            prepResForFreeFlowDwnld.execute()
        }
        else if (downloadMode == 4){
            // A null files list fails this test and goes to startDownloadThreadWithS3. With
            // network, downloadS3Files then sees no files, collects no observers and calls
            // finishDownload.
            if (files != null && files!!.size == 0) {
                completeImmediately()
            } else {
                startDownloadThreadWithS3(files)
            }

        } else if (downloadMode == 5) {
            val task = PrepareResourcesForFreeFlowSession(
                context,
                sessionId,
                sessionName, freeFlowEnabled
            )
            task.setListener { result, list, map ->
                onFreeFlowSessionResourcesPrepared(
                    this@DownloadHelper, result, list, map
                )
            }
            task.execute()
        }
    }

    /**
     * Runs on the polling thread or the S3 thread, so the listener receives SUCCESS on that
     * thread. It records fileMap through SQLUtils and then sets progress to 500, where
     * startProgressTimer takes over.
     */
    private fun finishDownload() {
        SQLUtils.updateDownloadedFiles(fileMap)
        status = DOWNLOAD_STATUS.SUCCESS
        updateProgress(500f)
        listener?.onStatusChanged(status)
    }

    /**
     * Set by the S3 error callback and by the exception paths of downloadS3Files; read when an
     * incomplete download is recorded.
     */
    private var error: Exception? = null

    /**
     *
     * @return true if the download should retry, false if it should abort
     */
    private fun shouldRetryDownload(): Boolean {
        var retry = false

        // If there is no internet then exit now
        val connectionStatus: DOWNLOAD_STATUS =
            Utils.checkInternetStatus(FacebookSdk.getApplicationContext())
        if (connectionStatus !== DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
            status = connectionStatus
            listener?.onStatusChanged(status)
        } else if (retryCount < maxRetries) {
            retryCount++
            retry = true
        } else {
            status = DOWNLOAD_STATUS.DOWNLOAD_FAILED_MEDIA_DOWNLOAD_TIMEOUT
            listener?.onStatusChanged(status)
        }
        return retry
    }

    /**
     * Makes one extra existence check per file. Only missing keys that contain _voice.m4a are
     * skipped; other missing keys still go to startDownloading. An AmazonClientException from the
     * check propagates to the retry loop in downloadS3Files.
     */
    private fun addS3Transfer(file: DownloadFile, observers: MutableList<TransferObserver>) {
        // Voice files missing from the bucket are skipped
        if (!GarrotecApplication.instance!!.getS3Client().doesObjectExist(file.bucket, file.url)) {
            if (file.url.contains("_voice.m4a")) {
                return
            }
        }
        startDownloading(file, 0)?.let { observers.add(it) }
    }

    /**
     * Waits without sleeping until the transfer completes or fails with an error, then retries
     * after 500 ms while the retry count is at most s3RetryCount. With s3RetryCount of 3, attempts
     * run at counts 0 to 4, so up to five transfers are made. The observer of the last attempt is
     * returned.
     */
    private fun startDownloading(file: DownloadFile, retryCount: Int): TransferObserver? {
        // The TransferListener callbacks run on another thread than this wait loop, and the atomic
        // holders make their writes visible here.
        val state = AtomicReference<TransferState?>()
        val downloadPath = file.path
        val isInternalPlaybackAudio = AtomicBoolean()
        val retryCntCopy = retryCount

        val transferObserver = GarrotecApplication.getTransferUtility().download(file.bucket, file.url, File(downloadPath),
            object : TransferListener {
                override fun onStateChanged(id: Int, newState: TransferState) {
                    state.set(newState)
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                }

                override fun onError(id: Int, ex: Exception) {
                    Timber.d("AWSExcep ${file.url} $ex")
                    this@DownloadHelper.error = ex
                    isInternalPlaybackAudio.set(true)
                }
            }
        )

        do {
            if (state.get() !== TransferState.COMPLETED) {
                // A retry needs both an onError call and the observer reporting FAILED. An error
                // without FAILED keeps the loop waiting.
                if (isInternalPlaybackAudio.get() && transferObserver.state === TransferState.FAILED) {
                    Timber.d("AWSExcep retryCount....$retryCntCopy")
                    if (retryCntCopy <= s3RetryCount) {
                        Timber.d("AWSExcep Retrying....${retryCntCopy + 1}")
                        try {
                            Thread.sleep(500)
                        } catch (e: InterruptedException) {
                            Timber.e(e, "The thread sleep was interrupted")
                        }
                        return startDownloading(file, retryCntCopy + 1)
                    }
                    break
                } else {
                    continue
                }
            } else {
                break
            }
        } while (true)

        return transferObserver
    }

    /**
     * In case of DownloadManager this method is never called
     *
     * @param maxSeconds The remaining time in milliseconds for the download to complete
     */
    fun startProgressTimer(maxSeconds: Int) {
        try {
            val countDownInterval : Long = 1000
            // maxSeconds is in milliseconds. With 10000, totalSeconds is 11, perSecondProgress is
            // about 4.5, and each tick after the first adds about 45.
            val totalSeconds:Long = ((maxSeconds / countDownInterval) + 1)
            val perSecondProgress = 50f / totalSeconds
            object : CountDownTimer(maxSeconds.toLong() , countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    if (progress < 500) {
                        updateProgress(501f)
                    }else{
                        progress += (perSecondProgress * 10)
                        updateProgress(progress.toFloat())
                    }
                }


                override fun onFinish() {
                    updateProgress(1000f)
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates any UI elements with the progress
     *
     */
    private fun updateProgress(progress: Float, smooth: Boolean = true) {
        this.progress = progress

        listener?.onProgress(progress, smooth)
    }

    /**
     * Runs from the constructor. s3RetryCount is loaded before startDownload, so every S3 transfer
     * sees the remote value.
     */
    private fun init(){
        FirebaseAnalytics.getInstance(context)
        AppDataRepositoryImpl.getInstance()
        s3RetryCount = RemoteConfigRepoImpl.getInstance().getLong("s3_download_retry_count")

        AnalyticsUtils.trackDownloadStarted()
        startDownload()
    }

    private fun updateProgressPercent(percent: Float) {
        val ratio = 0.5
        // Maps a 0..1 fraction onto 0..500. For example 0.6 gives round(0.6 * 1000 * 0.5) = 300.
        // Math.round on a Double returns a Long.
        val ratioPercent = Math.round(percent * 1000 * ratio).toInt()

        updateProgress(ratioPercent.toFloat())
    }

    /**
     * Unlike finishDownload, this does not record fileMap through SQLUtils.
     */
    private fun completeImmediately() {
        updateProgress(500f)
        status = DOWNLOAD_STATUS.SUCCESS
        listener?.onStatusChanged(status)
    }

    /**
     * Set by the practice, feedback and free-flow session handlers, and passed to
     * SQLUtils.updateDownloadedFiles by finishDownload.
     */
    private var fileMap: Map<String, String>? = null

    /**
     * The receiver is registered for completion broadcasts, but its onReceive does nothing, so
     * progress and completion come only from pollDownloadManager. The receiver is registered
     * before any file is enqueued and is released by the polling thread when it exits.
     */
    private fun startDownloadThreadWithDownloadMnger(files: List<DownloadFile>) {
        retryCount = 1
        val fileCount = files.size

        // Reset from previous run
        resetState()

        receiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                }
            }
        val filter =
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        context.registerReceiver(receiver, filter)
        downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        for (file in files) {
            downloadIds.add(
                FileUtils.enqueueDownload(
                    FacebookSdk.getApplicationContext(), file.url,
                    file.path,
                    downloadManager
                )
            )
        }
        thread = Thread { pollDownloadManager(this@DownloadHelper) }
        thread!!.start()
    }

    /**
     * Called by mode 4 and by the companion handlers. The remote api_retry_count becomes the
     * maxRetries of downloadS3Files. Without network, no thread starts and status is left
     * unchanged.
     */
    fun startDownloadThreadWithS3(files: List<DownloadFile>?) {
        Timber.d("Inside startDownloadThreadWithS3 with list: $files")
        val apiRetryCount = RemoteConfigRepoImpl.getInstance()
            .getLong("api_retry_count").toInt()
        if(Utils.isNetworkAvailable(context)) {
            resetState()
            val d = Thread(Runnable { downloadS3Files(files, this, apiRetryCount) })
            d.start()
        } else {
            files?.firstOrNull()?.url?.let { notifyNoNetwork(it) }
        }
    }

    private fun resetState() {
    }

    /**
     * Clearing receiver makes later calls do nothing, so no receiver is unregistered twice.
     */
    private fun unregisterDownloadReceiver() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    private fun notifyNoNetwork(lessonFileName: String) {
    }

    private fun logTimeout(key: String?, value: String?) {
    }

    private fun reportSlowDownload(url: String?) {
    }
}
