// Stand-in for Flurry marketing messaging (com.flurry.android:marketing, not served): recognises a
// push whose data has Flurry's "fl." keys and keeps its data; the receipt and open reports are
// logged here only, as there is no analytics service to send them to.
package com.flurry.android.marketing.messaging;

import android.os.Bundle;
import android.util.Log;

import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FlurryMessaging {
    public static boolean isFlurryMessage(RemoteMessage message) {
        for (String key : message.getData().keySet()) {
            if (key.startsWith("fl.")) {
                return true;
            }
        }
        return false;
    }

    public static FlurryMessage getFlurryMessage(RemoteMessage message) {
        Bundle data = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        return new FlurryMessage(data);
    }

    public static void logNotificationReceived(FlurryMessage message) {
        Log.d("FlurryMessaging", "received " + message);
    }

    public static void logNotificationOpened(FlurryMessage message) {
        Log.d("FlurryMessaging", "opened " + message);
    }
}
