/*
 * First step of reward loading. An exception from the reward data repository goes straight to the
 * caller. Otherwise the responses are converted by the repository and saved to local storage, and
 * RewardCacheSaveCallback continues from the save result.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.retrofit.models.reward.RewardEventListResponse;

import java.util.List;

import timber.log.Timber;

class RewardEventsCallback implements RewardDataRepository.RewardDataCallback {
    /**
     * Package-visible because RewardCacheSaveCallback uses both fields to re-fetch rewards and
     * reach the caller.
     */
    final AppDataRepositoryImpl repository;
    final CourseDataRepository.LoadRewardsCallback callback;

    RewardEventsCallback(AppDataRepositoryImpl repository,
                         CourseDataRepository.LoadRewardsCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onRewardEvents(List<RewardEventListResponse> rewardEventListResponses, Exception exception) {
        // Returning here keeps a failed fetch from writing anything to storage.
        if (exception != null) {
            callback.onRewardsLoaded(null, exception);
            Timber.d("Exception in getting rewards.");
            return;
        }
        repository.localStorage.saveRewards(repository.convertRewardEvents(
                rewardEventListResponses), new RewardCacheSaveCallback(this));
    }
}
