/*
 * Works out which media files a lesson still needs on disk, fetches them from S3 storage, and
 * reports progress and completion to a listener. addFilesForDownloading fills filesToDownload by
 * comparing local files and stored hashes. For the optional voice and minus tracks it also runs an
 * S3 existence check, cached across instances. loadLessonResourceFiles must be called afterwards
 * because it reads that list. It then sends the queued keys through
 * courseDetailsRepository.cacheCourses on an IO coroutine and downloads the returned URLs with
 * AWSFileDownloaderUtils. FileDownloadCallback and RetryDownloadListener count finished files down
 * to completion, retry failed transfers, and past the limit cancel all jobs.
 */
package com.sydalin.garrotec.ui.features.practice.download_practice

import android.content.Context
import com.amazonaws.services.s3.AmazonS3Client
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.internal.DownloadFile
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.sqlite.SQLUtils
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.utils.awsfiledownload.AWSFileDownloadListener
import com.sydalin.garrotec.utils.awsfiledownload.AWSFileDownloaderUtils
import com.sydalin.garrotec.utils.awsfiledownload.AWSFileTransferState
import app.firebase.FirebaseComponentsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import timber.log.Timber

/**
 * lesson may be null; it is read only to see whether its backingTrackTypes ask for a minus track.
 * context is used only by init to resolve directories and is not kept.
 */
class DownloadLessonResourceVM(
    private val lesson: Lesson?,
    lessonMedia: Media,
    private val lessonType: String,
    private val needsNornelin: Boolean,
    private val shrutiId: String?,
    context: Context,
    private val courseDetailsRepository: CourseDetailsRepository,
    private val listener: DownloadLessonListener?
) {

    private val media: Media = lessonMedia

    /**
     * Number of queued files not yet reported COMPLETED. It is set from filesToDownload.size when
     * loading starts and decremented by onFileDownloaded, and reaching 0 triggers
     * onDownloadComplete.
     */
    private var pendingCount: Int = 0

    /**
     * Queued files in download order. A transfer id is used as an index into this list, so entries
     * must not be added or removed once downloads start.
     */
    val filesToDownload = mutableListOf<DownloadFile>()
    /**
     * URLs returned by cacheCourses, paired by position with filesToDownload. Both listeners read
     * it when retrying.
     */
    private var fileUrls: MutableList<String> = ArrayList()
    /**
     * Failure count per transfer id, shared by every retry listener. The first FAILED state sets
     * it to 1.
     */
    private val retryCounts = mutableMapOf<Int, Int>()

    /**
     * Each prefix is a full path without extension; callers append .m4a, _voice.m4a, .wav, .trans
     * or .pitchPP.
     */
    private val m4aPathPrefix: String
    private val wavPathPrefix: String
    private val transPathPrefix: String
    private val pitchPathPrefix: String
    private val lessonBasePath: String
    private val nornelinPathPrefix: String
    private val expectedHashes = hashMapOf<String, String?>()
    /**
     * One downloader per instance; its jobs list is what cancelDownloads cancels.
     */
    private val downloaderUtils = AWSFileDownloaderUtils()
    /**
     * A single callback instance is reused for the first attempt of every transfer.
     */
    private val downloadListener = FileDownloadCallback()


        /**
         * Progress values sent by this class run from 0 to 50. onComplete follows the final
         * onProgress(50), and onCancelled may arrive more than once because several failure paths
         * call cancelDownloads.
         */
        interface DownloadLessonListener {
            fun onProgress(progress: Int)

            fun onComplete()

            fun onCancelled()
        }

    companion object {
        // Shared across instances: remembers whether an S3 key exists
        val s3ExistenceCache = LinkedHashMap<String, Boolean>()
        /**
         * Every DownloadFile and every existence check in this class uses this bucket.
         */
        val bucketName: String = "garrotec-content"
    }

    /**
     * Each local file is named after media.mediaId inside its type's directory, for example <audio
     * dir>/<mediaId>.m4a. The nornelin prefix ends with the separator because shrutiId names that
     * file.
     */
    init {
        val ps = File.separator
        m4aPathPrefix = FileUtils.getAudioDir(context) + ps + media.mediaId
        wavPathPrefix = FileUtils.getLoopsDir(context) + ps + media.mediaId
        transPathPrefix = FileUtils.getNotesTransDir(context) + ps + media.mediaId
        pitchPathPrefix = FileUtils.getPitchTransDir(context) + ps + media.mediaId
        // lessonBasePath sits in the minus tracks directory and serves both the .yaml and the
        // .minus file.
        lessonBasePath = FileUtils.getMinusTracksDir(context)+ ps +media.mediaId
        nornelinPathPrefix = FileUtils.getShrutiFilesDir(context) + ps

    }



    /**
     * Must run before loadLessonResourceFiles. It appends to filesToDownload without clearing it,
     * so calling it again before downloads finish queues still-missing files a second time.
     * YouTube singalong lessons get only the YAML file from the first branch, but the loop, pitch
     * and trans checks after the if/else run for every lesson type.
     */
    fun addFilesForDownloading() {
        // Yaml file
        Timber.d("addFilesForDownloading 1 " + lessonType)
        if (Lesson.isYoutubeSingalong(lessonType)) {
            Timber.d("addYamlFile KEY " + media.s3YamlFileKey)
            val filePath: String = lessonBasePath + ".yaml"
            // The YAML file has no hash check, so a copy that isNonBlank accepts is kept as it is.
            if (!FileUtils.isNonBlank(filePath)) {
                FileUtils.deleteFile(filePath)
                filesToDownload.add(DownloadFile(media.s3YamlFileKey, filePath, bucketName))
            }
        } else{
            Timber.d("addFilesForDownloading 2")

            // m4a file
            if ("audio/midi" != media.audioType) {
                // MIDI media get no m4a, voice or pitch file. For other types the m4a is queued
                // when isNonBlank rejects it or when the stored hash for that path differs from
                // media.m4aHash.
                val m4aPath: String = m4aPathPrefix + ".m4a"
                val m4aHashChanged: Boolean =
                    SQLUtils.isHashChanged(m4aPath, media.m4aHash)
                if (!FileUtils.isNonBlank(m4aPath) || m4aHashChanged) {
                    // The old copy is removed before queuing, so a stale file does not stay at
                    // that path if the transfer never finishes.
                    FileUtils.deleteFile(m4aPath)
                    filesToDownload.add(DownloadFile(media.s3M4aFileKey, m4aPath, bucketName))
                    expectedHashes[m4aPath] = media.m4aHash
                }


                // Voice file
                val voiceM4aPath: String = m4aPathPrefix + "_voice.m4a"
                // The voice track is optional and never hash-checked; it is queued only when S3
                // reports the key exists. Example: a null key gives false with no S3 call, while a
                // cached true skips the network and queues the file.
                if (!FileUtils.isNonBlank(voiceM4aPath)) {
                    val VoiceFileExist: Boolean

                    if (media.s3VoiceM4aFileKey == null) {
                        // file does not exist
                        VoiceFileExist = false
                        Timber.d("VoiceFile Key => null")
                    } else {
                        val cachedResult: Boolean? = s3ExistenceCache[media.s3VoiceM4aFileKey]
                        if (cachedResult != null) {
                            VoiceFileExist = cachedResult
                            Timber.d("CACHE s3VoiceM4aFileKey key found in map")
                        } else {
                            var voiceCheckFailed = false
                            // doesObjectExist makes a blocking network request, so a cache miss
                            // here means this method must not run on the main thread.
                            VoiceFileExist = try {
                                (GarrotecApplication.instance!!.getS3Client() as AmazonS3Client).doesObjectExist(
                                    bucketName,
                                    media.s3VoiceM4aFileKey
                                )
                            } catch (exception: Exception) {
                                Timber.d("VoiceFileExist => Exception $exception")
                                // Unable to retrieve minus track status.
                                GarrotecApplication.crashlytics!!.setCustomKey(
                                    "S3M4aFileKey",
                                    media.s3VoiceM4aFileKey
                                )
                                GarrotecApplication.crashlytics!!.log("Unable to retrieve minus track status:  $exception ")
                                // Marking the failure keeps the false result out of the cache, so
                                // a network error is not remembered as a missing object.
                                voiceCheckFailed = true
                                false
                            }
                            if (!VoiceFileExist) {
                                Timber.d("VoiceFileExist => false")
                                Timber.d("VoiceFileExist => " + media.s3VoiceM4aFileKey)
                            }
                            // The result is cached whether it is true or false, but not when
                            // the existence check failed.
                            if (!voiceCheckFailed) {
                                s3ExistenceCache.put(media.s3VoiceM4aFileKey!!, VoiceFileExist)
                            }
                        }
                    }
                    if (VoiceFileExist) {
                        Timber.d("voiceM4a")
                        FileUtils.deleteFile(voiceM4aPath)
                        filesToDownload.add(
                            DownloadFile(
                                media.s3VoiceM4aFileKey,
                                voiceM4aPath,
                                bucketName
                            )
                        )
                    }
                }
            }


            // Minus track file
            if (RegexUtils.matches(lessonType, "singafter_meter_minus") || (lesson != null && lesson.backingTrackTypes?.contains(
                    "minusTrack"
                ) == true)
            ) {
                // Runs when lessonType matches singafter_meter_minus or the lesson lists
                // minusTrack among its backingTrackTypes. The same cached existence check as for
                // the voice track decides whether the file is queued.
                Timber.d("addMinusTrackFile")
                val minusTrackPath: String = lessonBasePath + ".minus"
                if (!FileUtils.isNonBlank(minusTrackPath)) {
                    val minusTrackExist: Boolean
                    if (media.s3MinusTrackFileKey == null) {
                        // file does not exist
                        minusTrackExist = false
                        Timber.d("MinusFile Key => null")
                    } else {
                        val cachedResult: Boolean? =
                            s3ExistenceCache[media.s3MinusTrackFileKey]
                        if (cachedResult != null) {
                            minusTrackExist = cachedResult
                            Timber.d("CACHE s3MinusTrackFileKey key found in map")
                        } else {
                            var minusCheckFailed = false
                            minusTrackExist = try {
                                (GarrotecApplication.instance!!
                                    .getS3Client() as AmazonS3Client).doesObjectExist(
                                    bucketName,
                                    media.s3MinusTrackFileKey
                                )
                            } catch (exception: Exception) {
                                Timber.d("MinusFileExist => Exception $exception")
                                // Unable to retrieve minus track status.
                                GarrotecApplication.crashlytics!!.setCustomKey(
                                    "S3M4aFileKey",
                                    media.s3MinusTrackFileKey
                                )
                                GarrotecApplication.crashlytics!!
                                    .log("Unable to retrieve minus track status: " + exception.message)
                                minusCheckFailed = true
                                false
                            }
                            if (!minusTrackExist) {
                                Timber.d("MinusFileExist => false")
                                Timber.d("MinusFileExist => " + media.s3MinusTrackFileKey)
                            }
                            // As with the voice track, only a completed S3 answer is cached.
                            if (!minusCheckFailed) {
                                s3ExistenceCache[media.s3MinusTrackFileKey!!] = minusTrackExist
                            }
                        }
                    }
                    if (minusTrackExist) {
                        filesToDownload.add(
                            DownloadFile(
                                media.s3MinusTrackFileKey,
                                minusTrackPath,
                                bucketName
                            )
                        )
                    }
                }
            }


            // Shruti/Nornelin file
            if (needsNornelin) {
                if (shrutiId!= null) {
                    // Single quotes in shrutiId are doubled so the value stays inside the SQL
                    // string literal; for example ab'c becomes shruti_id='ab''c'.
                    val shrutiList = LocalStorageImpl.getShruti("shruti_id='${shrutiId.replace("'", "''")}'")
                    // Only the first matching row is used.
                    val shruti: Shruti? = if (shrutiList != null && shrutiList.size != 0) {
                        shrutiList[0] as Shruti
                    } else {
                        null
                    }
                    // The file is named by shrutiId rather than mediaId, so lessons with the same
                    // shrutiId share it. Its presence is tested with
                    // FirebaseComponentsHelper.fileExists instead of FileUtils.isNonBlank.
                    val shrutiPath: String = nornelinPathPrefix + shrutiId + ".mp3"
                    if (!FirebaseComponentsHelper.fileExists(shrutiPath)) {
                        if (shruti != null) {
                            filesToDownload.add(DownloadFile(shruti.s3AudioFileKey, shrutiPath, bucketName))
                        }
                    }
                    // A missing shruti row or a null shrutiId is only reported to Crashlytics. The
                    // other files still download without the nornelin.
                    if (shruti == null) {
                        GarrotecApplication.crashlytics!!.setCustomKey(
                            "shruti_null",
                            "when fetched from db for" + shrutiId + " when nornelin file loading"
                        )
                        GarrotecApplication.crashlytics!!.recordException(
                            IllegalStateException(
                                "when fetched from db shruti id for when nornelin file loading"
                            )
                        )
                    }
                } else {
                    GarrotecApplication.crashlytics!!.setCustomKey("lessonshrutiid_null", "for nornelin file loading")
                    GarrotecApplication.crashlytics!!.recordException(
                        IllegalStateException(
                            "lesson shruti id null for nornelin file loading"
                        )
                    )
                }
            }
        }


        // Shruti file to download
        if (RegexUtils.matches(lessonType,"song_meter|singafter_meter")) {
            Timber.d("addShrutiFile")
            // Loop audio is needed when lessonType matches song_meter or singafter_meter, for MIDI
            // and non-MIDI media alike. It is queued when isNonBlank rejects it or when its stored
            // hash differs from media.loopAudioHash.
            val loopPath = "$wavPathPrefix.wav"
            val loopHashChanged = SQLUtils.isHashChanged(loopPath, media.loopAudioHash)
            if (!FileUtils.isNonBlank(loopPath) || loopHashChanged) {
                FileUtils.deleteFile(loopPath)
                filesToDownload.add(DownloadFile(media.s3AudioLoopFileKey, loopPath, bucketName))
                expectedHashes[loopPath] = media.loopAudioHash
            }
        }

        // Pitch file
        if ("audio/midi" != media.audioType) {
            // The pitch file is queued only when isNonBlank rejects it; no hash comparison is
            // made.
            val pitchFilePath = pitchPathPrefix + ".pitchPP"
            if (!FileUtils.isNonBlank(pitchFilePath)) {
                FileUtils.deleteFile(pitchFilePath)
                Timber.d("FILE_STATUS :=> fileKey: " + media.s3PitchFileKey)
                Timber.d("FILE_STATUS :=> filePath: $pitchFilePath")
                filesToDownload.add(DownloadFile(media.s3PitchFileKey, pitchFilePath, bucketName))
                expectedHashes[pitchFilePath] = media.pitchHash
            }
        }


        // Trans file
        val transPath: String = transPathPrefix + ".trans"
        // The trans file is considered for every lesson type, including MIDI and singalong
        // lessons, and hasAllMediaKeys always requires its key.
        val transHashChanged: Boolean =
            SQLUtils.isHashChanged(transPath, media.m4aHash)
        if (!FileUtils.isNonBlank(transPath) || transHashChanged) {
            FileUtils.deleteFile(transPath)
            Timber.d("FILE_STATUS :=> fileKey: " + media.s3TransFileKey)
            Timber.d("FILE_STATUS :=> filePath: $transPath")
            filesToDownload.add(DownloadFile(media.s3TransFileKey, transPath, bucketName))
            expectedHashes[transPath] = media.transHash
        }
    }


    /**
     * An empty list completes at once on the calling thread and starts no coroutine. Otherwise the
     * keys and paths are copied in list order and handed to a new IO scope, which also owns the
     * flow collection started in setDownloadLessonContent.
     */
    fun checkCountAndStartLoading() {
        pendingCount = filesToDownload.size
        if (pendingCount == 0) {
            Timber.d("CACHE aws files found in cache")
            onDownloadComplete()
        } else {
            Timber.d("CACHE missing aws files $pendingCount")
            val missingUrls = filesToDownload.map { it.url }
            val missingPaths = filesToDownload.map {it.path}
            CoroutineScope(Dispatchers.IO).launch {
                setDownloadLessonContent(missingUrls, missingPaths, this)
            }
        }
    }


    /**
     * Collects the cacheCourses flow in the given scope, ignoring Loading. Error aborts through
     * cancelDownloads. Success replaces fileUrls with the returned strings and starts downloads
     * that pair them by position with missingPaths, so the repository must return one entry per
     * key in the same order.
     */
    suspend fun setDownloadLessonContent(
        missingUrls: List<String>,
        missingPaths: List<String>,
        scope: CoroutineScope,
    ) {
        courseDetailsRepository.cacheCourses(missingUrls)
            .onEach { state ->
                when (state) {
                    is DataState.Loading -> {}
                    is DataState.Error -> {
                        cancelDownloads()

                    }

                    is DataState.Success -> {
                        // ADD ALL URLS TO fileUrls
                        fileUrls = (state.data as Collection<String>).toMutableList()

                        // set the AWSFileDownloaderUtils listener
                        downloaderUtils.setDownloadListener(downloadListener)
                        // START DOWNLOAD
                        downloaderUtils.startDownloads(ArrayList(fileUrls), ArrayList(missingPaths))

                    }
                }
            }
            .launchIn(scope)
    }



    /**
     * Checks only the keys that must be present, by media and lesson type. Example: a non-MIDI
     * song_meter lesson needs the m4a, pitch, trans and loop keys, while a MIDI one needs only
     * trans and loop. Voice, YAML and shruti keys are never required.
     */
    private fun hasAllMediaKeys(): Boolean {
        if ("audio/midi" != media.audioType && media.s3M4aFileKey == null) {
            return false
        }
        if ("audio/midi" != media.audioType && media.s3PitchFileKey == null)
            return false
        if (media.s3TransFileKey == null)
            return false
        if (RegexUtils.matches(lessonType,"singafter_meter_minus") && media.s3MinusTrackFileKey == null) {
            return false
        }
        if (RegexUtils.matches(lessonType,"song_meter|singafter_meter") && media.s3AudioLoopFileKey == null) {
            return false
        }

        return true
    }

    /**
     * Cancels and clears every job the downloader holds, then always notifies onCancelled, even
     * when no job was running. An exception during cancellation is printed and does not stop the
     * notification.
     */
    fun cancelDownloads() {

        try {
            downloaderUtils.jobs.let { it.forEach { job->job.cancel() }; it.clear() }
        } catch (e :Exception) {
            e.printStackTrace()
        }

        listener?.onCancelled()
    }


    /**
     * Entry point after addFilesForDownloading. A missing required key ends in onCancelled before
     * anything is fetched; otherwise loading starts.
     */
    fun loadLessonResourceFiles() {
        Timber.d("CACHE download started => ${System.currentTimeMillis()}")
        Timber.d("CACHE loadLessonResourceFiles")

        if (!hasAllMediaKeys()) {
            cancelDownloads()
        } else {
            Timber.d("CACHE call checkCountAndStartLoading")
            checkCountAndStartLoading()
        }
    }


    /**
     * Reached both when nothing needed downloading and when the last queued file completes; it
     * sends the top progress value of 50 before onComplete.
     */
    fun onDownloadComplete() {
        Timber.d("LESSON_LOADING_OPT :=> Download end time: %s", System.currentTimeMillis())
        Timber.d("CACHE download complete => ${System.currentTimeMillis()}")

        listener?.onProgress(50)
        listener?.onComplete()
    }

    fun onFileDownloaded() {
        pendingCount--
        if (pendingCount == 0) {
            onDownloadComplete()
        } else {
            // Example: with 4 files, the first completion leaves pendingCount at 3, giving (4 - 3)
            // / 4 * 50 = 12.5, which is sent as 12.
            val progress = ((filesToDownload.size - pendingCount) / filesToDownload.size.toFloat()) * 50
            listener?.onProgress(progress.toInt())
        }
    }


    /**
     * Listener for the first attempt of each transfer. Its id indexes filesToDownload and
     * fileUrls, so it has to equal the file's position in the lists given to startDownloads.
     */
    inner class FileDownloadCallback : AWSFileDownloadListener {

        override fun onStateChanged(id: Int, newState: AWSFileTransferState) {

            if (newState == AWSFileTransferState.COMPLETED) {
                // Handle successful download
                onFileDownloaded()

            }

            if (newState == AWSFileTransferState.FAILED) {
                Timber.d("onError  $id")
                Timber.e(id.toString())

                // Starting the count at 1 lets RetryDownloadListener retry while the count is 1 or
                // 2, and it cancels at 3. That gives four attempts in all: the original, this
                // retry and two more.
                retryCounts[id] = 1
                Timber.d("retrying.. for $id  first time")

                // Retry the download
                val listenerHundle = RetryDownloadListener(filesToDownload[id].path, fileUrls[id])
                downloaderUtils.retryDownload(id, fileUrls[id], filesToDownload[id].path, listenerHundle)

            }

        }

        /**
         * This path retries without setting retryCounts, so a later failure reads whatever count
         * the id already has, or 0.
         */
        override fun onError(id: Int, ex: IOException) {
            // Retry the download
            val listenerHundle = RetryDownloadListener(filesToDownload[id].path, fileUrls[id])
            downloaderUtils.retryDownload(id, fileUrls[id], filesToDownload[id].path, listenerHundle)

        }

    }

    /**
     * Listener for retried transfers. It keeps its own path and URL and hands a fresh instance of
     * itself to each further retry.
     */
    inner class RetryDownloadListener(private val path: String, private val url: String) :
        AWSFileDownloadListener {

        override fun onStateChanged(id: Int, newState: AWSFileTransferState) {

            if (newState == AWSFileTransferState.COMPLETED) {
                // Handle successful download
                onFileDownloaded()
            }

            if (newState == AWSFileTransferState.FAILED) {
                Timber.e("retry FAILED $id")

                val retryCount = retryCounts[id] ?: 0
                if (retryCount < 3) {
                    // Retry the download

                    Timber.d("retrying.. for $id  $retryCount time")
                    retryCounts[id] = retryCount + 1

                    val listenerHundle = RetryDownloadListener(path, url)
                    downloaderUtils.retryDownload(id, url, path, listenerHundle)


                } else {
                    // If retry fails 3 times, cancel all other transfers
                    cancelDownloads()
                }
            }
        }

        /**
         * An IOException during a retry cancels every transfer at once instead of retrying again.
         */
        override fun onError(id: Int, ex: IOException) {
            cancelDownloads()
        }
    }

}
