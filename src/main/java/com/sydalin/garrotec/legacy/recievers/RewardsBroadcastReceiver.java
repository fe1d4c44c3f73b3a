/*
 * Handles a tap on the reward notification by rebroadcasting an in-app signal with action
 * on_click_reward_notification_broadcast through LocalBroadcastManager, then removing the
 * notification.
 */
package com.sydalin.garrotec.legacy.recievers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydalin.garrotec.legacy.services.NotificationHelper;

import timber.log.Timber;

public class RewardsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("ON_CLICK_REWARD_NOTIFICATION_BROADCAST :=> onReceive");

        Intent onClickRewardNotificationBroadcast = new Intent();
        onClickRewardNotificationBroadcast.setAction("on_click_reward_notification_broadcast");

        /* it makes sure to send that receiver only to application */
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(onClickRewardNotificationBroadcast);

        // The local broadcast is queued before the notification is cancelled, so listeners are
        // signalled even if cancelling throws.
        cancelRewardNotification(context);
    }

    public void cancelRewardNotification(Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels by the int value of NotificationHelper.REWARD_NOTIFICATION_ID, so the reward
        // notification is removed only if it was posted under that same id.
        notificationManager.cancel(NotificationHelper.REWARD_NOTIFICATION_ID.intValue());
    }
}
