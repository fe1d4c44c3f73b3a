/*
 * Finds which audio files a free-flow session still needs: the shruti's mp3 and, when a scale name
 * is given, that scale file. doInBackground asks the repository for the shruti by id. Inside the
 * callback it queues a DownloadFile for each file not already on disk, then reports a code through
 * notifyFragment. notifyFragment first passes the code and the list to the listener set with
 * setListener, then sets the waiting fragment's status or starts its downloads. Results travel
 * only through notifyFragment, and doInBackground's return value is null.
 */
package com.sydalin.garrotec.legacy.tasks

import android.content.Context
import android.os.AsyncTask
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.fragments.DownloadProgressUIFragment
import com.sydalin.garrotec.legacy.fragments.PrepareResultHandler
import com.sydalin.garrotec.legacy.internal.DownloadFile
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.FileUtils
import files.FileChecks
import java.io.File
import java.lang.ref.WeakReference
import timber.log.Timber

class PrepareResourcesForFreeFlow : AsyncTask<Void?, Any?, Int?> {
    @JvmField
    var shrutiId: String? = null
    @JvmField
    var scaleName: String? = null
    /**
     * Held weakly; the callback stops with CONTEXT_NOT_AVAILABLE if it has been cleared.
     */
    lateinit var contextRef: WeakReference<Context>
    lateinit var downloadFiles: ArrayList<DownloadFile>
    @JvmField
    var fragmentHolder: PrepareResultHandler? = null
    lateinit var appDataRepository: AppDataRepository
    /** Set by DownloadHelper: the result code and the files still to fetch. */
    private var onPrepared: ((Int?, ArrayList<DownloadFile>) -> Unit)? = null

    constructor()

    /** The context is held weakly; the shruti's audio and the named scale file are checked. */
    constructor(shrutiId: String?, scaleName: String?, context: Context) {
        this.shrutiId = shrutiId
        this.scaleName = scaleName
        this.contextRef = WeakReference(context)
        this.appDataRepository = com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl.getInstance()
    }

    fun setListener(listener: (Int?, ArrayList<DownloadFile>) -> Unit) {
        onPrepared = listener
    }

    override fun doInBackground(vararg params: Void?): Int? {
        Timber.d("The shruti id is: " + shrutiId)

        // Starts empty, so error codes reported before the callback rebuilds the list carry no
        // files.
        downloadFiles = ArrayList<DownloadFile>()

        // shrutiId must be set, because it is asserted non-null here.
        appDataRepository.loadShruti(shrutiId!!, object : CourseDataRepository.LoadShrutiCallback {
            override fun onShrutiLoaded(shruti: Shruti?, e: Exception?) {
                // A load error is recorded in crashlytics when it is available, and is reported as
                // METADATA_FETCH_ERROR with an empty list.
                if (e != null) {
                    GarrotecApplication.crashlytics?.recordException(java.lang.IllegalStateException("ParseCourseManagerUtils.getShrutiByName(mUserShrutiId) fetches null"))
                    notifyFragment(this@PrepareResourcesForFreeFlow, METADATA_FETCH_ERROR)
                    return
                }
                if (contextRef.get() == null) {
                    notifyFragment(this@PrepareResourcesForFreeFlow, CONTEXT_NOT_AVAILABLE)
                    return
                }

                // A fresh list for each callback, so the listener sees only the files queued in
                // this pass.
                downloadFiles = ArrayList<DownloadFile>()
                val audioFilePath: String = FileUtils.getShrutiFilesDir(
                    contextRef.get()!!.applicationContext
                ) + File.separator + shruti!!.id + ".mp3"
                // Shruti id s1 gives <shruti dir>/s1.mp3, which is queued only when missing.
                if (!FileChecks.fileExists(audioFilePath)) downloadFiles.add(
                    DownloadFile(
                        shruti.s3AudioFileKey, audioFilePath,
                        contextRef.get()!!.getString(R.string.aws_course_bucket)
                    )
                )

                // Without a scale name, only the shruti is checked. The scale's remote key is
                // "scales" plus the separator plus the name, and its local copy sits in the scale
                // directory under the same name.
                if (scaleName != null) {
                    val scaleFilePath: String =
                        FileUtils.getScaleFilesDir(contextRef.get()!!.applicationContext) + File.separator + scaleName
                    if (!FileChecks.fileExists(scaleFilePath)) downloadFiles.add(
                        DownloadFile(
                            "scales" + File.separator + scaleName, scaleFilePath,
                            contextRef.get()!!.getString(R.string.aws_course_bucket)
                        )
                    )
                }
                // Reported even when nothing was queued, in which case notifyFragment reports
                // success.
                notifyFragment(this@PrepareResourcesForFreeFlow, READY_TO_DOWNLOAD)
            }
        })
        return null
    }


    companion object {
        /**
         * Result codes passed to notifyFragment and to the listener: 0 means ready, 1 a metadata
         * error, 2 no context.
         */
        const val METADATA_FETCH_ERROR: Int = 1
        const val READY_TO_DOWNLOAD: Int = 0
        const val CONTEXT_NOT_AVAILABLE: Int = 2

        @JvmStatic
        fun notifyFragment(flow: PrepareResourcesForFreeFlow, integer: Int?) {
            // The listener receives every code, errors included, along with the current list.
            flow.onPrepared?.invoke(integer, flow.downloadFiles)
            flow.fragmentHolder?.let { holder ->
                val downloadFiles = flow.downloadFiles
                // Without a fragment, the method stops after the listener has run.
                val fragment: DownloadProgressUIFragment = holder.fragment ?: return
                when (integer) {
                    CONTEXT_NOT_AVAILABLE -> {
                        fragment.downloadStatus = Constants.DOWNLOAD_STATUS.DOWNLOAD_FRAG_CONTEXT_NOT_AVAILABLE
                        if (fragment.isResumed) {
                            fragment.listener?.onStatusChanged(fragment.downloadStatus)
                        }
                    }

                    METADATA_FETCH_ERROR -> {
                        fragment.downloadStatus = Constants.DOWNLOAD_STATUS.DOWNLOAD_FRAG_METADATA_FETCH_ERROR
                        if (fragment.isResumed) {
                            fragment.listener?.onStatusChanged(fragment.downloadStatus)
                        }
                    }

                    READY_TO_DOWNLOAD -> if (downloadFiles.isEmpty()) {
                        fragment.notifySuccess()
                    } else {
                        fragment.downloadFiles(downloadFiles)
                    }

                    else -> if (downloadFiles.isEmpty()) {
                        fragment.notifySuccess()
                    } else {
                        fragment.downloadFiles(downloadFiles)
                    }
                }
            }
        }
    }
}
