/*
 * Shows a received push message as a notification on an IO coroutine, passing false as the second
 * argument to the helper's showNotification.
 */
package com.sydalin.garrotec.domain.common.extensions

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.sydalin.garrotec.legacy.services.NotificationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object NotificationUtils {

    @JvmStatic
    fun RemoteMessage.renotifySilencedNotificationAfterPractice(
        context: Context
    ): Job =
        GlobalScope.launch(Dispatchers.IO) {
            // The work runs in GlobalScope, so it is tied to no screen's lifecycle and the
            // returned job is the only handle to cancel it.
            NotificationHelper.getInstance(context)
                .showNotification(this@renotifySilencedNotificationAfterPractice, false)
        }
}
