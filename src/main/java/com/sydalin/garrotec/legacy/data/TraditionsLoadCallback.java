/*
 * Receives traditions read from local storage. A non-empty list is forwarded with its exception,
 * while a null or empty list starts a DynamoDB fetch through TraditionsRemoteCallback.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.internal.Tradition;

import java.util.List;

class TraditionsLoadCallback implements CourseDataRepository.LoadTraditionsCallback {

    /**
     * Package-visible because TraditionsRemoteCallback and TraditionsCacheSaveCallback reach these
     * fields through loadCallback.
     */
    final AppDataRepositoryImpl repository;
    final CourseDataRepository.LoadTraditionsCallback callback;

    TraditionsLoadCallback(AppDataRepositoryImpl repository,
                           CourseDataRepository.LoadTraditionsCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onTraditionsLoaded(Exception exception, List<Tradition> traditions) {
        // The exception plays no part in choosing the branch, so an error with no data leads to
        // the remote fetch rather than to the caller.
        if (traditions == null || traditions.size() == 0) {
            // Nothing stored locally, fetch the traditions from the remote API ..
            repository.dynamoDbApi.fetchTraditions(new TraditionsRemoteCallback(this));
        } else {
            callback.onTraditionsLoaded(exception, traditions);
        }
    }

}
