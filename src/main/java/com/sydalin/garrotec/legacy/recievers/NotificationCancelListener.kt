/*
 * Receives the broadcast sent when a notification is dismissed and ignores it. The companion
 * builds the immutable PendingIntent that targets this receiver.
 */
package com.sydalin.garrotec.legacy.recievers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationCancelListener: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Nothing to do when the notification is dismissed.
    }

    companion object {
        const val requestCode = 0
        fun createCancelIntent(requestCode: Int, context: Context) : PendingIntent {
            val intent = Intent(context, NotificationCancelListener::class.java)
            // The intent carries no extras. Calls with the same request code therefore yield the
            // same PendingIntent, and FLAG_UPDATE_CURRENT reuses it.
            return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }
}
