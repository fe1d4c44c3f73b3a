/*
 * Two seconds after it starts, and only while the fragment has a listener, this timer ends
 * detection and requests the range computation for the primary and secondary shrutis. The
 * request's result goes to DalteZaComputedCallback. The timer also shows the selected shruti's
 * label, stores it on DalteZaActivity and saves it through the view model. primaryShruti and
 * secondaryShruti must both be set, or the !! operator throws.
 */
package com.sydalin.garrotec.ui.features.vocal_range_detector

import android.os.CountDownTimer
import app.ui.callbacks2.ShrutiMapCallbackDispatcher
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.internal.DalteZa
import java.math.RoundingMode
import java.text.DecimalFormat

class VrdSummaryTimer(private val fragment: DalteZaFragment): CountDownTimer(2000, 1000) {
    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        fragment.listener?.run {
            setDetectionActive(false)
            // Read once, so the result callback, the label and the saved settings all use the same
            // shruti.
            val selectedShruti = GarrotecApplication.nornelinShruti
            // Cleared before loading, so rangeOctaves is set only by this run's result.
            GarrotecApplication.rangeOctaves = null
            val format = DecimalFormat("#.#")
            // Rounding down means 1.47 octaves displays as "1.4", never rounded up to "1.5".
            format.roundingMode = RoundingMode.DOWN

            AppDataRepositoryImpl.getInstance().loadShrutiMap(
                ShrutiMapCallbackDispatcher(
                    GarrotecApplication.primaryShruti!!.id,
                    GarrotecApplication.secondaryShruti!!.id,
                    DalteZaComputedCallback(selectedShruti, fragment, format),
                    0
                )
            )


            // A null shruti leaves the label text null.
            fragment.binding.tvMsgKeyVrd.text = selectedShruti?.label

            DalteZaActivity.selectedShrutiLabel = selectedShruti?.label
            fragment.viewModel.updateSettings("settings", null,
                    selectedShruti?.id, null, null, null)
            val dalteZa = DalteZa()
            dalteZa.upperNormal = GarrotecApplication.secondaryShruti!!.id
            dalteZa.lowerNormal = GarrotecApplication.primaryShruti!!.id
        }
    }
}
