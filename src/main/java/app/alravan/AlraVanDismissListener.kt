/*
 * Restores the breath-monitor screen after a popup closes. It turns pitch detection back on and
 * shows the headphones warning only while no headphones are connected. It then resets the pitch
 * readout to "0.0", shows the stored value as the best score, shows progress and restarts the
 * session. Every type value runs these same steps in the same order.
 */
package app.alravan

import android.widget.PopupWindow
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity

class AlraVanDismissListener : PopupWindow.OnDismissListener {
    val alraVanActivity : AlraVanActivity
    /**
     * Passed unchanged to showBestScore when the popup is dismissed.
     */
    val value: Float
    val type: Int

    constructor(activity: AlraVanActivity, value: Float, type:Int) {
        this.alraVanActivity = activity
        this.value = value
        this.type = type
    }
    override fun onDismiss() {
        when(type) {
            0 -> {
                GarrotecApplication.isPitchDetectionOn = true
                // Connection is checked at dismiss time, so a headset plugged in while the popup
                // was open clears the warning.
                if (!Utils.isHeadphonesConnected(alraVanActivity.applicationContext)) {
                    alraVanActivity.toggleHeadphonesWarning(true)
                } else {
                    alraVanActivity.toggleHeadphonesWarning(false)
                }
                alraVanActivity.updatePitchView("0.0")
                alraVanActivity.showBestScore(value)
                alraVanActivity.showProgress()
                alraVanActivity.restartSession()
            }
            else -> {
                GarrotecApplication.isPitchDetectionOn = true
                if (!Utils.isHeadphonesConnected(alraVanActivity.applicationContext)) {
                    alraVanActivity.toggleHeadphonesWarning(true)
                } else {
                    alraVanActivity.toggleHeadphonesWarning(false)
                }
                alraVanActivity.updatePitchView("0.0")
                alraVanActivity.showBestScore(value)
                alraVanActivity.showProgress()
                alraVanActivity.restartSession()
            }
        }
    }
}
