/*
 * Last step of the traditions load. After the remote traditions are written to local storage, it
 * calls fetchTraditions again with the caller's callback so the data comes from storage. A failed
 * write reports the SQLException and a null list.
 */
package com.sydalin.garrotec.legacy.data;

import android.database.SQLException;

import timber.log.Timber;

class TraditionsCacheSaveCallback implements LocalStorage.SaveCallback {

    private final TraditionsRemoteCallback remoteCallback;

    TraditionsCacheSaveCallback(TraditionsRemoteCallback remoteCallback) {
        this.remoteCallback = remoteCallback;
    }

    @Override
    public void onSaved(boolean success, SQLException exception) {
        if (success) {
            Timber.d("Successfully inserted the values");
            remoteCallback.loadCallback.repository.fetchTraditions(
                    remoteCallback.loadCallback.callback);
        } else {
            Timber.d("Error in inserting values");
            remoteCallback.loadCallback.callback.onTraditionsLoaded(exception, null);
        }
    }

}
