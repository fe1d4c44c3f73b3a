/*
 * Turns incoming push messages from one configured sender into system notifications and registers
 * refreshed push tokens. For message text and state, onMessageReceived relies on a lazily created
 * shared NotificationHelper and three of its shared collections, seenIds, channelLimits and
 * pendingNotifications, all keyed by the message's numeric identifier. Those collections persist
 * across messages, so repeated messages with one identifier yield aggregated review texts instead
 * of separate ones. onNewToken sends the token to the server on a background coroutine and stores
 * it locally through AppDataRepositoryImpl; the companion's sendTokenToServer reuses that path for
 * tokens fetched elsewhere.
 */
package com.sydalin.garrotec.legacy.services

import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.recievers.NotificationCancelListener
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity

import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * SupervisorJob keeps one failed token upload from cancelling later launches in this scope,
     * and Dispatchers.IO keeps the repository work off the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // This set is shared through NotificationHelper, so an identifier recorded here stays seen
        // for later messages until something else clears it.
        val seenIds : MutableSet<Int> = NotificationHelper.seenIds
        var channel: String?
        if (NotificationHelper.instance == null) {
            NotificationHelper.instance = (NotificationHelper(this))
        }

        val helper = NotificationHelper.instance!!
        // Messages from any other sender are ignored, because nothing below runs unless the sender
        // equals the firebase_notifs_sender_id string resource.
        if (remoteMessage.from != null && remoteMessage.getFrom() == helper!!.context!!.getString(R.string.firebase_notifs_sender_id)) {
            val messageData = remoteMessage.data
            val remoteMsgNotification = remoteMessage.notification
            // A message carrying both "custom" and "alert" keys is dropped without building any
            // notification.
            if (messageData.containsKey("custom") && messageData.containsKey("alert"))
            {
                Timber.d("This message is from one signal. Returning from here ..." )
                return
            }
            // The category is always filled in, so the category block below always runs; any value
            // other than the two review categories keeps the raw "body" text.
            if(!messageData.containsKey("NOTIFICATION_CATEGORY"))
            {
                messageData["NOTIFICATION_CATEGORY"] = "default"
            }
            if(!messageData.containsKey("NOTIFICATION_IDENTIFIER"))
            {
                // Without an identifier, the message gets a random one from 0 to 99999, so it is
                // unlikely to merge with earlier messages.
                messageData["NOTIFICATION_IDENTIFIER"] = Random().nextInt(100000).toString()

            }
            var notificationId = 0
            if(messageData["NOTIFICATION_IDENTIFIER"] != null)
            {
                try {
                    // A non-numeric identifier such as "abc" is logged and leaves notificationId
                    // at 0, so every such message shares key 0.
                    notificationId = messageData["NOTIFICATION_IDENTIFIER"]!!.toInt()
                } catch (e: NumberFormatException) {
                    // Handle the exception when the string is not a valid integer.
                    Timber.d("Exception in getting the notification id")
                }
            }
            // randomNumber always equals notificationId here, and it is the single key used for
            // channelLimits, pendingNotifications, the delete intent and the posted notification.
            var randomNumber = notificationId
            if(messageData.containsKey("ARG_USER_ID"))
            {
                // channelLimits maps an identifier to the set of distinct ARG_USER_ID values seen
                // for it. put stores the same set again and returns it, and add then extends it. A
                // repeated user does not grow the set, so users A, B, A under identifier 42 give
                // size 2.
                if(NotificationHelper.channelLimits.containsKey(notificationId))
                {
                    NotificationHelper.channelLimits.put(randomNumber, NotificationHelper.channelLimits[notificationId]!!)!!.add(messageData["ARG_USER_ID"])

                }
                else
                {
                    var set = mutableSetOf<String?>()
                    set.add(messageData["ARG_USER_ID"]!!)
                    NotificationHelper.channelLimits.set(randomNumber,set)
                }

            }
            // These three fields are overwritten on each accepted message and become null when the
            // message lacks the key.
            GlobalRepository.getInstance().utmMedium = messageData["utm_medium"]
            GlobalRepository.getInstance().utmSource = messageData["utm_source"]
            GlobalRepository.getInstance().utmCampaign = messageData["utm_campaign"]
            // When both a data map and a notification payload are present, the helper builds from
            // the payload on the CHANNEL_ID channel and passes the data map and the payload body
            // on.
            if (!messageData.isEmpty() && remoteMsgNotification != null) {
                helper!!.handleDataMessage(
                    helper!!.buildNotification(
                        remoteMsgNotification,
                        messageData["CHANNEL_ID"], randomNumber
                    ), messageData, randomNumber, remoteMsgNotification!!.body
                )
            } else if (!messageData.isEmpty() && remoteMsgNotification == null) {

                Timber.d("Inside handleDataPayload")
                // A data-only message posts something only when DATA_NOTIF_TYPE is "SHOW_NOTIF";
                // every other data-only message is dropped.
                if(messageData["DATA_NOTIF_TYPE"] != null && messageData["DATA_NOTIF_TYPE"]=="SHOW_NOTIF")
                {
                    val title: String? = messageData["title"]
                    var message: String? = messageData["body"]
                    val notificationCategory = messageData["NOTIFICATION_CATEGORY"]
                    notificationCategory?.let {
                        if( it == "thank_you_for_review"){
                            // A repeat of a seen identifier picks its text from the number of
                            // distinct users. Two users give the "double" string. Four users give
                            // the "multiple" string with a count of 3, which is the size minus
                            // one. One user, or no entry at all, gives the "single" string.
                            if(seenIds.contains(notificationId))
                            {
                                if (NotificationHelper.channelLimits.containsKey(randomNumber)){
                                    if (NotificationHelper.channelLimits[randomNumber]?.size!! > 1){
                                        if(NotificationHelper.channelLimits[randomNumber]?.size == 2){
                                            message =  helper.context!!.getString(R.string.thanks_on_review_notif_double,messageData["ARG_USER_NAME"])

                                        }else{
                                            message =  helper.context!!.getString(R.string.thanks_on_review_notif_multiple,messageData["ARG_USER_NAME"],(NotificationHelper.channelLimits[randomNumber]?.size?.minus(
                                                1
                                            )))

                                        }
                                    }else{
                                        message =  helper.context!!.getString(R.string.thanks_on_review_notif_single,messageData["ARG_USER_NAME"],messageData["ARG_NAME"])
                                    }
                                }else{
                                    message =  helper.context!!.getString(R.string.thanks_on_review_notif_single,messageData["ARG_USER_NAME"],messageData["ARG_NAME"])
                                }
                                // pendingNotifications counts how many messages have arrived for
                                // this identifier, starting at 1 on the first.
                                if(NotificationHelper.pendingNotifications!!.containsKey(randomNumber))
                                {
                                    NotificationHelper.pendingNotifications!!.set(randomNumber,NotificationHelper.pendingNotifications!![randomNumber]!!+1)

                                }
                                else{
                                    NotificationHelper.pendingNotifications!!.set(randomNumber,1)
                                }
                            }
                            else{
                                // On the first message for an identifier, the single-user text is
                                // used, the identifier is marked as seen and its pending count
                                // starts at 1.
                                message =  helper.context!!.getString(R.string.thanks_on_review_notif_single,messageData["ARG_USER_NAME"],messageData["ARG_NAME"])
                                seenIds.add(notificationId)
                                NotificationHelper.pendingNotifications!!.set(randomNumber,1)
                            }
                        } else if (it == "review_on_submission") {
                            var count = 1

                            if (seenIds.contains(notificationId)) {
                                if (NotificationHelper.pendingNotifications!!.containsKey(randomNumber)) {
                                    // count is the stored pending count plus one, so a third
                                    // message with pending at 2 shows 3 in the "multiple" text,
                                    // and the stored count is then raised to 3 to match.
                                    count = NotificationHelper.pendingNotifications!![randomNumber]!! + 1
                                }
                                message = helper.context!!.getString(
                                    R.string.review_on_submission_notif_multiple,count,messageData["ARG_NAME"])

                                if(NotificationHelper.pendingNotifications!!.containsKey(randomNumber))
                                {
                                    NotificationHelper.pendingNotifications!!.set(randomNumber,NotificationHelper.pendingNotifications!![randomNumber]!!+1)

                                }
                                else{
                                    NotificationHelper.pendingNotifications!!.set(randomNumber,1)
                                }
                            } else {
                                message = helper.context!!.getString(
                                    R.string.review_on_submission_notif_single,
                                    messageData["ARG_USER_NAME"],
                                    messageData["ARG_NAME"]
                                )
                                seenIds.add(notificationId)
                                NotificationHelper.pendingNotifications!!.set(randomNumber,1)
                            }
                        }
                    }
                    channel= messageData["CHANNEL_ID"]

                    val intent : Intent?

                    intent = Intent(helper!!.context, SplashScreenActivity::class.java)
                    // The splash screen reads this extra to know the app was opened from a
                    // notification, and CLEAR_TOP removes activities stacked above it.
                    intent.putExtra("AbstractGarrotecActivity.ARG_LAUNCHED_BY_NOTIF", true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    // Pending intent is needed when notification is clicked, to start activity
                    val contentIntent = PendingIntent.getActivity(
                        helper!!.context, 0,
                        intent, PendingIntent.FLAG_IMMUTABLE
                    )

                    val requestCode =
                        NotificationCancelListener.requestCode
                    // The dismissal intent is built from randomNumber, the same key that holds
                    // this identifier's user set and pending count.
                    val deleteIntent: PendingIntent? =
                        NotificationCancelListener.createCancelIntent(
                            randomNumber,
                            helper!!.context
                        )

                    val defaultSoundUri: Uri? =
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                    val notificationBuilder: NotificationCompat.Builder
                    // Only "user_follow_notification" gets its own channel; a missing or other
                    // CHANNEL_ID falls back to "channel_general". Apart from the channel name,
                    // both branches build the notification the same way.
                    if(channel!=null && channel== "user_follow_notification")
                    {

                        notificationBuilder =
                            NotificationCompat.Builder(
                                helper!!.context,
                                "user_follow_notification"
                            )
                        notificationBuilder.setAutoCancel(true)
                        notificationBuilder.setSound(defaultSoundUri)
                        notificationBuilder.setSmallIcon(R.drawable.ic_garrotec_notification)
                        notificationBuilder.setContentIntent(contentIntent)
                        notificationBuilder.setDeleteIntent(deleteIntent)
                        notificationBuilder.setContentTitle(title)
                        notificationBuilder.setContentText(message)
                        // BigTextStyle lets a long aggregated review text expand in full instead
                        // of being cut to one line.
                        val bigText: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
                        bigText.bigText(message)
                        notificationBuilder.setStyle(bigText)
                    }
                    else{
                        notificationBuilder =
                            NotificationCompat.Builder(
                                helper!!.context,
                                "channel_general"
                            )
                        notificationBuilder.setAutoCancel(true)
                        notificationBuilder.setSound(defaultSoundUri)
                        notificationBuilder.setSmallIcon(R.drawable.ic_garrotec_notification)
                        notificationBuilder.setContentIntent(contentIntent)
                        notificationBuilder.setDeleteIntent(deleteIntent)
                        notificationBuilder.setContentTitle(title)
                        notificationBuilder.setContentText(message)
                        val bigText: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
                        bigText.bigText(message)
                        notificationBuilder.setStyle(bigText)
                    }

                    // The message text may have been replaced above, so the computed text is
                    // passed on and not the raw "body".
                    helper!!.handleDataMessage(
                        notificationBuilder,
                        messageData,
                        randomNumber,
                        message
                    )
                }



            } else if (remoteMsgNotification != null) {
                Timber.d("Inside handleNotifPayload")
                helper!!.showNotification(
                    helper!!.buildNotification(
                        remoteMsgNotification,
                        "channel_general", 0
                    ), 0, null
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        // An empty token skips the server upload, but the local save below still runs with it.
        if (token.isNullOrEmpty()) {
            Timber.e("FCM token is null or empty")
        } else {
            // Use coroutine to call suspend function
            scope.launch {
                try {
                    // Prepare and send the token to the server
                    val userData = SaveUserData().apply {
                        firebaseToken = token
                        platform = "android"
                        // The server record pairs the token with the platform name and the app's
                        // version code.
                        appVersion= EnvironmentConfig.getVersionCode()
                    }

                    val userDataRepository = UserDataRepositoryProvider.getRepository()
                    val saveFlow = userDataRepository.saveUserData(userData)
                    // Every state the repository emits is only logged; errors thrown while
                    // collecting are caught below, so a failed upload does not escape the
                    // coroutine.
                    saveFlow.collect{
                        dataState ->

                        when (dataState) {
                            is DataState.Success -> Timber.d("Saving user data: Success")
                            is DataState.Error   -> Timber.e(dataState.exception, "Error saving user data")
                            is DataState.Loading -> Timber.d("Saving user data: Loading")
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Error during sendRegistrationToServer")
                }
            }
        }
        try {
            // Store the token locally using AppDataRepository
            val appDataRepository = AppDataRepositoryImpl.getInstance() as AppDataRepositoryImpl
            appDataRepository.saveFirebaseToken({ _, e ->
                if (e != null) Timber.e(e, "Error saving Firebase token")
            }, token)
        } catch (e: Exception) {
            Timber.e(e, "Error saving Firebase token")
        }

    }

    /**
     * sendTokenToServer constructs a new service object directly, so its upload runs in that
     * object's own scope rather than one belonging to a service the system started.
     */
    companion object {
        /**
         * Sends a token the caller fetched itself (the sign-up screen after login) to the server
         * and stores it, as onNewToken does for a token from the service.
         */
        @JvmStatic
        fun sendTokenToServer(token: String) = MyFirebaseMessagingService().onNewToken(token)
    }
}
