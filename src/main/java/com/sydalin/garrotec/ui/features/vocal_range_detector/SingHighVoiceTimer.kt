/*
 * Runs two chained 2-second timers for the high-voice step. The first shows the sing-high prompt,
 * hides the hold-steady view, sets isNornelinPlaying and redraws the pitch view. The second greys
 * the prompt, calls onSingHighFinished, clears isNornelinPlaying and isPracticeEnabled, sets
 * isUserLoggedIn and redraws the summary view.
 */
package com.sydalin.garrotec.ui.features.vocal_range_detector

import android.os.CountDownTimer
import android.view.View
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication

class SingHighVoiceTimer(private val fragment: DalteZaFragment): CountDownTimer(2000, 1000) {
    override fun onTick(millisUntilFinished: Long) {

    }
    override fun onFinish() {
        try {
            fragment.binding.tvSingHighVoice.visibility = View.VISIBLE
            fragment.binding.holdSteadyLow.visibility = View.GONE
            GarrotecApplication.isNornelinPlaying = true
            fragment.binding.lowPitchView.invalidate()
            fragment.binding.lowPitchView.invalidateFromAnyThread()
            // Started only after the first step succeeds, so the second step runs about 4 seconds
            // after this timer starts.
            object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    try {
                        fragment.binding.tvSingHighVoice.setTextColor(fragment.resources.getColor(R.color.button_disabled))
                        fragment.listener?.onSingHighFinished()
                        GarrotecApplication.isNornelinPlaying = false
                        GarrotecApplication.isPracticeEnabled = false
                        GarrotecApplication.isUserLoggedIn = true
                        fragment.binding.dalteZaSummaryView.invalidate()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
