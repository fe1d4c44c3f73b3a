/*
 * Runs one of two steps against the activity's shared recording state. Action 1 compares the whole
 * seconds elapsed since recordingStartSeconds with thresholdSeconds. It then posts to the UI
 * thread either a stop task or a new instance of this class with action 0. Action 0 writes the
 * remaining seconds as a countdown into the listening timer. Other actions do nothing.
 */
package app.onboarding.tasks

import android.annotation.SuppressLint
import android.os.SystemClock

import com.sydalin.garrotec.ui.features.onboarding.HelloGarrotecActivity

import timber.log.Timber

class HelloGarrotecTimerTask(private val thresholdSeconds: Long, private val target: Any, private val action: Int) : Runnable {

    @SuppressLint("SetTextI18n")
    override fun run() {
        when (action) {
            /**
             * Shows the seconds left for the recording in the timer text view
             */
            0 -> {
                // Remaining seconds are the threshold minus the elapsed seconds, padded to two
                // digits: a threshold of 10 with 3 seconds elapsed shows 00:07.
                val timerText =
                    "00:" + (thresholdSeconds - ((SystemClock.uptimeMillis() / 1000).toInt() - HelloGarrotecActivity.recordingStartSeconds)).toString().padStart(2, '0')

                // Actions 0 and 1 require target to be a HelloGarrotecActivity, or the cast throws.
                with(target as HelloGarrotecActivity) {
                    dataBinding.tvListeningTimer.text = timerText
                }
            }

            1 -> {
                Timber.d("@@##@@## initVisualThread Timer :${(SystemClock.uptimeMillis() / 1000).toInt() - HelloGarrotecActivity.recordingStartSeconds}")
                // The limit is strict, so with a threshold of 10 the stop comes at 11 elapsed
                // seconds. The flag is cleared before posting, so this path queues only one stop.
                if ((SystemClock.uptimeMillis() / 1000).toInt() - HelloGarrotecActivity.recordingStartSeconds > thresholdSeconds && HelloGarrotecActivity.isInfiniteMode) {
                    HelloGarrotecActivity.isInfiniteMode = false
                    Timber.d("@@##@@## recordingStartTime finishAudioRecording :${HelloGarrotecActivity.recordingStartSeconds}")
                    (target as HelloGarrotecActivity).runOnUiThread(
                        HelloGarrotecStopTask(
                            target,
                            0
                        )
                    )
                } else {
                    (target as HelloGarrotecActivity).runOnUiThread(
                        HelloGarrotecTimerTask(
                            thresholdSeconds,
                            target,
                            0
                        )
                    )
                }
            }
        }
    }

}
