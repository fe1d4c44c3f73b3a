package com.sydalin.garrotec.legacy.popuswindows

import android.view.ViewGroup
import android.widget.PopupWindow

import alravan.popup.PostBreatheNotBestClickListener

import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.PopupPostAlraVanBinding
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity

import java.util.Locale

/**
 * Full-screen popup that shows the new score beside the best score so far.
 */
class PostBreatheMonitorNotBestPopup(
    val activity: AlraVanActivity,
    newScore: Float,
    val bestScore: Float
) : PopupWindow(
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
) {
    /**
     * Set by the host while the popup shows; the panes act only while one is set.
     */
    interface BestScoreListener

    @JvmField
    var bestScoreListener: BestScoreListener? = null

    init {
        val binding = PopupPostAlraVanBinding.inflate(activity.layoutInflater)
        contentView = binding.root
        isOutsideTouchable = true
        animationStyle = R.style.AnimationScreenPopup
        isOutsideTouchable = true
        animationStyle = R.style.AnimationScreenPopup

        // Locale.US keeps '.' as the decimal separator on every device locale. For example, 8.04f
        // gives "8.0".
        val formattedDecimal1 = String.format(Locale.US, "%.1f", bestScore)
        val formattedDecimal2 = String.format(Locale.US, "%.1f", newScore)
        // This throws if GarrotecApplication.instance has not been set.
        binding.newBest.text = GarrotecApplication.instance!!.getString(R.string.post_good_breathe_monitor_new_best, formattedDecimal2)
        binding.bestScoreComment.text = "Your best so far - ".plus(formattedDecimal1)

        // The listener receives the action code: 0 for done, 1 for redo, 2 for back.
        binding.done.setOnClickListener(PostBreatheNotBestClickListener(this, DEFAULT_VALUE))
        binding.redo.setOnClickListener(PostBreatheNotBestClickListener(this, 1))
        binding.back.setOnClickListener(PostBreatheNotBestClickListener(this, 2))
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
