package com.sydalin.garrotec.legacy.activities.follow;

import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowersModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowingModel;

/**
 * Screen callbacks driven by the presenter, which posts every result to the main thread before
 * calling hideLoading.
 */
public interface FollowContract$View {
    void showLoading();

    void showNoFollowers();

    void showFollowings(FollowingModel followings);

    void showError();

    void showFollowers(FollowersModel followingsList);

    void hideLoading();
}
