package alravan.popup

import android.view.View

import com.sydalin.garrotec.legacy.popuswindows.PostBreatheMonitorPopup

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
            1 -> listener?.let { inner ->
                val m = inner.activity
                // The session is reset before the popup closes, and the previous best score is
                // shown again afterwards.
                m.restartSession()
                inner.popupWindow.dismiss()
                m.updatePitchView("0.0")
                m.showBestScore(inner.bestScore)
                m.showProgress()
            }
            else -> listener?.invoke()
        }
    }
}
