package com.sydalin.garrotec.legacy.activities.follow;

public interface FollowContract$Presenter
{
    /**
     * isFollower 0 loads the users being followed; any other value loads the followers.
     */
    void loadFollows(final String userId, int isFollower);
}
