/*
 * Fetches an image over HTTP on an IO coroutine, then shows the notification held by a
 * LargeImageNotificationTask on the main thread. When a bitmap is decoded, it becomes both the
 * big-picture style and the large icon. On any failure the notification is still shown, only
 * without the image. The connection is disconnected in a finally block whether decoding succeeds
 * or not, and use closes the stream.
 */
package com.sydalin.garrotec.legacy.tasks

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.sydalin.garrotec.legacy.services.LargeImageNotificationTask

import androidx.core.app.NotificationCompat

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class DownloadImageTask(private val url: String, private val notificationTask: LargeImageNotificationTask) {
    var job: Job? = null

    fun downloadImage() {
        // Each call replaces job with a new coroutine, and an earlier one keeps running unless it
        // is cancelled through the old reference.
        job = CoroutineScope(Dispatchers.IO).launch {
            var img: Bitmap? = null
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    connection.doInput = true
                    connection.connect()
                    val inputStream = connection.inputStream
                    // BitmapFactory.decodeStream returns null for data it cannot decode, so the
                    // null check below treats it like a failed download.
                    img = inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                Timber.e(e, "Error in downloading image")
                img = null
            }
            withContext(Dispatchers.Main) {
                // Show notification
                // Before building the notification, update the NotificationBuilder
                // with the downloaded Bitmap
                // set the big picture to the downloaded Bitmap
                val builder = notificationTask.builder
                // Only set the big picture, if the downloaded Bitmap
                // is healthy
                if (img != null) {
                    val bigPictureStyle =
                        NotificationCompat.BigPictureStyle().bigPicture(img)
                    builder.setStyle(bigPictureStyle)
                    // set the large icon to the downloaded Bitmap
                    builder.setLargeIcon(img)
                }
                notificationTask.helper.showNotification(
                    builder,
                    notificationTask.notificationId,
                    null
                )
            }
        }
    }
}
