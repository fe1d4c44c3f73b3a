/*
 * Final step of the Shruti load. A successful save of the remote list calls fetchShrutis again
 * with the caller's callback, so the result is read from local storage. A failed save reports the
 * SQLException with a null list.
 */
package com.sydalin.garrotec.legacy.data;

import android.database.SQLException;

import timber.log.Timber;

class ShrutiCacheSaveCallback implements LocalStorage.SaveCallback {
    private final ShrutiRemoteCallback remoteCallback;

    ShrutiCacheSaveCallback(ShrutiRemoteCallback remoteCallback) {
        this.remoteCallback = remoteCallback;
    }

    @Override
    public void onSaved(boolean success, SQLException exception) {
        if (success) {
            Timber.d("Saving of shrutis to local data is a success ..");
            remoteCallback.loadCallback.repository.fetchShrutis(remoteCallback.loadCallback.callback);
        } else {
            Timber.d("Error writing the shrutis to local storage ..");
            remoteCallback.loadCallback.callback.onShrutisLoaded(exception, null);
        }
    }
}
