/*
 * Declares the rewards, banner, survey option, mentor track and single challenge calls, most of
 * them returning flows of DataState. The last three members are default methods that forward to
 * getRewards, getBanners and getRedeemUserRewards.
 */
package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.data.network.mentor.MentorTrackResponse
import com.sydalin.garrotec.data.network.singing_survey.SurveyOptionsResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.banners.BannerDataModel
import com.sydalin.garrotec.domain.model.rewards.RedeemResponseModel
import com.sydalin.garrotec.domain.model.rewards.RewardsResponseModel
import com.sydalin.garrotec.domain.model.single_challenge.SingleChallengeModel
import kotlinx.coroutines.flow.Flow

interface RewardsRepository {
    /**
     * shouldFetchFromFirstPage false restarts the paged reward history from its first page.
     */
    suspend fun getRewards(shouldFetchFromFirstPage: Boolean): Flow<DataState<RewardsResponseModel>>
    suspend fun getBanners(): Flow<DataState<List<BannerDataModel>>>
    /**
     * Unlike the flow-based calls, these two return their response directly.
     */
    suspend fun fetchSurveyOptions(): SurveyOptionsResponse
    suspend fun fetchMentorTrack(): MentorTrackResponse
    /**
     * redeemReward below calls this with the rewards id as redeemType.
     */
    suspend fun getRedeemUserRewards(redeemType: String): Flow<DataState<RedeemResponseModel>>

    /**
     * The single challenge: the current one, an attempt at it, and moving attempts between users.
     */
    suspend fun getSingleChallenge(): Flow<DataState<SingleChallengeModel>>
    suspend fun updateChallengeAttempt(challengeId: String, starsEarned: Int?): Flow<DataState<Unit>>
    suspend fun transferAttempts(previousUserId: String?): Flow<DataState<Unit>>

     /**
      * Passes freshFetch on unchanged as shouldFetchFromFirstPage, so the default false reaches
      * getRewards as false.
      */
     suspend fun fetchRewards(freshFetch: Boolean = false): Flow<DataState<RewardsResponseModel>> = getRewards(freshFetch)
    suspend fun fetchBanners(): Flow<DataState<List<BannerDataModel>>> = getBanners()
    /**
     * orEmpty turns a null rewardsId into an empty string before it is passed as redeemType.
     */
    suspend fun redeemReward(rewardsId: String?): Flow<DataState<RedeemResponseModel>> = getRedeemUserRewards(rewardsId.orEmpty())
}
