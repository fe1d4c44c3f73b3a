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
        // While practiceFragment is not added, everything is skipped, including the flag update.
        // The shared flag keeps its previous value until a later broadcast.
        if (activity.practiceFragment.isAdded) {
            SmartNornelinHomeActivity.isHeadPhoneConnected = Utils.isHeadphoneConnected(activity)
            if (SmartNornelinHomeActivity.isHeadPhoneConnected) {
                activity.practiceFragment.onHeadphoneConnected()
                activity.updateVolumeIcon()
                // The saved mute choice applies only while headphones are present.
                activity.setMuted(SmartNornelinHomeActivity.isNornelinMuted)
            } else {
                activity.practiceFragment.onHeadphoneDisconnected()
                activity.updateVolumeIconDisabled()
                // Disconnecting always mutes here, leaving isNornelinMuted untouched.
                activity.setMuted(true)
            }
        }
    }
}
