/*
 * Routes Flurry push notifications through a broadcast so that a click is reported before the
 * notification's own action runs. handleFlurryMessage recognizes and logs a received message.
 * wrapClickPendingIntent tucks the notification's click action inside a broadcast to this
 * receiver. onReceive then logs the open and fires the saved action.
 */
package com.sydalin.garrotec.legacy.recievers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.marketing.messaging.FlurryMessaging;
import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.google.firebase.messaging.RemoteMessage;

import timber.log.Timber;

public class FlurryNotificationReceiver extends BroadcastReceiver {


    public FlurryNotificationReceiver() {
    }

    /**
     * Returns null when the message is not from Flurry or when any step throws, and callers can
     * pass that straight to wrapClickPendingIntent.
     */
    public static FlurryMessage handleFlurryMessage(RemoteMessage remoteMessage) {
        FlurryMessage flurryMessage = null;

        try {
            if (FlurryMessaging.isFlurryMessage(remoteMessage)) {
                flurryMessage = FlurryMessaging.getFlurryMessage(remoteMessage);
                FlurryMessaging.logNotificationReceived(flurryMessage);
                Timber.d("FLURRY MESSAGE => onReceieved");
            }
        } catch (Exception e) {
        }

        return flurryMessage;
    }

    public static PendingIntent wrapClickPendingIntent(Context context, PendingIntent pendingIntent
            , FlurryMessage flurryMessage, int notificationId) {

        // A non-Flurry notification keeps its own click action unchanged.
        if (flurryMessage == null)
            return pendingIntent;

        try {
            Intent intent = new Intent(context, FlurryNotificationReceiver.class);
            intent.putExtra("pending_intent", pendingIntent);
            intent.putExtra("flurry_message", flurryMessage);

            // The notification id is the request code, so two notifications get separate
            // broadcasts, and FLAG_UPDATE_CURRENT replaces the extras when an id is reused.
            return PendingIntent.getBroadcast(context
                    , notificationId
                    , intent
                    , PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            return pendingIntent;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PendingIntent pendingIntent = intent.getParcelableExtra("pending_intent");
            FlurryMessage flurryMessage = intent.getParcelableExtra("flurry_message");
            // The open is logged before send, so it is recorded even if the wrapped action then
            // fails; any exception lands in the catch and is only logged.
            FlurryMessaging.logNotificationOpened(flurryMessage);

            pendingIntent.send();
            Timber.d("FLURRY MESSAGE => onClicked");
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
