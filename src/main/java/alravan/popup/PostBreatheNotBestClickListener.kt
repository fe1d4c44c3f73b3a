package alravan.popup

import android.view.View

import com.sydalin.garrotec.legacy.popuswindows.PostBreatheMonitorNotBestPopup
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity

/** Pane 0=done (next lesson), 1=start over, otherwise finish the activity (when not best). */
class PostBreatheNotBestClickListener(
    val popup: PostBreatheMonitorNotBestPopup,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no listener set, every pane does nothing.
        val listener = popup.bestScoreListener
        when (kind) {
            0 -> listener?.let {
                popup.dismiss()
                AlraVanActivity.openNextLesson(popup.activity)
            }
            1 -> listener?.let {
                // The popup's dismiss listener (AlraVanDismissListener) resets the pitch readout to
                // "0.0", shows the kept best score again and restarts the session.
                popup.dismiss()
            }
            else -> listener?.let {
                popup.activity.finish()
            }
        }
    }
}
