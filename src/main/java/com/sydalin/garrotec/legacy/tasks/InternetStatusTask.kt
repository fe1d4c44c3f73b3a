/*
 * Checks internet connectivity on an IO coroutine and reports a DOWNLOAD_STATUS to statusListener
 * on the main thread, with execute, cancel and getStatus shaped like an AsyncTask's. Kotlin
 * callers can assign statusListener directly, and Java callers go through setListener. If the
 * context given at construction has been collected, the check is skipped and a technical-error
 * status is reported.
 */
package com.sydalin.garrotec.legacy.tasks

import android.content.Context
import android.os.AsyncTask

import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.ui.Utils

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InternetStatusTask(context: Context) {

    private val contextRef: WeakReference<Context> = WeakReference(context)
    var statusListener: ((Constants.DOWNLOAD_STATUS) -> Unit)? = null
    var job: Job? = null

    /**
     * Java callers listen through this interface; it feeds statusListener.
     */
    fun interface InternetStatusListener {
        fun onStatusChanged(status: Constants.DOWNLOAD_STATUS)
    }

    fun setListener(listener: InternetStatusListener) {
        statusListener = { listener.onStatusChanged(it) }
    }

    /**
     * Starts the check, as an AsyncTask's execute would.
     */
    fun execute() = checkInternetStatus()

    /**
     * Cancelling before the result reaches the main thread keeps the listener from being called,
     * and mayInterruptIfRunning has no effect.
     */
    fun cancel(mayInterruptIfRunning: Boolean) {
        job?.cancel()
    }

    /**
     * PENDING before execute, RUNNING while the check runs, FINISHED after it.
     */
    fun getStatus(): AsyncTask.Status {
        // A job that was cancelled and one that completed are both inactive, so both report
        // FINISHED.
        val current = job ?: return AsyncTask.Status.PENDING
        return if (current.isActive) AsyncTask.Status.RUNNING else AsyncTask.Status.FINISHED
    }

    fun checkInternetStatus() {
        job = CoroutineScope(Dispatchers.IO).launch {
            val status = if (contextRef.get() != null) {
                Utils.getInternetStatus()
            } else {
                Constants.DOWNLOAD_STATUS.DOWNLOAD_FAILED_TECH_ERROR
            }

            withContext(Dispatchers.Main) {
                statusListener?.invoke(status)
            }
        }
    }
}
