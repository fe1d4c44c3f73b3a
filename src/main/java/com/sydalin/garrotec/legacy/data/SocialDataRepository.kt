package com.sydalin.garrotec.legacy.data

import com.sydalin.garrotec.legacy.internal.NotificationInternal
import java.util.concurrent.Executor

interface SocialDataRepository {
    fun interface GetNoficationsCallback {
        fun onNotificationsLoaded(notifications: List<NotificationInternal>?, e: Exception?)
    }

    /**
     * Reads the user's logged notifications; the result is delivered on the given executor.
     */
    fun fetchNotifications(uid: String?, callback: GetNoficationsCallback, sourceExecutor: Executor?)

    /**
     * The save runs on the given executor, and the result arrives through the callback.
     */
    fun saveNotification(notification: NotificationInternal,
                         callback: LocalStorage.SaveCallback,
                         daoExector: Executor?)
}
