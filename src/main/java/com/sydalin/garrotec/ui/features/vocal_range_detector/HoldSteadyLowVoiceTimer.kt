/*
 * Two seconds after it is started, this timer makes the fragment's holdSteadyLow view visible. Its
 * tick callback does nothing.
 */
package com.sydalin.garrotec.ui.features.vocal_range_detector

import android.os.CountDownTimer
import android.view.View

class HoldSteadyLowVoiceTimer(private val fragment: DalteZaFragment) : CountDownTimer(2000, 1000) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        // Does nothing when the layout has no holdSteadyLow view.
        if (fragment.binding.holdSteadyLow == null)
            return
        fragment.binding.holdSteadyLow.visibility = View.VISIBLE
    }

}
