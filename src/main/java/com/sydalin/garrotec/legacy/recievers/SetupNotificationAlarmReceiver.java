/*
 * Schedules or cancels a repeating alarm that broadcasts to ShowNotificationReceiver, chosen by an
 * int action code in the incoming intent: 0 cancels and 1 schedules. onReceive fills the shared
 * AlarmManager, Intent and PendingIntent fields before dispatching, so cancelAlarm and setAlarm
 * depend on it having run first.
 */
package com.sydalin.garrotec.legacy.recievers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import timber.log.Timber;

public class SetupNotificationAlarmReceiver extends BroadcastReceiver {

    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;
    public Intent alarmIntent;

    public final void cancelAlarm() {
        Timber.i("Removing the alarm");
        alarmManager.cancel(pendingIntent);
    }

    public final void setAlarm() {
        Timber.i("Setting up the alarm");
        Calendar calendar = Calendar.getInstance();

        // Starts from now, zeroes the minutes and seconds, sets 8 AM on today's date and then
        // moves one day on. A call at 3 PM on the 10th therefore first fires at 8:00 AM on the
        // 11th.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.AM_PM, Calendar.AM);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        /* The total duration of 15 days */
        long durationMillis = (long) 15 * 24 * 60 * 60 * 1000;

        // The repeat interval works out to 15 × 86,400,000 = 1,296,000,000 ms, and RTC_WAKEUP
        // wakes the device at that wall-clock time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), durationMillis, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra yields -1, which the check below treats as no action.
        int action_code = intent.getIntExtra("com.sydalin.garrotec.legacy.recievers.SetupNotificationAlarmReceiver.ACTION_NAME", -1);

        if(action_code < 0) {
            Timber.i("Correct action has not been mentioned. Returning");
            return;
        }

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmIntent = new Intent(context, ShowNotificationReceiver.class);
        // Request code 0 and the same target intent are rebuilt on every call, so the
        // PendingIntent used to cancel matches the one set earlier.
        pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

        Timber.i("Received broadcast with action code: " + action_code);
        switch (action_code) {
            case 0:
                cancelAlarm();
                break;
            case 1:
                setAlarm();
                break;
            default:
                Timber.i("The action code is not yet supported");
                /* nothing to do here. */
        }

    }
}
