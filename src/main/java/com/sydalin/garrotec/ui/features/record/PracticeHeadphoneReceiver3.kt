package com.sydalin.garrotec.ui.features.record

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sydalin.garrotec.ui.Utils
import timber.log.Timber

class PracticeHeadphoneReceiver3(private val activity: SmartNornelinHomeActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("onReceive intent: %s", intent)
        // Ignore sticky broadcasts.
        if (isInitialStickyBroadcast) {
            return
        }
        // While smartNornelinFragment is not added, everything is skipped, including the flag update.
        // The shared flag keeps its previous value until a later broadcast.
        if (activity.smartNornelinFragment.isAdded) {
            SmartNornelinHomeActivity.isHeadPhoneConnected = Utils.isHeadphoneConnected(activity)
            if (SmartNornelinHomeActivity.isHeadPhoneConnected) {
                activity.smartNornelinFragment.hideNoHeadphoneToolTip()
                activity.updateMuteIcon()
                // The saved mute choice applies only while headphones are present.
                activity.setPlayersMuted(
SmartNornelinHomeActivity.isNornelinMuted)
            } else {
                activity.smartNornelinFragment.showNoHeadphoneToolTip()
                activity.showHeadphoneDisconnectedIcon()
                // Disconnecting always mutes here, leaving isNornelinMuted untouched.
                activity.setPlayersMuted(
true)
            }
        }
    }
}
