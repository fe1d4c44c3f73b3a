/*
 * Case 0 waits for PracticeActivity playback to finish and then closes out the session, and any
 * other case passes skipStart to an ExoPlayer audio event dispatcher as the skip-silence flag.
 * Case 0 blocks in 100 ms sleeps, so it has to run off the main thread, and its UI work goes
 * through the main looper or runOnUiThread. After stopping the session it may finish listening or
 * hide controls. It then reads pitch accuracy from the shared recorder and, when practising,
 * starts encoding an m4a recording.
 */
package com.sydalin.garrotec.ui.features.practice

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.sydalin.garrotec.legacy.utils.Utils
import timber.log.Timber

class PlaybackStartRunnable(
    private val owner: Any,
    private val skipStart: Boolean,
    private val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                val activity = owner as PracticeActivity
                // Poll until playback has completed
                while (!activity.playbackCompleted) {
                    try {
                        // An interrupt is only logged and polling carries on; only
                        // playbackCompleted ends the loop.
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        Timber.d("The thread got interrupted with the exception $e")
                    }
                }
                activity.stopSession("practise_stop_on_completion")
                if (Utils.PLAYBACK_MODE.LISTENING == activity.playbackMode) {
                    activity.onListeningFinished()
                } else if (Utils.PLAYBACK_MODE.PRACTISING == activity.playbackMode && activity.autoContinueEnabled && !skipStart) {
                    Handler(Looper.getMainLooper())
                        .post(HideControlsRunnable(activity, 10))
                }
                Timber.d("continueStartPlayBack  ${activity.triggerActionTaken}")
                // The check and the set happen under triggerLock, so of two runs only the first
                // goes on; the later one returns after the session stop and mode follow-ups above
                // have already run.
                synchronized(activity.triggerLock) {
                    if (activity.triggerActionTaken) {
                        Timber.d("The action for trigger has already been taken ...")
                        return
                    }
                    activity.triggerActionTaken = true
                }
                // A null recorder leaves recordedPitchAccuracy at its previous value.
                synchronized(PracticeActivity.recorderLock) {
                    val recorder = PracticeActivity.audioRecorder
                    if (recorder == null) {
                        // no-op
                    } else {
                        activity.recordedPitchAccuracy = recorder.getPitchAccuracy()
                    }
                }
                Timber.d("continueStartPlayBack  ${activity.playbackMode}")
                if (activity.playbackMode == Utils.PLAYBACK_MODE.LISTENING || skipStart) {
                    activity.runOnUiThread(HideControlsRunnable(activity, 12))
                } else {
                    activity.recordedAudio = null
                    activity.mWaitForEncodeTask?.let { task ->
                        if (activity.recordingMimeType == "audio/m4a") {
                            try {
                                task.startEncoding()
                            } catch (e: Exception) {
                                Timber.e(
                                    "mWaitForEncodeTask execute exception: ${e.message}"
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                val dispatcher = owner as AudioRendererEventListener.EventDispatcher
                // The dispatcher hands the flag to its listener, if it has one.
                dispatcher.skipSilenceEnabledChanged(skipStart)
            }
        }
    }
}
