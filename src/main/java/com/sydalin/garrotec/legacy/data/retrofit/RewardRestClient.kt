/*
 * Declares the Retrofit endpoints of the social server, covering follows, reward events, profiles,
 * achievements, the leaderboard and profile edits. Most calls post a LogEventBody, so one body
 * type carries the identifiers for following, profile views, achievement and leaderboard queries.
 * Only saving a user, toggling visibility and updating details send their own body types, and the
 * reward event list is a GET with no body. Each method returns an unsent Call for the caller to
 * execute or enqueue.
 */
package com.sydalin.garrotec.legacy.data.retrofit

import com.sydalin.garrotec.legacy.data.retrofit.models.ProfileVisibilityRequestPojo
import com.sydalin.garrotec.legacy.data.retrofit.models.ProfileVisibilityResponsePojo
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowModel
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowersModel
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowingModel
import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LeaderBoardReposnePojo
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AchievementProgress
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.GenericRewardResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.LogEventBody
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.RewardEventListResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.RewardLoggedResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.SaveUserDataPojo
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UpdateUserDetailBody
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Rewards, achievements, profiles and follows on the social server ("social_api_url").
 */
interface RewardRestClient {

    /**
     * Posts to /follow-user; the reply has the same FollowModel type as the unfollow call below,
     * so the same code can read both.
     */
    @POST("/follow-user")
    fun getFollowData(@Body logEventBody: LogEventBody): Call<FollowModel>

    @POST("/unfollow-user")
    fun getUnFollowData(@Body logEventBody: LogEventBody): Call<FollowModel>

    @POST("/log-reward-event")
    fun logRewardEvent(@Body logEventBody: LogEventBody): Call<RewardLoggedResponse>

    @POST("/save-user")
    fun saveUserData(@Body saveUserDataPojo: SaveUserDataPojo): Call<GenericRewardResponse>

    /**
     * The server answers with a JSON array, which the converter turns into a List; unlike the
     * other calls here, it sends no body.
     */
    @GET("/get-reward-events")
    fun getRewardEvents(): Call<List<RewardEventListResponse>>

    @POST("/get-user")
    fun viewUser(@Body logEventBody: LogEventBody): Call<UserProfileResponsePojo>

    @POST("/get-followers")
    fun getFollowers(@Body logEventBody: LogEventBody): Call<FollowersModel>

    @POST("/get-followings")
    fun getFollowings(@Body logEventBody: LogEventBody): Call<FollowingModel>

    /**
     * Pairs ProfileVisibilityRequestPojo with ProfileVisibilityResponsePojo; the reply carries a
     * message and a numeric message_code.
     */
    @POST("/toggle-profile-visibility")
    fun profileToggle(@Body profileVisibilityRequestPojo: ProfileVisibilityRequestPojo): Call<ProfileVisibilityResponsePojo>

    @POST("/get-achievement-progress")
    fun getAchievementProgress(@Body logEventBody: LogEventBody): Call<AchievementProgress>

    @POST("/get-user-achievement")
    fun getUserAchievement(@Body logEventBody: LogEventBody): Call<UserAchievement>

    @POST("/get-leaderboard")
    fun fetchLeaderBoard(@Body logEventBody: LogEventBody): Call<LeaderBoardReposnePojo>

    /**
     * Answers with UserProfileResponsePojo, the same type viewUser returns, so the reply can be
     * parsed like a profile view.
     */
    @POST("/update-user-details")
    fun updateUserDetails(@Body updateUserDetailBody: UpdateUserDetailBody): Call<UserProfileResponsePojo>
}
