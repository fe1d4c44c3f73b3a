/*
 * Switches the greeting screen from the prompt to listening: it shows the timer, logs the
 * listening event and schedules a HelloGarrotecTimerTask from startMs every 10 milliseconds. It
 * then shows the pitch view and the listening animation and hides the prompt layout.
 */
package com.sydalin.garrotec.ui.features.onboarding

import android.os.Bundle
import android.view.View
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import app.onboarding.tasks.HelloGarrotecTimerTask
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal fun HelloGarrotecActivity.initDspThreadStep( startMs: Long) {
    Timber.d("@@##@@## initDSPThread 111 infiniteMode:false")
    dataBinding.tvListeningTimer.visibility = View.VISIBLE
    AnalyticsUtils.sendAnalytics(Bundle(), "speech_input_listening_started")
    Timber.d("@@##@@## initVisualThread infiniteMode: false")
    // A null or shut-down executor schedules nothing, so the timer does not tick, yet the views
    // below still switch to listening.
    executor?.takeIf { !it.isShutdown }?.let {
        it.scheduleAtFixedRate(HelloGarrotecTimerTask(startMs, this, 1), 0, 10, TimeUnit.MILLISECONDS)
    }
    dataBinding.helloGarrotecPitchView.visibility = View.VISIBLE
    dataBinding.lottieListening.visibility = View.VISIBLE
    dataBinding.lottieListening.playAnimation()
    dataBinding.tvListening.visibility = View.VISIBLE
    dataBinding.layoutHelloGarrotec.visibility = View.GONE
}
