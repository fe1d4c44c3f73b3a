/*
 * Entry point of the journey load. The local-storage result is handed to the caller if it has no
 * exception and at least one pathway. Otherwise a journey-step request goes to journeyRepository.
 * JourneyStepFetchCallback and JourneyCacheSaveCallback then cache the response and call
 * fetchUserJourney with the same journey id and callback.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.user_journey.GetJourneyStepRequest;
import com.sydalin.garrotec.legacy.internal.JourneyPathWay;

import java.util.List;

import timber.log.Timber;

public class UserJourneyFetchCallback implements CourseDataRepository.UserJourneyCallback {
    /**
     * Package-visible so the later callbacks in the chain can reach the repository, journey id and
     * caller.
     */
    final AppDataRepositoryImpl repository;
    final CourseDataRepository.UserJourneyCallback callback;
    final String journeyId;

    public UserJourneyFetchCallback(AppDataRepositoryImpl repository,
                             String journeyId,
                             CourseDataRepository.UserJourneyCallback callback) {
        this.repository = repository;
        this.journeyId = journeyId;
        this.callback = callback;
    }

    @Override
    public void onJourneyLoaded(List<JourneyPathWay> journeyPathWays, Exception exception) {
        if (exception == null && journeyPathWays.size() != 0) {
            Timber.d("The journey are already present in the local storage.");
            callback.onJourneyLoaded(journeyPathWays, null);
        } else {
            // The request carries the journey id, the signed-in user id from FirebaseUserAuth and
            // the fixed platform "android".
            GetJourneyStepRequest journeyStepRequest = new GetJourneyStepRequest();
            journeyStepRequest.setJourneyId(journeyId);
            journeyStepRequest.setUserId(FirebaseUserAuth.getInstance().getUserId());
            journeyStepRequest.setPlatform("android");
            repository.journeyRepository.getJourneySteps(journeyStepRequest, new JourneyStepFetchCallback(this));
        }
    }
}
