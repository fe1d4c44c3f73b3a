/*
 * Runs ExoPlayer downloads for bites in the foreground, building a DownloadManager over the
 * application's shared database provider and download cache with up to three parallel HTTP
 * downloads. Its foreground notification is one fixed message, whose channel is registered first
 * on Android O and later.
 */
package com.sydalin.garrotec.ui.features.bites

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication

import java.util.concurrent.Executor

import timber.log.Timber

/**
 * 12828 is handed to DownloadService as the foreground notification id.
 */
class BitesDownloadService : DownloadService(12828) {

    /**
     * Builds a new manager on each call rather than caching one.
     */
    override fun getDownloadManager(): DownloadManager {
        // Runs the manager's internal operations directly on the calling thread.
        val downloadExecutor: Executor = Executor { command: Runnable ->
            command.run()
        }

        val downloadManager = DownloadManager(
            GarrotecApplication.appContext, GarrotecApplication.databaseProvider, GarrotecApplication.downloadCache,
            DefaultHttpDataSource.Factory(), downloadExecutor
        )
        // The listener only logs when the manager goes idle.
        downloadManager.addListener(object : DownloadManager.Listener {
            override fun onIdle(downloadManager: DownloadManager) {
                Timber.d("BitesDownloadService onIdle")
            }
        })
        downloadManager.maxParallelDownloads = 3
        return downloadManager
    }

    /**
     * Ignores the download list and unmet requirements, always showing the same notification.
     */
    override fun getForegroundNotification(
        downloads: List<Download>,
        notMetRequirements: Int): Notification {
        return createNotification()
    }

    /**
     * Null means no Scheduler is used to wake the service when download requirements become met.
     */
    override fun getScheduler(): Scheduler? {
        return null
    }

    fun createNotification(): Notification {
        // Notification channels exist only from API 26, so older versions skip registration.
        val channelId: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureNotificationChannel()
        } else {
            ""
        }

        val builder = NotificationCompat.Builder(this, channelId)

        return builder
            .setSmallIcon(R.drawable.ic_garrotec_logo)
            .setContentTitle("Updating content")
            .setPriority(-1)
            .setCategory("service")
            .build()

    }

    /**
     * Synchronized so concurrent callers register the channel one at a time; repeated calls reuse
     * the same id.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @Synchronized
    fun ensureNotificationChannel(): String {
        // create android channel
        val mNotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val androidChannel = NotificationChannel(
            "bites_channel",
            "bites data precaching",
            NotificationManager.IMPORTANCE_LOW
        )
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true)
        // Sets the notification light color for notifications posted to this
        // channel, if the device supports this feature.
        androidChannel.lightColor = Color.BLUE
        mNotificationManager.createNotificationChannel(androidChannel)
        // Must match the id given to NotificationChannel above, since the builder posts to it.
        return "bites_channel"
    }
}
