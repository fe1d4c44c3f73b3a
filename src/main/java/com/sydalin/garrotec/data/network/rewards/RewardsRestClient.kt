/*
 * Retrofit interface whose suspend functions each POST a request object as the body to a relative
 * path and return the parsed response. Beyond rewards, it also covers banners, singing-motive
 * survey options, the mentor track tag and single-challenge state. Calls must run from a
 * coroutine, and Retrofit throws an HttpException on a non-2xx status instead of returning a
 * response.
 */
package com.sydalin.garrotec.data.network.rewards

import com.sydalin.garrotec.data.network.single_challenge.ApiResponse
import com.sydalin.garrotec.data.network.single_challenge.GetSingleChallengeRequest
import com.sydalin.garrotec.data.network.single_challenge.GetSingleChallengeResponse
import com.sydalin.garrotec.data.network.single_challenge.TransferChallengeAttemptsRequest
import com.sydalin.garrotec.data.network.single_challenge.UpdateSingleChallengeAttemptRequest
import com.sydalin.garrotec.data.network.banners.GetBannerDataRequest
import com.sydalin.garrotec.data.network.banners.GetBannerDataResponse
import com.sydalin.garrotec.data.network.mentor.MentorTrackRequest
import com.sydalin.garrotec.data.network.mentor.MentorTrackResponse
import com.sydalin.garrotec.data.network.singing_survey.SingingMotiveOptionsRequest
import com.sydalin.garrotec.data.network.singing_survey.SurveyOptionsResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RewardsRestClient {
    
    @POST ("get-banner-data")
    suspend fun getBannerData(
        @Body request: GetBannerDataRequest
    ): GetBannerDataResponse

    
    @POST ("get-user-rewards-data")
    suspend fun getRewards(
        @Body request: GetUserRewardsDataRequest
    ): GetUserRewardsDataResponse

    
    /**
     * The response returns balanceCredit and the full redeem option list along with the message
     * code.
     */
    @POST ("redeem-user-rewards")
    suspend fun redeemUserRewards(
        @Body request: RedeemUserRewardsRequest
    ): RedeemUserRewardsResponse

    
    /**
     * The request is a motive options request, while the result is parsed as SurveyOptionsResponse
     * from the singing_survey package.
     */
    @POST ("get-categorised-user-motives")
    suspend fun getUserMotiveForSinging(
        @Body request: SingingMotiveOptionsRequest
    ): SurveyOptionsResponse

    
    @POST ("get-ab-track")
    suspend fun getMentorTrackTag(
        @Body request: MentorTrackRequest
    ): MentorTrackResponse


    /**
     * The current single challenge: the lesson to sing, the attempts left and the time until the
     * next one.
     */
    @POST ("get-single-challenge")
    suspend fun getSingleChallenge(
        @Body request: GetSingleChallengeRequest
    ): GetSingleChallengeResponse


    /**
     * Returns the generic ApiResponse rather than a dedicated type, as transferChallengeAttempts
     * below also does.
     */
    @POST ("update-single-challenge-attempt")
    suspend fun updateSingleChallengeAttempt(
        @Body request: UpdateSingleChallengeAttemptRequest
    ): ApiResponse


    /**
     * Moves the attempts an anonymous user made to the account the user then signed in with.
     */
    @POST ("transfer-challenge-attempts")
    suspend fun transferChallengeAttempts(
        @Body request: TransferChallengeAttemptsRequest
    ): ApiResponse
}
