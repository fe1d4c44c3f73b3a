/*
 * Bundles a notification builder, its NotificationHelper and its id into the one object that
 * DownloadImageTask is given.
 */
package com.sydalin.garrotec.legacy.services

import androidx.core.app.NotificationCompat

class LargeImageNotificationTask(val builder: NotificationCompat.Builder,
                                 val helper: NotificationHelper,
                                 val notificationId: Int)
