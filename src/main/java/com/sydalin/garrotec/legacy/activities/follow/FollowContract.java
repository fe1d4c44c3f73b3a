/*
 * Contract between a follow list view and its presenter: the presenter's loadFollows asks for a
 * user's follow data, which the view shows through its loading, empty, error and list callbacks.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowersModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowingModel;

public interface FollowContract {

    public interface View {
        void showLoading();

        void showNoFollowers();

        void showFollowings(FollowingModel followings);

        void showError();

        void showFollowers(FollowersModel followingsList);

        void hideLoading();
    }

    public interface Presenter
    {
        void loadFollows(final String userId, int isFollower);
    }
}
