package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;

import java.util.List;

/**
 * the psds range fetch callback
 */
public class PsdsRangeCallback implements PractiseDataRepository.PSDsDataCallback{
    /**
     * The task that started the fetch. Its repository and callback are only read, never replaced.
     */
    private final PsdsRangeFetchTask owner;

    public PsdsRangeCallback(PsdsRangeFetchTask owner) {
        this.owner = owner;
    }

    /**
     * Hands the result of {@link PsdsRangeFetchTask#run()} to the task's callback.
     * @param data of the specified range
     * @param e raised by the fetch, if any
     */
    @Override
    public void onLoaded(Exception e, List<?> data) {
        // Delivery goes through the repository rather than straight to owner.callback. The
        // repository decides how data and e, including a failed or empty result, reach the caller.
        AppDataRepositoryImpl.deliverPsdsResult(owner.repository, owner.callback, data, e);
    }
}
