package alravan.popup

import android.view.View

import com.sydalin.garrotec.legacy.popuswindows.PostBreatheMonitorNotBestPopup
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity

/** Pane 0=retry, 1=start over, otherwise finish the activity (when not best). */
class PostBreatheNotBestClickListener(
    val popup: PostBreatheMonitorNotBestPopup,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no listener set, every pane does nothing.
        val listener = popup.bestScoreListener
        when (kind) {
            0 -> listener?.let { inner ->
                AlraVanActivity.onRetryClicked(inner.activity)
            }
            1 -> listener?.let { inner ->
                val activity = inner.activity
                // The session restarts before the popup closes, then the pitch readout resets to
                // "0.0" and the kept best score is shown again.
                activity.restartSession()
                inner.popupWindow.dismiss()
                activity.updatePitchView("0.0")
                activity.showBestScore(inner.bestScore)
                activity.showProgress()
            }
            else -> listener?.let { inner ->
                inner.activity.finish()
            }
        }
    }
}
