/*
 * Works out which files a practise-session feedback screen still needs, and hands that list to a
 * listener and to a waiting fragment. doInBackground finds the session in the in-memory session
 * map. When any of the session's three S3 keys is set, it asks the repository for the lesson media
 * and, if needed, the shruti, and queues a DownloadFile for each local file that is missing or
 * stale. Every branch ends by calling deliverResult. That method passes the result, the queued
 * files, the path-to-hash map and the download mode to onPrepared, then sets the fragment's status
 * or starts its downloads. The fields hold state shared between those nested callbacks, so
 * doInBackground resets them before queuing anything.
 */
package com.sydalin.garrotec.legacy.tasks

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.fragments.PrepareResultHandler
import com.sydalin.garrotec.legacy.internal.DownloadFile
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.sqlite.SQLUtils
import com.sydalin.garrotec.legacy.utils.AppDataUtils
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.FileUtils
import files.FileChecks
import java.io.File
import java.lang.ref.WeakReference
import timber.log.Timber

class PrepareResourcesForFeedback : AsyncTask<Void?, Any?, PrepareResourcesForFeedback.PREP_RES_RESULT?> {
    /**
     * Held weakly, so it can be cleared at any point; each callback step reads it again and checks
     * for null before using it.
     */
    lateinit var contextRef: WeakReference<Context>
    @JvmField
    var sessionId: Long = 0
    lateinit var downloadFiles: ArrayList<DownloadFile>
    /**
     * Maps a queued trans file path to the hash that file is expected to have; only the trans file
     * ever gets an entry.
     */
    lateinit var pathToKeyMap: HashMap<String, String>
    var shrutiId: String? = null
    @JvmField
    var needsShruti = false
    @JvmField
    var fragmentHolder: PrepareResultHandler? = null
    var userKey: String? = null
    @JvmField
    var downloadMode = -1
    lateinit var appDataRepository: AppDataRepository
    /** Set by DownloadHelper: the result, the files to fetch, their path-to-key map and the mode. */
    private var onPrepared: ((PREP_RES_RESULT, ArrayList<DownloadFile>, HashMap<String, String>, Int) -> Unit)? = null

    constructor()

    /**
     * The context is held weakly; the session's media comes from userKey, and the shruti is
     * fetched too when needsShruti is set.
     */
    constructor(context: Context, sessionId: Long, userKey: String?, shrutiId: String?, needsShruti: Boolean) {
        this.contextRef = WeakReference(context)
        this.sessionId = sessionId
        this.userKey = userKey
        this.shrutiId = shrutiId
        this.needsShruti = needsShruti
        this.appDataRepository = com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl.getInstance()
    }

    /**
     * deliverResult reads onPrepared each time it runs, so a listener set after a result has been
     * delivered never sees that result.
     */
    fun setListener(listener: (PREP_RES_RESULT, ArrayList<DownloadFile>, HashMap<String, String>, Int) -> Unit) {
        onPrepared = listener
    }

    override fun doInBackground(vararg params: Void?): PREP_RES_RESULT? {
        // Reset on every run, together with the two collections below, so nothing carries over
        // from an earlier pass.
        downloadMode = -1

        // Loads the map from the database on demand; if it is still null afterwards, the session
        // counts as missing.
        if (AppDataUtils.practiseSessionMap == null) {
            AppDataUtils.loadSessionsFromDb()
        }
        val sessionMap = AppDataUtils.practiseSessionMap
        val practiseSession: PractiseSessionDetails?
        if (sessionMap == null) {
            Timber.e("getPractiseSession:PRACTISE_SESSION_MAP is null")
            practiseSession = null
        } else {
            // An id that is absent from the map yields null, and that null is treated the same as
            // a missing map below.
            practiseSession = sessionMap[sessionId]
        }

        downloadFiles = ArrayList()
        pathToKeyMap = HashMap()
        // A missing session ends the run with METADATA_FETCH_ERROR and empty collections, which
        // deliverResult turns into the metadata-error status.
        if (practiseSession == null) {
            Timber.w("Unable to fetch the practise session from local storage. It is null.")
            GarrotecApplication.crashlytics?.recordException(IllegalStateException("practise session from local storage fetches null"))
            deliverResult(PREP_RES_RESULT.METADATA_FETCH_ERROR)
            return PREP_RES_RESULT.METADATA_FETCH_ERROR
        }

        // Any one of the three keys selects the S3 path; with none set there is nothing remote to
        // fetch, and the else branch reports SUCCESS with no files.
        if (practiseSession.s3AudioFileKey != null || practiseSession.s3FeedbackFileKey != null || practiseSession.s3PitchFileKey != null) {
            downloadMode = DEFAULT_MODE
            Timber.d("Mode is S3")
            val lessonId = practiseSession.lessonId

            // Everything after this runs inside the media callback, and the shruti lookup nests
            // one level deeper, so the checks run in order: trans, audio, feedback, pitch, then
            // shruti.
            appDataRepository.loadMedia(lessonId, userKey, object : CourseDataRepository.LoadMediaCallback {
                override fun onMediaLoaded(media: Media?, e: Exception?) {
                    if (e != null) {
                        deliverResult(PREP_RES_RESULT.METADATA_FETCH_ERROR)
                        return
                    }

                    // The error check comes first, so a load error is reported even when the
                    // context is also gone.
                    if (contextRef.get() == null) {
                        Timber.w("The context is not available to get the relevant info")
                        deliverResult(PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE)
                        return
                    }


                    //TODO: donot hard code .trans extention
                    val transFilePath = FileUtils.getNotesTransDir(
                        contextRef.get()!!
                    ) + File.separator + media!!.mediaId + ".trans"

                    // Download trans file if it does not exist or its hash has changed
                    if (!FileChecks.fileExists(transFilePath) || SQLUtils.isHashChanged(
                            transFilePath,
                            media.transHash
                        )
                    ) {
                        // The old copy is deleted before the new one is queued, so a trans file
                        // whose hash changed is not left in place.
                        FileUtils.deleteFile(transFilePath)
                        downloadFiles.add(
                            DownloadFile(
                                media.s3TransFileKey,
                                transFilePath,
                                null,
                                contextRef.get()!!.getString(R.string.aws_course_bucket)
                            )
                        )
                        // The expected hash is stored under the same path; deliverResult hands
                        // this map to the fragment as pathToHashMap.
                        pathToKeyMap[transFilePath] = media.transHash
                    }

                    // Check if audio file is available
                    if (contextRef.get() == null) {
                        Timber.w("The context is not available to get the relevant info")
                        deliverResult(PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE)
                        return
                    }
                    // The session's three files share one stem, the session directory plus the
                    // formatted timestamp, giving <dir>/<stamp>.m4a, <dir>/<stamp>.fdbk and
                    // <dir>/<stamp>.pitch.
                    val audioFilePath = practiseSession.getFilePath(
                        contextRef.get()
                    ) + File.separator + Constants.timestampFormat.format(
                        practiseSession.timeStamp
                    ) + ".m4a"
                    // A missing audio file that has no S3 key is only logged, and the run
                    // continues without it.
                    if (!FileChecks.fileExists(audioFilePath)) {
                        val s3AudioFileKey = practiseSession.s3AudioFileKey
                        if (s3AudioFileKey == null) {
                            Timber.d("Unable to get the handle of the recorded audio file.")
                        } else {
                            downloadFiles.add(
                                DownloadFile(
                                    s3AudioFileKey,
                                    audioFilePath,
                                    PractiseSessionDetails.FIELD_NAMES.s3AudioFileKey.toString(),
                                    contextRef.get()!!.getString(R.string.aws_psd_bucket)
                                )
                            )
                        }
                        Timber.d("Audio file S3 key is: " + practiseSession.s3AudioFileKey)
                    }
                    if (contextRef.get() == null) {
                        Timber.w("The context is not available to get the relevant info")
                        deliverResult(PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE)
                        return
                    }
                    //Check if Feedback file is available
                    val feedbackFilePath = practiseSession.getFilePath(
                        contextRef.get()
                    ) + File.separator + Constants.timestampFormat.format(
                        practiseSession.timeStamp
                    ) + ".fdbk"
                    // Unlike audio and pitch, a missing feedback file with no key ends the run
                    // with FEEDBACK_FILE_NOT_AVLBL, so the pitch file and the shruti are never
                    // checked.
                    if (!FileChecks.fileExists(feedbackFilePath)) {
                        val s3FeedbackFileKey = practiseSession.s3FeedbackFileKey
                        if (s3FeedbackFileKey == null) {
                            Timber.d("Unable to get the handle of the feedback file.")
                            deliverResult(
                                PREP_RES_RESULT.FEEDBACK_FILE_NOT_AVLBL
                            )
                            return
                        } else {
                            downloadFiles.add(
                                DownloadFile(
                                    s3FeedbackFileKey,
                                    feedbackFilePath,
                                    PractiseSessionDetails.FIELD_NAMES.s3FeedbackFileKey.toString(),
                                    contextRef.get()!!.getString(R.string.aws_psd_bucket)
                                )
                            )
                        }
                        Timber.d("Feedback file S3 key is: " + practiseSession.s3FeedbackFileKey)
                    }
                    if (contextRef.get() == null) {
                        Timber.w("The context is not available to get the relevant info")
                        deliverResult(PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE)
                        return
                    }
                    //Check if Pitch file is available
                    val pitchFilePath = practiseSession.getFilePath(
                        contextRef.get()
                    ) + File.separator + Constants.timestampFormat.format(
                        practiseSession.timeStamp
                    ) + ".pitch"
                    // As with audio, a missing pitch file with no key is logged and skipped.
                    if (!FileChecks.fileExists(pitchFilePath)) {
                        val s3PitchFileKey = practiseSession.s3PitchFileKey
                        if (s3PitchFileKey == null) {
                            Timber.d("Unable to get the handle of the pitch file.")
                        } else {
                            downloadFiles.add(
                                DownloadFile(
                                    s3PitchFileKey,
                                    pitchFilePath,
                                    PractiseSessionDetails.FIELD_NAMES.s3PitchFileKey.toString(),
                                    contextRef.get()!!.getString(R.string.aws_psd_bucket)
                                )
                            )
                        }
                        Timber.d("Pitch file S3 key is: " + practiseSession.s3PitchFileKey)
                    }

                    //Only if the needsShruti flag is set need to check the shruti availability and shruti file
                    if (!needsShruti) {
                        // Reports SUCCESS with whatever the earlier steps queued.
                        deliverResult(PREP_RES_RESULT.SUCCESS)
                        return
                    }
                    //Getting the handle of the Shruti
                    appDataRepository.loadShruti(shrutiId, object : CourseDataRepository.LoadShrutiCallback {
                        override fun onShrutiLoaded(shruti: Shruti?, e: Exception?) {
                            // A load error is reported as SHRUTI_NOT_AVLBL, which deliverResult
                            // shows as a metadata-fetch error; the session files queued so far are
                            // still passed to the listener.
                            if (e != null) {
                                Timber.d("The shruti is null")
                                deliverResult(PREP_RES_RESULT.SHRUTI_NOT_AVLBL)
                                return
                            }

                            // A shruti without an audio key ends with S3_KEY_NULL, and nothing is
                            // queued for it.
                            if (shruti!!.s3AudioFileKey == null) {
                                deliverResult(PREP_RES_RESULT.S3_KEY_NULL)
                                return
                            }

                            //Get the Shruti Audio File
                            if (contextRef.get() == null) {
                                Timber.w("The context is not available to get the relevant info")
                                deliverResult(
                                    PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE
                                )
                                return
                            }
                            // The shruti audio lives in the shared shruti directory under its id,
                            // so id s1 gives <shruti dir>/s1.mp3; it is queued only when that file
                            // is missing.
                            val audioFilePath = FileUtils.getShrutiFilesDir(
                                contextRef.get()!!.applicationContext
                            ) + File.separator + shruti.id + ".mp3"
                            if (!FileChecks.fileExists(audioFilePath)) downloadFiles.add(
                                DownloadFile(
                                    shruti.s3AudioFileKey,
                                    audioFilePath,
                                    null,
                                    contextRef.get()!!.getString(R.string.aws_course_bucket)
                                )
                            )

                            //Successfully fetched all the file details
                            deliverResult(PREP_RES_RESULT.SUCCESS)
                        }
                    })
                }
            })
        } else {
            deliverResult(PREP_RES_RESULT.SUCCESS)
        }
        // Results go through deliverResult, not through this return value. When none of the
        // three S3 keys is set, SUCCESS is delivered directly.
        return null
    }

    /**
     * The listener runs first, then the fragment. A null result skips the listener but still
     * reaches the fragment's else branch. The fragment step is skipped when fragmentHolder or its
     * fragment is null.
     */
    fun deliverResult(result: PREP_RES_RESULT?) {
        if (result != null) {
            onPrepared?.invoke(result, downloadFiles, pathToKeyMap, downloadMode)
        }
        val holder = fragmentHolder ?: return
        val fragment = holder.fragment ?: return
        // Set for every result, so the fragment holds the trans hashes even when the run failed.
        fragment.pathToHashMap = pathToKeyMap
        // Each failure sets a DOWNLOAD_STATUS on the fragment and notifies the fragment's listener
        // only while the fragment is resumed; otherwise only the field is set.
        when (result) {
            PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE -> {
                fragment.downloadStatus = Constants.DOWNLOAD_STATUS.DOWNLOAD_FRAG_CONTEXT_NOT_AVAILABLE
                if (fragment.isResumed) {
                    fragment.listener?.onStatusChanged(fragment.downloadStatus)
                }
            }

            // A shruti load failure shares the metadata-error status.
            PREP_RES_RESULT.METADATA_FETCH_ERROR,
            PREP_RES_RESULT.SHRUTI_NOT_AVLBL -> {
                fragment.downloadStatus = Constants.DOWNLOAD_STATUS.DOWNLOAD_FRAG_METADATA_FETCH_ERROR
                if (fragment.isResumed) {
                    fragment.listener?.onStatusChanged(fragment.downloadStatus)
                }
            }

            // Each of these missing-session-file results maps to the lost-session-file status.
            PREP_RES_RESULT.FEEDBACK_FILE_NOT_AVLBL,
            PREP_RES_RESULT.USER_AUDIO_FILE_NOT_AVAILABLE,
            PREP_RES_RESULT.USER_PITCH_FILE_NOT_AVLBL -> {
                fragment.downloadStatus = Constants.DOWNLOAD_STATUS.DOWNLOAD_FRAG_LOST_SESSION_FILE
                if (fragment.isResumed) {
                    fragment.listener?.onStatusChanged(fragment.downloadStatus)
                }
            }

            PREP_RES_RESULT.S3_KEY_NULL -> {
                fragment.downloadStatus = Constants.DOWNLOAD_STATUS.S3_FILE_KEY_NULL
                if (fragment.isResumed) {
                    fragment.listener?.onStatusChanged(fragment.downloadStatus)
                }
            }

            else -> {
                // SUCCESS and null reach this branch, which acts on whatever
                // files were queued.
                val files = downloadFiles
                // With nothing queued, the fragment is told of success straight away; for example,
                // a session with no S3 keys arrives here with mode -1 and an empty list.
                if (files.size == 0) {
                    fragment.notifySuccess()
                } else if (1 == downloadMode) {
                    // Hand the files to the system DownloadManager
                    fragment.downloadMode = 1
                    // Requests are enqueued only while the fragment is added to an activity.
                    if (fragment.isAdded) {
                        val manager = fragment.activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        fragment.downloadManager = manager
                        for (file in files) {
                            // Each file's url becomes a request with a hidden notification that
                            // writes to the file's local path; the id that enqueue returns is kept
                            // in fragment.downloadIds.
                            val request = DownloadManager.Request(Uri.parse(file.url))
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                            request.setDestinationUri(Uri.fromFile(File(file.path)))
                            fragment.downloadIds.add(manager.enqueue(request))
                        }
                        // Progress is watched on a new thread rather than on the thread that
                        // delivered the result.
                        Thread { fragment.monitorDownloadProgress() }.start()
                    }
                } else if (downloadMode == DEFAULT_MODE) {
                    // doInBackground queues files only after the S3 path has set DEFAULT_MODE, so
                    // from there a non-empty list never arrives with mode -1.
                    fragment.downloadFiles(files)
                }
            }
        }
    }

    /**
     * Outcomes of a prepare run; deliverResult maps each one to a fragment status, and SUCCESS
     * either starts downloads or reports success.
     */
    enum class PREP_RES_RESULT {
        SUCCESS, METADATA_FETCH_ERROR, CONTEXT_NOT_AVAILABLE, FEEDBACK_FILE_NOT_AVLBL, USER_PITCH_FILE_NOT_AVLBL, USER_AUDIO_FILE_NOT_AVAILABLE, SHRUTI_NOT_AVLBL, S3_KEY_NULL
    }

    companion object {
        /**
         * Marks the S3 path; deliverResult compares downloadMode against it.
         */
        const val DEFAULT_MODE: Int = 0
    }
}
