/*
 * Logs whether the device has a connected active network each time a connectivity broadcast
 * arrives; it only writes log lines and starts no work.
 */
package com.sydalin.garrotec.legacy.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import timber.log.Timber;

public class InternetStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without the connectivity service there is nothing to check, so the broadcast is ignored
        // without a log line.
        if(conn == null)
            return;

        NetworkInfo networkInfo = conn.getActiveNetworkInfo();

        // No active network at all is logged the same way as a dropped connection.
        if(networkInfo != null && networkInfo.isConnected()) {
            Timber.i("The internet connected. Trying to upload the files.");
            return;
        }
        Timber.i("The internet connection is lost.");
    }

}
