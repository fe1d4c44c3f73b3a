package com.sydalin.garrotec.ui.features.onboarding

import app.onboarding.tasks.HelloGarrotecTimerTask
import kotlin.math.log2

/**
 * Runs on the recording's schedule while the user says hello: plots the newest pitch frame on the
 * live pitch view, counts the frames that held a voice (the stop task reads that count as the
 * time spoken) and lets the timer task update the countdown or end the recording after
 * [timeInterval] seconds.
 */
class PitchContourUpdater(
    private val activity: HelloGarrotecActivity,
    private val timeInterval: Long
) : Runnable {
    override fun run() {
        activity.audioRecorder?.pollFeatures()?.let { features ->
            val pitchView = activity.dataBinding.helloGarrotecPitchView
            if (features.pitch > 0f) {
                activity.retryCount++
                // Cents above the view's tonic; -10000 marks a frame without a voice.
                val cents = 1200f * log2(features.pitch / pitchView.lessonTonicHz)
                pitchView.refreshPitchContour(features.pitch, cents, features.timestamp)
            } else {
                pitchView.refreshPitchContour(-1f, -10000f, features.timestamp)
            }
        }
        HelloGarrotecTimerTask(timeInterval, activity, 1).run()
    }
}
