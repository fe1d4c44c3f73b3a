/*
 * Receives the computed vocal range in octaves, or an error, and turns it into the result screen
 * of the given DalteZaFragment. On success it sends an analytics event and stores the value in
 * GarrotecApplication.rangeOctaves. It then sets global flags, picks one of two layouts by a
 * 0.3-octave threshold and reveals the shared result views. On error it only shows a toast.
 * VrdSummaryTimer builds it with the selected shruti and a "#.#" format.
 */
package com.sydalin.garrotec.ui.features.vocal_range_detector

import android.os.Bundle
import android.view.View
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import java.text.DecimalFormat

class DalteZaComputedCallback(private val shruti: Shruti?, private val fragment: DalteZaFragment, private val format: DecimalFormat): OnDalteZaCalculatedCallBack{
    override fun onDalteZaComputed(dalteZa: Float, error: Exception?) {
        with(fragment) {
            if (error == null) {
                // Send an analytics event with the detected vocal range
                shruti?.id?.run {
                    val minFreq = GarrotecApplication.primaryShruti!!.freqHz
                    val maxFreq = GarrotecApplication.secondaryShruti!!.freqHz
                    val bundle = Bundle().apply {
                        putDouble("min_freq", minFreq)
                        putDouble("max_freq", maxFreq)
                        // this@run is the shruti id taken from the enclosing run block.
                        putString("shruti_freq", this@run)
                        putFloat("octave", dalteZa)
                    }
                    AnalyticsUtils.sendAnalytics(bundle, "vocal_range_detector_used")
                }

                val crashlytics = GarrotecApplication.crashlytics

                GarrotecApplication.rangeOctaves = dalteZa
                GarrotecApplication.isNornelinPlaying = true
                // 0.3 octaves is the cutoff: for example, 0.25 takes the low-octave branch and 1.2
                // takes the vocal-range branch.
                if (GarrotecApplication.rangeOctaves!! >= 0.3) {
                    GarrotecApplication.isQuizEnabled = true

                    binding.tvOctaves.visibility = View.VISIBLE
                    binding.tvMsgKeyVrd.visibility = View.VISIBLE

                    var tempRange = "" + format.format(dalteZa)
                    // With the round-down "#.#" format from VrdSummaryTimer, 1.04 formats as "1"
                    // and is padded here to "1.0", while 2.37 gives "2.3" unchanged.
                    if (tempRange.length == 1) {
                        tempRange += ".0"
                    }

                    binding.tvKeyVcFinal.text = tempRange
                    binding.tvVrdTitle.setText(R.string.your_vocal_range)
                    binding.tvMsgVcFinal.setText(R.string.comfort_zone)
                } else {
                    GarrotecApplication.isQuizEnabled = false

                    binding.tvOctaves.visibility = View.GONE
                    binding.tvMsgKeyVrd.visibility = View.GONE

                    // Below the cutoff, the primary shruti's label is shown instead of a number. A
                    // one-character label is padded the same way.
                    var tempRange: String = GarrotecApplication.primaryShruti!!.label
                    if (tempRange.length == 1) {
                        tempRange += ".0"
                    }
                    binding.tvKeyVcFinal.text = tempRange
                    binding.tvVrdTitle.setText(R.string.low_octave_title)
                    binding.tvMsgVcFinal.setText(R.string.low_octave_msg)
                }

                binding.lowPitchView.invalidate()
                binding.lowPitchView.invalidateFromAnyThread()
                binding.tvSingLowGrey.visibility = View.GONE
                binding.tvSingHighVoice.visibility = View.GONE
                GarrotecApplication.isUserLoggedIn = true
                binding.dalteZaSummaryView.invalidate()
                binding.keyLayout.visibility = View.VISIBLE
                binding.tvVrdTitle.visibility = View.VISIBLE
                binding.tvKeyVcFinal.visibility = View.VISIBLE
                binding.tvMsgVcFinal.visibility = View.VISIBLE
                binding.btnLayout.visibility = View.VISIBLE
            } else {
                ViewUtils.showErrorToast(activity, "Error finding vocal range, try later")
            }
        }
    }
}
