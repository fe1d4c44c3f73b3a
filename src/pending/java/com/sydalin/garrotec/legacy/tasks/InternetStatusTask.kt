package com.sydalin.garrotec.legacy.tasks

import android.content.Context

import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.ui.Utils

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InternetStatusTask(context: Context) {

    /**
     * Held weakly so a pending check does not keep the context alive.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    var statusListener: ((Constants.DOWNLOAD_STATUS) -> Unit)? = null
    var job: Job? = null

    fun checkInternetStatus() {
        job = CoroutineScope(Dispatchers.IO).launch {
            // If the context has already been collected, report a technical error without
            // checking.
            val status = if (contextRef.get() != null) {
                Utils.getInternetStatus()
            } else {
                Constants.DOWNLOAD_STATUS.DOWNLOAD_FAILED_TECH_ERROR
            }

            // The listener is invoked on the main thread.
            withContext(Dispatchers.Main) {
                statusListener?.invoke(status)
            }
        }
    }
}
