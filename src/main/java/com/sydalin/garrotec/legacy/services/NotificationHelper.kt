/*
 * Turns messaging payloads into posted notifications, and for some data messages into local
 * broadcasts and saved notification records. The entry point showNotification(RemoteMessage,
 * Boolean) gets a base builder from buildNotification. It then either posts that builder or passes
 * it, with the data map, to handleDataMessage. That method may swap the tap and delete intents for
 * deep-link routing and save a NotificationInternal through the repository on the IO executor. It
 * then posts the builder, hands it to DownloadImageTask, or posts nothing. The companion holds the
 * shared helper and the steps that need no instance.
 */
package com.sydalin.garrotec.legacy.services

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.platform.GraphicsApiHelpers
import com.google.firebase.messaging.RemoteMessage
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.internal.NotificationInternal
import com.sydalin.garrotec.legacy.recievers.NotificationCancelListener
import com.sydalin.garrotec.legacy.tasks.DownloadImageTask
import com.sydalin.garrotec.shared.deepLink.DeepLinkDestinations
import com.sydalin.garrotec.shared.deepLink.DeepLinkUtils
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.deep_link.DeepLinkActivity
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity
import timber.log.Timber
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Random
import java.util.concurrent.ExecutorService

class NotificationHelper(service: android.content.Context) {
    /**
     * Only the application context is kept, so the helper that getInstance shares holds no service
     * or activity.
     */
    private val applicationContext = service.applicationContext

    val context: android.content.Context
        get() = applicationContext
    /**
     * Builds the base builder but does not post it. A tap opens SplashScreenActivity and also
     * removes the notification, and a swipe fires the NotificationCancelListener intent for id.
     * Title, text and big text are set only when a display payload is given, so a data-only
     * message gets a builder with none of them.
     */
    fun buildNotification(notification: RemoteMessage.Notification?, channelId: String?, id: Int): NotificationCompat.Builder {
        val notificationIntent = Intent(applicationContext, SplashScreenActivity::class.java)
        notificationIntent.putExtra("AbstractGarrotecActivity.ARG_LAUNCHED_BY_NOTIF", true)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code is the notification id, so FLAG_CANCEL_CURRENT replaces only an earlier
        // PendingIntent with the same id. handleDataMessage swaps in its own one when the data has
        // an action type.
        val pendingIntent = PendingIntent.getActivity(applicationContext, id, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val deleteIntent = NotificationCancelListener.createCancelIntent(id, applicationContext)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // A null channel falls back to channel_general; any other string is used as given, even
        // one that names no registered channel.
        val resolvedChannel = if (channelId == null) "channel_general" else channelId
        val builder = NotificationCompat.Builder(applicationContext, resolvedChannel)
        val smallIconRes = R.drawable.ic_garrotec_notification
        builder.setAutoCancel(true)
        builder.setSound(defaultSoundUri)
        builder.setSmallIcon(smallIconRes)
        builder.setContentIntent(pendingIntent)
        builder.setDeleteIntent(deleteIntent)
        if (notification != null) {
            builder.setContentTitle(notification.title)
            val body = notification.body
            builder.setContentText(body)
            val bigStyle = NotificationCompat.BigTextStyle()
            bigStyle.bigText(body)
            builder.setStyle(bigStyle)
        }
        return builder
    }

    /**
     * Applies a message's data map to a builder from buildNotification in a fixed order. First
     * comes the SONG_PROCESSED broadcast. Then, only when KEY_ACTION_TYPE is present, come
     * routing, saving and new tap and delete intents. Last comes the posting choice by
     * NOTIF_STYLE.
     */
    fun handleDataMessage(builder: NotificationCompat.Builder, map: Map<String, String>, id: Int, title: String?) {
        val dataNotifType = map.get("DATA_NOTIF_TYPE")
        val shouldAbort = "SONG_PROCESSED" == dataNotifType
        if (shouldAbort) {
            val bundle = Bundle()
            for ((key, value) in map.entries) {
                bundle.putString(key, value)
            }
            val uid = map.get("UID")
            val key = map.get("STATUS")
            // A SONG_PROCESSED message that lacks UID or STATUS sends no broadcast but still goes
            // through every step below.
            if (uid != null && key != null) {
                val localIntent = Intent("on_user_uploaded_songs_state")
                localIntent.putExtra("UID", uid)
                localIntent.putExtra("STATUS", key)
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(localIntent)
            }
        }
        val actionType = map.get("KEY_ACTION_TYPE")
        // Only the presence of KEY_ACTION_TYPE matters; without it the builder keeps
        // buildNotification's intents and nothing is saved.
        if (actionType != null) {
            var notificationIntent: Intent
            val dataBundle = Bundle()
            for ((key, value) in map.entries) {
                dataBundle.putString(key, value)
            }
            val category = dataBundle.getString("NOTIFICATION_CATEGORY")
            // For thank_you_for_review, the ARG_USER_NAME and ARG_NAME values are copied under the
            // ARG_THANKYOU_FOR_REVIEW keys, which then reach the deep-link parse and the saved
            // record; a missing source key stores null.
            if (category != null && category == "thank_you_for_review") {
                val authorInfo = dataBundle.getString("ARG_USER_NAME")
                dataBundle.putString("ARG_THANKYOU_FOR_REVIEW_AUTHOR_INFO", authorInfo)
                val submissionInfo = dataBundle.getString("ARG_NAME")
                dataBundle.putString("ARG_THANKYOU_FOR_REVIEW_SUBMISSION_INFO", submissionInfo)
            }

            val hashMap = LinkedHashMap<String, String?>()
            val keys = dataBundle.keySet()
            for (key in keys) {
                hashMap.put(key, dataBundle.getString(key))
            }
            val destinations = DeepLinkUtils.parseDeepLink(hashMap)
            // Only a DeepBranchLink result opens DeepLinkActivity, with a forced new session; any
            // other result goes to SplashScreenActivity.
            if (destinations is DeepLinkDestinations.DeepBranchLink) {
                notificationIntent = Intent(applicationContext, DeepLinkActivity::class.java)
                notificationIntent.putExtra("branch", destinations.deepLink)
                notificationIntent.putExtra("branch_force_new_session", true)
            } else {
                // On this path the destination is set on the shared GlobalRepository instance when
                // the message arrives, instead of being carried in the intent.
                val instance = GlobalRepository.getInstance()
                instance.deepLinkDestinations = destinations
                notificationIntent = Intent(applicationContext, SplashScreenActivity::class.java)
            }
            val channelId = map.get("CHANNEL_ID")
            // With CHANNEL_ID set, channel_chat and do_not_disturb messages are never saved, and
            // other channels save the map's title value; without CHANNEL_ID the title argument is
            // saved. For example, a message from showNotification(RemoteMessage) with no
            // CHANNEL_ID saves its display body as the text.
            if (channelId != null) {
                if (!channelId.equals("channel_chat") && !channelId.equals("do_not_disturb")) {
                    saveNotification(dataBundle, map.get("title"))
                }
            } else {
                saveNotification(dataBundle, title)
            }
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            notificationIntent.putExtra("AbstractGarrotecActivity.ARG_LAUNCHED_BY_NOTIF", true)
            // These extras are read from the map, so the defaults that saveNotification just put
            // into dataBundle do not reach the intent.
            if (map.containsKey("NOTIFICATION_IDENTIFIER")) {
                notificationIntent.putExtra("AbstractGarrotecActivity.ARG_NOTIF_IDENTIFIER", map.get("NOTIFICATION_IDENTIFIER"))
            }
            if (map.containsKey("NOTIFICATION_CATEGORY")) {
                notificationIntent.putExtra("AbstractGarrotecActivity.ARG_NOTIF_CATEGORY", map.get("NOTIFICATION_CATEGORY"))
            }
            // Uses the same request code as buildNotification's PendingIntent, and replaces it on
            // the builder so that taps follow the routing chosen above.
            val pendingIntent = PendingIntent.getActivity(applicationContext, id, notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            builder.setContentIntent(pendingIntent)
            val cancelListener = NotificationCancelListener.createCancelIntent(id, applicationContext)
            builder.setDeleteIntent(cancelListener)
            if (notificationIntent.getBooleanExtra("skip_notification", false)) {
                return
            }
        }
        // With no NOTIF_STYLE the builder is posted at once. NOTIF_STYLE_BIG_IMAGE with a
        // NOTIF_BIG_IMAGE_URL goes to the image download. Any other style value, or that style
        // without a URL, posts nothing from this method.
        val notifStyle = map.get("NOTIF_STYLE")
        if (notifStyle != null) {
            if (notifStyle == "NOTIF_STYLE_BIG_IMAGE") {
                val imageUrl = map.get("NOTIF_BIG_IMAGE_URL")
                if (imageUrl != null) {
                    val downloadImageTask = DownloadImageTask(imageUrl, LargeImageNotificationTask(builder, this, id))
                    downloadImageTask.downloadImage()
                }
            }
        } else {
            showNotification(builder, id, map.get("CHANNEL_ID"))
        }
    }

    /**
     * Only channel user_follow_notification changes the id: those messages always post under 6968,
     * so each replaces the previous one, while every other channel, or none, posts under id. The
     * final log shows id even when 6968 was used.
     */
    fun showNotification(builder: NotificationCompat.Builder, id: Int, channelId: String?) {
        val compat = NotificationManagerCompat.from(applicationContext)
        if (channelId != null) {
            if (channelId.equals("user_follow_notification")) {
                Timber.Forest.d("Channel Id 6968")
                compat.notify(6968, builder.build())
            } else {
                Timber.Forest.d("Channel Id " + id)
                compat.notify(id, builder.build())
            }
        } else {
            Timber.Forest.d("Channel Id " + id)
            compat.notify(id, builder.build())
        }
        Timber.Forest.d("Notification completed " + id)
    }

    /**
     * Posts a message as the messaging service does: its display payload, the data's channel and
     * identifier, and the data's routing when it has any. A silent one makes no sound.
     */
    fun showNotification(remoteMessage: RemoteMessage, silent: Boolean) {
        val data = remoteMessage.data
        val channelId = data["CHANNEL_ID"]
        // "42" gives 42, while a missing value, "abc" or a number beyond Int range gives 0, so
        // such messages share id 0 and replace one another on screen.
        val id = data["NOTIFICATION_IDENTIFIER"]?.toIntOrNull() ?: 0
        val builder = buildNotification(remoteMessage.notification, channelId, id).setSilent(silent)
        // A message with any data at all goes through handleDataMessage, with the display body as
        // the fallback saved text; setSilent is already applied to the builder it receives.
        if (data.isNotEmpty()) handleDataMessage(builder, data, id, remoteMessage.notification?.body)
        else showNotification(builder, id, channelId)
    }

    companion object {
        /** The one helper, made with the application context on first use. */
        @JvmStatic
        fun getInstance(context: android.content.Context): NotificationHelper =
            instance ?: NotificationHelper(context.applicationContext).also { instance = it }

        /** The id the reward notification is posted under and cancelled by. */
        @JvmField val REWARD_NOTIFICATION_ID: Int? = 4242
        val notificationId: Long
            get() = REWARD_NOTIFICATION_ID!!.toLong()

        /** The distinct users behind each notification id. */
        val channelLimits = HashMap<Int, MutableSet<String?>>()
        @Volatile
        var instance: NotificationHelper? = null
        /** How many messages were shown under each notification id. */
        val pendingNotifications = HashMap<Int, Int>()
        val seenIds = HashSet<Int>()

        /**
         * Fills missing keys into the caller's bundle, category "default" and a random identifier
         * from 0 to 99999, so dataBundle keeps them afterwards. The record id has the form
         * category_identifier_millis: category default with identifier 517 at time t gives
         * default_517_t. The save result comes back on the main executor and is only logged.
         */
        private fun saveNotification(bundle: Bundle, data: String?) {
            if (!bundle.containsKey("NOTIFICATION_CATEGORY")) {
                bundle.putString("NOTIFICATION_CATEGORY", "default")
            }
            if (!bundle.containsKey("NOTIFICATION_IDENTIFIER")) {
                bundle.putString("NOTIFICATION_IDENTIFIER", Random().nextInt(100000).toString())
            }
            val string = bundle.getString("NOTIFICATION_CATEGORY")
            val identifier = bundle.getString("NOTIFICATION_IDENTIFIER")

            val notifObj = NotificationInternal()
            notifObj.category = "default"
            // The timestamp and the id suffix read the clock separately, so they can differ by a
            // millisecond.
            notifObj.timeStamp = Calendar.getInstance().getTimeInMillis()
            notifObj.category = string
            if (identifier != null) {
                notifObj.id = string + "_" + identifier + "_" + Calendar.getInstance().getTimeInMillis()
            } else {
                notifObj.id = string + "_" + Calendar.getInstance().getTimeInMillis()
            }
            notifObj.data = bundle
            notifObj.text = data
            Timber.Forest.d("Request for saving the notif: $notifObj")
            val repository: AppDataRepository = AppDataRepositoryImpl.getInstance()
            val callback = Runnable { }
            val executor: ExecutorService = AppExecutors.getInstance().ioExecutor
            val repositoryImpl = repository as AppDataRepositoryImpl
            val executors = AppExecutors.getInstance()
            // Persist the notification off the main thread, then hand the callback to the executor
            executors.ioExecutor.execute {
                repositoryImpl.saveNotification(notifObj, { saved, e ->
                    Timber.Forest.d("Notification saved: $saved ${e ?: ""}")
                }, executors.mainExecutor)
                executor.execute(callback)
            }
        }

        /**
         * NotificationChannel exists only from Android O, so older versions skip both calls; the
         * channel is only changed here, not registered.
         */
        fun configureChannel(channel: NotificationChannel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                GraphicsApiHelpers.makeChannelPublic(channel)
                GraphicsApiHelpers.enableBadge(channel)
            }
        }
    }

    /**
     * The repositories that the older root component (GarrotecApplication_HiltComponents.ApplicationC)
     * hands out for notification work.
     */
    interface NotificationHelperEntryPoint {
        fun notificationRepository(): com.sydalin.garrotec.domain.repository.NotificationRepository
        fun myPracticesRepository(): com.sydalin.garrotec.domain.repository.MyPracticesRepository
        fun mentorLessonRepository(): com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository
    }
}
