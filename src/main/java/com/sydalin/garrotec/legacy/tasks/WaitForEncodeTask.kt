/*
 * Waits off the main thread for an AAC encoder to report a final state, then closes the progress
 * dialog and tells a listener whether encoding succeeded. The constructor gives the task to the
 * encoder as its waitForEncodeTask. startEncoding polls encodeState until it leaves 0, then
 * resumes on the main thread.
 */
package com.sydalin.garrotec.legacy.tasks

import com.calvotor.audioiolib.audio.AACEncoderOld
import com.sydalin.garrotec.legacy.fragments.ProgressDialogFragment
import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class WaitForEncodeTask : CoroutineScope, AACEncoderOld.EncodeStateHolder {

    /**
     * This is the parent of every coroutine launched here. Cancelling it ends the polling and
     * skips the dismissal and callback.
     */
    val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    val activity: FragmentActivity

    // 0: still encoding, 1: encoding succeeded, anything else: encoding failed
    override var encodeState: Int = 0
    var completionListener: OnCompletionListener? = null

    constructor(parentActivity: FragmentActivity, encoder: AACEncoderOld?) {
        activity = parentActivity
        encoder?.waitForEncodeTask = this
    }

    private suspend fun waitForEncoder(): Boolean {
        // Checks every 100 ms. isActive ends the loop once the scope is cancelled.
        while (encodeState == 0 && isActive)
            delay(100)
        return encodeState == 1
    }


    fun startEncoding() {
        launch {
            val isEncodingSuccess = withContext(Dispatchers.Default) {
                return@withContext waitForEncoder()
            }
            // A finishing activity gets neither the dialog dismissal nor the listener call.
            // Dismissing with state loss allowed avoids failing after the activity has saved its
            // state.
            if (!activity.isFinishing) {
                val progressDialog =
                    activity.supportFragmentManager.findFragmentByTag("com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask.PROGRESS_DIALOG_TAG") as ProgressDialogFragment?
                progressDialog?.dismissAllowingStateLoss()
                completionListener?.onCompletion(isEncodingSuccess)
            }
        }
    }

    interface OnCompletionListener {
        fun onCompletion(isEncodingSuccess: Boolean)
    }
}
