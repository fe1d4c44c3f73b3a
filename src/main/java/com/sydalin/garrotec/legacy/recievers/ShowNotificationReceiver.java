/*
 * Reacts to the alarm broadcast by opening the app's private shared preferences file under its
 * fixed name; nothing is read or written.
 */
package com.sydalin.garrotec.legacy.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShowNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getSharedPreferences("com.sydalin.garrotec.GARROTEC_SHARED_PREFERENCES"
                , Context.MODE_PRIVATE);
    }

}
