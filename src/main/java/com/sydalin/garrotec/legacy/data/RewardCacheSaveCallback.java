/*
 * Runs after the converted reward events are saved to local storage. On success it refreshes the
 * stored "social_api_url_hash" value and asks the repository to fetch rewards again with the
 * caller's callback. A failed save sends a null result and the SQLException to the caller.
 */
package com.sydalin.garrotec.legacy.data;

import android.database.SQLException;

import com.sydalin.garrotec.GarrotecApplication;

import timber.log.Timber;

class RewardCacheSaveCallback implements LocalStorage.SaveCallback {
    private final RewardEventsCallback parent;

    RewardCacheSaveCallback(RewardEventsCallback callback) {
        parent = callback;
    }

    @Override
    public void onSaved(boolean success, SQLException exception) {
        if (success) {
            Timber.d("Success caching rewards events ..");
            // The remote config value is kept both in the static GarrotecApplication field and in
            // shared preferences, where apply() writes it asynchronously.
            GarrotecApplication.socialApiUrlHash = parent.repository.remoteConfigRepository.getString("social_api_url_hash");
            GarrotecApplication.sharedPreferences.edit().putString("social_api_url_hash", GarrotecApplication.socialApiUrlHash).apply();
            parent.repository.fetchRewards(parent.callback);
        } else {
            Timber.d("Exception in caching the rewards to storage .." + exception);
            parent.callback.onRewardsLoaded(null, exception);
        }
    }

}
