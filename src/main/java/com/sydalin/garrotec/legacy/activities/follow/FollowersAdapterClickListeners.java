/*
 * Callbacks from follower rows to their host, each given the row's adapter position.
 */
package com.sydalin.garrotec.legacy.activities.follow;

public interface FollowersAdapterClickListeners
{
    void openProfile(int position);
    void followUser(int position);
    void unfollowUser(int position);
}
