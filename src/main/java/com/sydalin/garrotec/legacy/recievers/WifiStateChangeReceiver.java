/*
 * Logs Wi-Fi on and off transitions from the system's Wi-Fi state broadcast.
 */
package com.sydalin.garrotec.legacy.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import timber.log.Timber;

public class WifiStateChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("State of the wifi changed.");
        if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {

            // A missing state extra defaults to disabled, and every state but enabled, including
            // enabling and disabling, is logged as lost.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE
                    , WifiManager.WIFI_STATE_DISABLED);

            if(WifiManager.WIFI_STATE_ENABLED == state)
                Timber.d("The wifi connection connection was established");
            else
                Timber.d("The wifi connection connection was lost");

        }

    }
}
