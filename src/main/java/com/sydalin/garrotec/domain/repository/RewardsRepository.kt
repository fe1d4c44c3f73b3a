package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.data.network.mentor.MentorTrackResponse
import com.sydalin.garrotec.data.network.singing_survey.SurveyOptionsResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.banners.BannerDataModel
import com.sydalin.garrotec.domain.model.rewards.RedeemResponseModel
import com.sydalin.garrotec.domain.model.rewards.RewardsResponseModel
import kotlinx.coroutines.flow.Flow

interface RewardsRepository {
     /**
      * freshFetch defaults to false, as in the other fetch methods.
      */
     suspend fun fetchRewards(freshFetch: Boolean = false): Flow<DataState<RewardsResponseModel>>
    suspend fun fetchBanners(): Flow<DataState<List<BannerDataModel>>>
    /**
     * Survey options and mentor track return plain responses, not DataState flows.
     */
    suspend fun fetchSurveyOptions(): SurveyOptionsResponse
    suspend fun fetchMentorTrack(): MentorTrackResponse
    /**
     * rewardsId may be null.
     */
    suspend fun redeemReward(rewardsId: String?): Flow<DataState<RedeemResponseModel>>
}
