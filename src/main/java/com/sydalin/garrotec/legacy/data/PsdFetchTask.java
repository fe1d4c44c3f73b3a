package com.sydalin.garrotec.legacy.data;

import timber.log.Timber;

/**
 * The Psd fetch task
 */
public class PsdFetchTask implements Runnable{

    final PractiseDataRepository.PSDDataCallback callback;
    final String key;
    /**
     * The lookup uses key and psdId together.
     */
    final long psdId;
    final AppDataRepositoryImpl repository;


    /**
     * @param key of the fetch
     * @param psdId id of the object
     * @param callback result of the fetch
     */
    PsdFetchTask(AppDataRepositoryImpl repository, String key, long psdId, PractiseDataRepository.PSDDataCallback callback){
        this.repository = repository;
        this.key = key;
        this.psdId = psdId;
        this.callback = callback;
    }

    @Override
    public void run() {
        Timber.d("@@ Got the call to get the PSDs");
        // PsdCallback reads repository and callback from this task when the result arrives, so
        // these fields must stay package-visible.
        repository.localStorage.
                fetchPsd(key, psdId, new PsdCallback(this));
    }
}
