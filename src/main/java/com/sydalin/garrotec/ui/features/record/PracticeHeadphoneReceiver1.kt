/*
 * Reacts to headphone broadcasts by re-reading the connection state into the activity's static
 * isHeadPhoneConnected flag. It then updates the tooltip, the icon and the player mute to match.
 */
package com.sydalin.garrotec.ui.features.record

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sydalin.garrotec.ui.Utils
import timber.log.Timber

class PracticeHeadphoneReceiver1(private val activity: SmartNornelinHomeActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("onReceive intent: %s", intent)
        // Ignore sticky broadcasts.
        if (isInitialStickyBroadcast) {
            return
        }
        SmartNornelinHomeActivity.isHeadPhoneConnected = Utils.isHeadphoneConnected(activity)

        // When connected, the tooltip is hidden and the players follow the saved isNornelinMuted
        // choice. For example, plugging in while isNornelinMuted is false unmutes the players
        // again.
        if (SmartNornelinHomeActivity.isHeadPhoneConnected) {
            activity.smartNornelinFragment.hideNoHeadphoneToolTip()
            activity.updateMuteIcon()
            activity.setPlayersMuted(
SmartNornelinHomeActivity.isNornelinMuted)
        } else {
            activity.smartNornelinFragment.showNoHeadphoneToolTip()
            activity.showHeadphoneDisconnectedIcon()
            // Without headphones the nornelin is forced muted. This receiver never writes
            // isNornelinMuted, so the choice survives a reconnect.
            activity.setPlayersMuted(
true)
        }
    }
}
