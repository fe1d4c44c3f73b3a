/*
 * Callbacks a singer profile screen implements: showing a fetched profile or achievement, toggling
 * its loading state, and reacting to a load error or a follow change.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement;

public interface SingerProfileContract {

    /**
     * View for the follow activity
     */
    public interface View {
        void showProfile(UserProfileResponsePojo userProfile);

        void setLoading(boolean isLoading);

        void onLoadError();

        void onFollowChanged();
        void showAchievement(UserAchievement achievement);
    }
}
