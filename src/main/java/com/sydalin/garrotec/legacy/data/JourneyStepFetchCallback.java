/*
 * Handles the remote journey-step response. An exception, or any message code other than 200, ends
 * the request with a null list. A 200 response is converted to JourneyPathWay rows keyed by the
 * journey detail id and written to local storage, and JourneyCacheSaveCallback continues from the
 * save.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.user_journey.GetJourneyStepResponse;
import com.sydalin.garrotec.legacy.internal.JourneyPathWay;

import java.util.List;

import timber.log.Timber;

class JourneyStepFetchCallback implements UserJourneyRepository.GetUserJourneyStepCallback {
    /**
     * Carries the repository, journey id and caller callback, which JourneyCacheSaveCallback reads
     * through this field.
     */
    final UserJourneyFetchCallback userCallback;

    JourneyStepFetchCallback(UserJourneyFetchCallback callback) {
        userCallback = callback;
    }

    @Override
    public void onResult(GetJourneyStepResponse response, Exception exception) {
        // Returning here means a failed step fetch never writes anything to local storage.
        if (exception != null) {
            userCallback.callback.onJourneyLoaded(null, exception);
            Timber.d("Exception in getting journey path.");
            return;
        }
        // When the message code is null, the message is reported as an exception.
        if (response.getMessageCode() != null) {
            // Only code 200 leads to conversion and caching. A code of 404, for example, surfaces
            // response.getMessage() wrapped in a plain Exception, the same as a null code.
            if (response.getMessageCode() == 200) {
                List<JourneyPathWay> journeyPathWays = userCallback.repository
                        .convertToJourneyPathWays(response.getPathway(), response.getJourneyDetail().getId());
                // Push the journey steps into the local storage ..
                userCallback.repository.localStorage.saveJourneyPathWays(journeyPathWays, new JourneyCacheSaveCallback(this, response));
            } else {
                userCallback.callback.onJourneyLoaded(null, new Exception(response.getMessage()));
            }
        } else {
            userCallback.callback.onJourneyLoaded(null, new Exception(response.getMessage()));
        }
    }


}
