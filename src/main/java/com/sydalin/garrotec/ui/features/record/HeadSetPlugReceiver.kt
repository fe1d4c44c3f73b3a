package com.sydalin.garrotec.ui.features.record

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Headset plug receiver that SmartNornelinFragment registers for its activity. Each change updates
 * the activity's headphone state, icons and mute through PracticeHeadphoneReceiver3, then reports
 * the new state to isHeadsetPlugged.
 */
abstract class HeadSetPlugReceiver(activity: SmartNornelinHomeActivity) : BroadcastReceiver() {
    private val headphoneReceiver = PracticeHeadphoneReceiver3(activity)

    abstract fun isHeadsetPlugged(plugged: Boolean)

    override fun onReceive(context: Context, intent: Intent) {
        // The sticky broadcast delivered at registration is not a change.
        if (isInitialStickyBroadcast) {
            return
        }
        headphoneReceiver.onReceive(context, intent)
        isHeadsetPlugged(SmartNornelinHomeActivity.isHeadPhoneConnected)
    }
}

/**
 * Screen state receiver that SmartNornelinFragment registers for its activity; screenStopped runs
 * when the screen goes off.
 */
abstract class ScreenReceiver(activity: SmartNornelinHomeActivity) : BroadcastReceiver() {
    abstract fun screenStopped()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            screenStopped()
        }
    }
}
