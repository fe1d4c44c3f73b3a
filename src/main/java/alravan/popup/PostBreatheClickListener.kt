package alravan.popup

import android.view.View
import android.widget.PopupWindow

import com.sydalin.garrotec.legacy.popuswindows.PostBreatheMonitorPopup
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity

/** Pane 1=start over; the other panes notify the popup's listener. */
class PostBreatheClickListener(
    val popup: PostBreatheMonitorPopup,
    val kind: Int,
) : View.OnClickListener {
    /**
     * With no listener set, every pane is a no-op.
     */
    override fun onClick(v: View) {
        val listener = popup.bestScoreListener
        when (kind) {
            0 -> listener?.invoke()
            1 -> (listener as? SessionBestScoreListener)?.let { inner ->
                val activity = inner.activity
                // The session is reset before the popup closes, and the previous best score is
                // shown again afterwards.
                activity.restartSession()
                inner.popupWindow.dismiss()
                activity.updatePitchView("0.0")
                activity.showBestScore(inner.bestScore)
                activity.showProgress()
            }
            else -> listener?.invoke()
        }
    }
}

/**
 * A best-score listener that knows the breath session and popup it serves, so start over can
 * restart the session and show the kept best score again.
 */
interface SessionBestScoreListener : PostBreatheMonitorPopup.BestScoreListener {
    val activity: AlraVanActivity
    val popupWindow: PopupWindow
    val bestScore: Float
}
