/*
 * Handles the DynamoDB Shruti result. A non-empty list is saved to local storage, and
 * ShrutiCacheSaveCallback continues from there; anything else is reported straight to the caller.
 */
package com.sydalin.garrotec.legacy.data;

import com.amazonaws.AmazonClientException;
import com.sydalin.garrotec.legacy.data.api.DynamoDBApi;
import com.sydalin.garrotec.legacy.internal.Shruti;

import java.util.List;

import timber.log.Timber;

class ShrutiRemoteCallback implements DynamoDBApi.ShrutiDataCallback {
    final ShrutiLoadCallback loadCallback;

    ShrutiRemoteCallback(ShrutiLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onShrutisResult(List<Shruti> shrutis, AmazonClientException amazonClientException) {
        // The list decides the branch, not the exception. An empty or null list passes on whatever
        // AmazonClientException arrived, with a null list. A non-empty list is saved even if an
        // exception came with it.
        if (shrutis == null || shrutis.size() == 0) {
            Timber.d("Shruti list from the API is empty ..");
            loadCallback.callback.onShrutisLoaded(amazonClientException, null);
        } else {
            loadCallback.repository.localStorage.saveShrutis(shrutis, new ShrutiCacheSaveCallback(this));
        }
    }
}
