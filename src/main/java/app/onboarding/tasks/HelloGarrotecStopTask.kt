/*
 * With action 0, ends a recording session: it stops the scheduled work, stamps recordingEndSeconds
 * and pauses the recorder. It then judges from the .m4a file size and the estimated recorded time
 * whether speech was captured. Too little audio logs an analytics event and resets the screen.
 * Otherwise the analysing animation is shown and the session path goes to saveShruti. Any other
 * action only shows a toast.
 */
package app.onboarding.tasks

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast

import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.features.onboarding.HelloGarrotecActivity

import java.io.File

import timber.log.Timber

class HelloGarrotecStopTask(
    private val activity: HelloGarrotecActivity,
    private val action: Int
) : Runnable {
    override fun run() {
        with(activity) {
            when (action) {
                /**Stop all the thread which were running to record audio */
                0 -> {
                    service?.shutdownNow()
                    Timber.d("@@##@@## initVisualThread finishAudioRecording;")
                    Timber.d("@@##@@## finishAudioRecording: %s", HelloGarrotecActivity.recordingEndSeconds)
                    // Clearing the flag stops HelloGarrotecTimerTask from posting another stop on
                    // a later tick, because it only stops while the flag is set.
                    HelloGarrotecActivity.isInfiniteMode = false
                    // End time in whole uptime seconds, paired with recordingStartSeconds to get the
                    // session length.
                    HelloGarrotecActivity.recordingEndSeconds = (SystemClock.uptimeMillis() / 1000).toInt()
                    Timber.d("@@##@@## TIME :=> recordingEndTime: %s", HelloGarrotecActivity.recordingEndSeconds)
                    visualTask?.cancel(true)
                    // Stays 0 when there is no recorder, which sends the check below to the reset
                    // branch. Otherwise, with retryCount 3 and a minListeningMillis of 40, it is
                    // 120, under the 150 limit.
                    var maxRecTime = 0
                    audioRecorder?.let {
                        it.pause()
                        maxRecTime = retryCount * minListeningMillis
                    }
                    hidePitchView()
                    // Same path the recorder was configured with when recording started:
                    // currentSessionId plus .m4a.
                    val outputMedia = File("${currentSessionId}.m4a")
                    helloGarrotecViewModel
                    val length =
                        (if (outputMedia.exists()) outputMedia.length().toDouble() else 0.0) / 1024.0
                    Timber.d("FILE_SIZE :=> %s", length)
                    // Either test alone leads to a reset. A missing file counts as 0.0 KiB, and a
                    // file of 400 bytes gives about 0.39 KiB, below the 0.5 limit.
                    if ((if (outputMedia.exists()) outputMedia.length().toDouble() else 0.0) / 1024.0 < 0.5 || maxRecTime < 150) {
                        AnalyticsUtils.sendAnalytics(
                            Bundle(),
                            "speech_input_not_detected"
                        )
                        Timber.d("resetHelloGarrotec")
                        resetHelloGarrotec()
                    } else {
                        hideResultViews()
                        hideToolTipViews()
                        dataBinding.lottieAnalysing.visibility = View.VISIBLE
                        dataBinding.lottieAnalysing.playAnimation()
                        dataBinding.tvAnalysingNaturalSpeakingPitch.visibility = View.VISIBLE
                        currentSessionId?.let {
                            helloGarrotecViewModel.saveShruti(it)
                        }
                    }
                    // Runs after both branches, so the pitch view is cleared whether or not the
                    // recording goes on to analysis.
                    dataBinding.helloGarrotecPitchView.reset()
                }

                /**the recorder could not be initialised */
                else -> {
                    Toast.makeText(
                        applicationContext,
                        "Sorry, we could not initialise recorder",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
