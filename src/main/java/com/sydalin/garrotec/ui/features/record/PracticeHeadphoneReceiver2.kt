package com.sydalin.garrotec.ui.features.record

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sydalin.garrotec.ui.Utils
import timber.log.Timber

class PracticeHeadphoneReceiver2(private val activity: SmartNornelinHomeActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("onReceive intent: %s", intent)
        // Ignore sticky broadcasts.
        if (isInitialStickyBroadcast) {
            return
        }
        // The real headphone state is re-read on every broadcast and shared through the static
        // flag on SmartNornelinHomeActivity.
        SmartNornelinHomeActivity.isHeadPhoneConnected = Utils.isHeadphoneConnected(activity)

        if (SmartNornelinHomeActivity.isHeadPhoneConnected) {
            activity.smartNornelinFragment.hideNoHeadphoneToolTip()
            activity.updateMuteIcon()
            // While connected, the saved mute choice decides whether the nornelin is heard.
            activity.setPlayersMuted(
SmartNornelinHomeActivity.isNornelinMuted)
        } else {
            activity.smartNornelinFragment.showNoHeadphoneToolTip()
            activity.showHeadphoneDisconnectedIcon()
            // While disconnected, the nornelin is muted no matter what isNornelinMuted holds.
            activity.setPlayersMuted(
true)
        }
    }
}
