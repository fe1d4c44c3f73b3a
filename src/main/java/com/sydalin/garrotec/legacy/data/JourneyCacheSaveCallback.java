/*
 * Finishes the journey-step caching chain. When the converted pathways are saved to local storage,
 * it calls the repository's fetchUserJourney again with the original journey id and caller
 * callback. A failed save ends the request with a null list and the SQLException.
 */
package com.sydalin.garrotec.legacy.data;

import android.database.SQLException;

import com.sydalin.garrotec.legacy.data.user_journey.GetJourneyStepResponse;

import timber.log.Timber;

class JourneyCacheSaveCallback implements LocalStorage.SaveCallback {

    private final JourneyStepFetchCallback stepCallback;
    private final GetJourneyStepResponse response;


    JourneyCacheSaveCallback(JourneyStepFetchCallback stepCallback, GetJourneyStepResponse response) {
        this.stepCallback = stepCallback;
        this.response = response;
    }

    @Override
    public void onSaved(boolean success, SQLException exception) {
        if (success) {
            response.getJourneyDetail();
            // The caller gets the pathways as re-read from local storage, not the ones held in the
            // response.
            stepCallback.userCallback.repository.fetchUserJourney(
                    stepCallback.userCallback.journeyId,
                    stepCallback.userCallback.callback);
        } else {
            Timber.d("Exception in caching the journey to storage .." + exception);
            stepCallback.userCallback.callback.onJourneyLoaded(
                    null, exception);
        }
    }

}
