/*
 * Callback-based contract for the reward, achievement, leaderboard, profile and follow operations.
 * Each operation takes its inputs plus a one-method callback. Every callback gets the parsed
 * response first and an Exception second, so success and failure arrive through the same call.
 * Most nested interfaces pair with one method below. UserProfileCallBack is shared by
 * fetchUserProfile and fetchUserProfileByIds, which differ only in the extra platformId argument.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.retrofit.models.ProfileVisibilityResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowersModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowingModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LeaderBoardReposnePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AchievementProgress;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.GenericRewardResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.RewardEventListResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.RewardLoggedResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.SaveUserDataPojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UpdateUserDetailBody;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement;

import java.util.List;

public interface RewardDataRepository {

    interface ProfileVisibleCallback {
        void onProfileVisibility(ProfileVisibilityResponsePojo response, Exception e);
    }

    /**
     * Used by updateUserDetails, so an update answers with the same UserProfileResponsePojo type
     * that UserProfileCallBack receives.
     */
    interface UserDetailsCallBack {
        void onUserDetails(UserProfileResponsePojo response, Exception exception);
    }

    /**
     * UnFollowCallBack and FollowCallBack both deliver a FollowModel, so a single handler type
     * could serve followUser and unfollowUser.
     */
    interface UnFollowCallBack {
        void onUnFollowed(FollowModel followModel, Exception e);
    }

    interface FollowCallBack {
        void onFollowed(FollowModel followModel, Exception e);
    }

    /**
     * FollowingsCallBack delivers a FollowingModel for fetchFollowings, and FollowersCallBack a
     * FollowersModel for fetchFollowers; both requests take a context string besides the user id.
     */
    interface FollowingsCallBack {
        void onFollowings(FollowingModel followingModel, Exception e);
    }

    interface FollowersCallBack {
        void onFollowers(FollowersModel followerModel, Exception e);
    }

    interface UserProfileCallBack {
        void onUserProfile(UserProfileResponsePojo userProfileResponse, Exception e);
    }

    interface SaveUserDataCallBack {
        void onUserDataSaved(GenericRewardResponse response, Exception e);
    }

    interface FetchLeaderBoardCallBack {
        void onLeaderBoard(LeaderBoardReposnePojo leaderBoardResponse, Exception e);
    }

    /**
     * UserAcheivementLogCallBack delivers a UserAchievement for fetchUserAchievement, while
     * AcheivementLogCallBack delivers an AchievementProgress for fetchAchievementProgress. The two
     * names are nearly alike and easy to swap.
     */
    interface UserAcheivementLogCallBack {
        void onUserAchievement(UserAchievement response, Exception e);
    }

    interface AcheivementLogCallBack {
        void onAchievementProgress(AchievementProgress response, Exception e);
    }

    interface RewardLogCallBack {
        void onRewardLogged(RewardLoggedResponse response, Exception e);
    }

    /**
     * Receives the reward events as a list rather than a single response object; fetchRewardEvents
     * takes no user id.
     */
    interface RewardDataCallback {
        void onRewardEvents(List<RewardEventListResponse> response, Exception e);
    }

    // Fetch Reward Events
    void fetchRewardEvents(RewardDataCallback rewardDataCallback);

    // Fetch User Achievement Progress
    void fetchAchievementProgress(String userId, AcheivementLogCallBack achievementLogCallBack);

    // FetchUser Achievement
    void fetchUserAchievement(String userId, UserAcheivementLogCallBack achievementLogCallBack);

    // Fetch leaderboard
    void fetchLeaderBoard(String userId, String contextType, FetchLeaderBoardCallBack callBack);

    // Save user data / reward points
    void saveUserData(SaveUserDataPojo saveUserDataPojo, SaveUserDataCallBack saveUserDataCallBack);

    // Fetch user profile
    void fetchUserProfile(String userId, UserProfileCallBack callBack);

    // Fetch user profile
    void fetchUserProfileByIds(String userId, String platformId, UserProfileCallBack callBack);

    // Fetch follow-users
    void fetchFollowers(String userId, String context, FollowersCallBack callBack);

    // Fetch followed-users
    void fetchFollowings(String userId, String context, FollowingsCallBack callBack);

    /**
     * The argument order is the target first, then the requesting user, as in unfollowUser. Both
     * are Strings, so swapping them still compiles.
     */
    void followUser(String toFollow, String followedBy, FollowCallBack callBack);

    void unfollowUser(String toUnfollow, String requestedBy, UnFollowCallBack callBack);

    void updateUserDetails(UpdateUserDetailBody updateUserDetailBody, UserDetailsCallBack callBack);
}
