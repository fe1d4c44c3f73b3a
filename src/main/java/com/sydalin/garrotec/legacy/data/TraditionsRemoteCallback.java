/*
 * Handles the DynamoDB traditions result. A non-empty list is converted from the DynamoDB model to
 * internal Tradition objects and saved, and TraditionsCacheSaveCallback continues from there. A
 * null or empty list reports the AmazonClientException to the caller with a null list.
 */
package com.sydalin.garrotec.legacy.data;

import com.amazonaws.AmazonClientException;
import com.sydalin.garrotec.legacy.data.api.DynamoDBApi;
import com.sydalin.garrotec.legacy.dynamodb.model.Tradition;

import java.util.List;

class TraditionsRemoteCallback implements DynamoDBApi.TraditionsDataCallback {

    final TraditionsLoadCallback loadCallback;

    TraditionsRemoteCallback(TraditionsLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onTraditionDataLoaded(List<Tradition> traditions, AmazonClientException exception) {
        if (traditions == null || traditions.size() == 0) {
            loadCallback.callback.onTraditionsLoaded(exception, null);
        } else {
            LocalStorage storage = loadCallback.repository.localStorage;
            // The fully qualified type separates the internal Tradition from the imported DynamoDB
            // model of the same simple name.
            List<com.sydalin.garrotec.legacy.internal.Tradition> traditionList =
                    DynamoDBUtils.convertTraditions(traditions);
            storage.saveTraditions(traditionList, new TraditionsCacheSaveCallback(this));
        }
    }

}
