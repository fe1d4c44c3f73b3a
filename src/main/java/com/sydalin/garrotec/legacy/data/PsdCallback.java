package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;

/**
 * the callback for the psd fetch
 */
public class PsdCallback implements PractiseDataRepository.PSDDataCallback{
    private final PsdFetchTask owner;

    public PsdCallback(PsdFetchTask owner) {
        this.owner = owner;
    }

    /**
     * Response for the call in {@link PsdFetchTask#run()}
     * @param data is for the specific key
     * @param e is an exception generated during the fetch.
     */
    @Override
    public void onLoaded(PractiseSessionDetails data, Exception e) {
        // data and e are forwarded as given. The repository, not this class, chooses how a failed
        // or missing result reaches the caller.
        AppDataRepositoryImpl.deliverPsdResult(owner.repository, owner.callback, data, e);
    }
}
