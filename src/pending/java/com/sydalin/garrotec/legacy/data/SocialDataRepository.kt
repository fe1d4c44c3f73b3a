package com.sydalin.garrotec.legacy.data

import com.sydalin.garrotec.legacy.internal.NotificationInternal
import java.util.concurrent.Executor

interface SocialDataRepository {
    /**
     * The save runs on the given executor, and the result arrives through the callback.
     */
    fun saveNotification(notification: NotificationInternal,
                         callback: LocalStorage.SaveCallback,
                         daoExector: Executor)
}
