/*
 * Fetches rewards, redemption options, mentor-track and survey data, banners and single-challenge
 * data from the rewards REST client, and maps the responses to domain models. Most methods return
 * cold flows that do their work only when collected and emit one DataState, or none in some cases.
 * Errors in those flows are logged and turned into generic DataState.Error values.
 * fetchMentorTrack and fetchSurveyOptions instead return raw responses and let exceptions reach
 * the caller. Reward history is paginated: the last page number, an end-of-pages flag and the
 * total points are kept in SharedPreferences between calls, and every fetched page of history is
 * also written to a local DAO cache.
 */
package com.sydalin.garrotec.data.repository

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.database.rewards.UserRewardsCacheEntityMapper
import com.sydalin.garrotec.data.database.rewards.UserRewardsDao
import com.sydalin.garrotec.data.network.banners.BannerDataEntityNetworkMapper
import com.sydalin.garrotec.data.network.banners.GetBannerDataRequest
import com.sydalin.garrotec.data.network.mentor.MentorTrackRequest
import com.sydalin.garrotec.data.network.mentor.MentorTrackResponse
import com.sydalin.garrotec.data.network.rewards.GetUserRewardsDataRequest
import com.sydalin.garrotec.data.network.rewards.GetUserRewardsDataResponse
import com.sydalin.garrotec.data.network.rewards.MyRedemptionEntityNetworkMapper
import com.sydalin.garrotec.data.network.rewards.RedeemOptionEntityNetworkMapper
import com.sydalin.garrotec.data.network.rewards.RedeemUserRewardsRequest
import com.sydalin.garrotec.data.network.rewards.RewardsRestClient
import com.sydalin.garrotec.data.network.rewards.UserRewardsEntityNetworkMapper
import com.sydalin.garrotec.data.network.singing_survey.SingingMotiveOptionsRequest
import com.sydalin.garrotec.data.network.single_challenge.GetSingleChallengeRequest
import com.sydalin.garrotec.data.network.single_challenge.SingleChallengeData
import com.sydalin.garrotec.data.network.single_challenge.TransferChallengeAttemptsRequest
import com.sydalin.garrotec.data.network.single_challenge.UpdateSingleChallengeAttemptRequest
import com.sydalin.garrotec.data.network.singing_survey.SurveyOptionsResponse
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.banners.BannerDataModel
import com.sydalin.garrotec.domain.model.rewards.RedeemResponseModel
import com.sydalin.garrotec.domain.model.rewards.RewardHistoryModel
import com.sydalin.garrotec.domain.model.rewards.RewardsResponseModel
import com.sydalin.garrotec.domain.model.single_challenge.SingleChallengeModel
import com.sydalin.garrotec.domain.repository.RewardsRepository
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Each request reads the user id from auth at the moment the flow is collected or the method runs,
 * so a sign-in change takes effect on the next call.
 */
class RewardsRepositoryImpl(
    context: Context,
    val auth: FirebaseUserAuth,
    val sharedPreferenceHelper: SharedPreferenceHelper,
    val rewardsRestClient: RewardsRestClient,
    val userRewardsEntityNetworkMapper: UserRewardsEntityNetworkMapper,
    val myRedemptionEntityNetworkMapper: MyRedemptionEntityNetworkMapper,
    val userRewardsDao: UserRewardsDao,
    val userRewardsCacheEntityMapper: UserRewardsCacheEntityMapper,
    val redeemOptionEntityNetworkMapper: RedeemOptionEntityNetworkMapper,
    val bannerDataEntityNetworkMapper: BannerDataEntityNetworkMapper,
) : RewardsRepository {

    /**
     * A null redeemOptions list in the response stays null in the model; it is not replaced by an
     * empty list.
     */
    override suspend fun getRedeemUserRewards(redeemType: String): Flow<DataState<RedeemResponseModel>> =
        flow {
            val userId = auth.userId
            val requestData = RedeemUserRewardsRequest(
                userId = userId,
                redeemType = redeemType,
                locale = GarrotecApplication.currentCountryCode.orEmpty()
            )
            try {
                val redeemPointsEntity = rewardsRestClient.redeemUserRewards(requestData)
                val data = RedeemResponseModel(
                    balanceCredit = redeemPointsEntity.balanceCredit,
                    currency = redeemPointsEntity.currency,
                    currencySymbol = redeemPointsEntity.currencySymbol,
                    redeemOptions = redeemPointsEntity.redeemOptions?.map {
                        redeemOptionEntityNetworkMapper.toModel(it)
                    }
                )
                emit(DataState.Success(data))
            } catch (e: Exception) {
                Timber.e(e)
                // The original exception is only logged; the emitted error carries a fixed
                // message, so callers cannot tell a network failure from a mapping failure.
                emit(DataState.Error(Exception("Error while getting redeem points")))
            }

        }

    /**
     * Nothing is caught here, so a failing request throws to the caller instead of producing an
     * error state.
     */
    override suspend fun fetchMentorTrack(): MentorTrackResponse {
        val userId = auth.userId
        val requestData = MentorTrackRequest(
            userId = userId,
            platform = "android"
        )
        return rewardsRestClient.getMentorTrackTag(requestData)
    }

    override suspend fun fetchSurveyOptions(): SurveyOptionsResponse {
        val userId = auth.userId
        // The country code is passed as it is here, possibly null, whereas the other requests
        // substitute an empty string.
        val requestData = SingingMotiveOptionsRequest(
            userId = userId,
            locale = GarrotecApplication.currentCountryCode
        )
        return rewardsRestClient.getUserMotiveForSinging(requestData)
    }

    /**
     * Worked paths. When called with true, with no saved page (-1) and a non-empty cache, it emits
     * the cached history with the saved total and no redemptions, then stops without a network
     * call. When called with true after the saved end flag was set, it emits nothing and the flow
     * completes empty. When called with false, the page is reset to -1 and the end flag is
     * ignored, the cache branch is skipped, and the request goes out without a page number.
     */
    override suspend fun getRewards(shouldFetchFromFirstPage: Boolean): Flow<DataState<RewardsResponseModel>> =
        flow<DataState<RewardsResponseModel>> {
            // -1 is the marker for no page saved yet; the steps below test for it before choosing
            // the cache or setting a page on the request.
            var pageNumber = sharedPreferenceHelper.get(
                USER_REWARDS_PAGINATION_KEY_PAGE_NO,
                -1
            );
            // This saved total is only used when the cached history is emitted; network results
            // carry their own total.
            var totalRewardPoints = sharedPreferenceHelper.get(TOTAL_REWARD_POINTS_KEY, 0)
            var isEnd =
                sharedPreferenceHelper.get(IS_REWARDS_PAGINATION_ENDED_KEY, false)

            //fetch from 1st page again
            if (!shouldFetchFromFirstPage) {
                pageNumber = -1
                sharedPreferenceHelper.put(USER_REWARDS_PAGINATION_KEY_PAGE_NO, pageNumber)
                // Only the local copy is cleared; the saved end flag is overwritten later, and
                // only if the request succeeds.
                isEnd = false
            }

            //reached till end no more next page
            if (isEnd) {
                return@flow
            }

            //if fetching from the beginning & pagination param is still not saved, load from cache
            if (pageNumber == -1 && shouldFetchFromFirstPage) {
                val cachedMyRewards = getCachedRewardHistory()
                if (cachedMyRewards.isNotEmpty()) {
                    emit(
                        DataState.Success(
                            RewardsResponseModel(
                                totalPoints = totalRewardPoints,
                                rewardsHistory = cachedMyRewards,
                                myRedemptions = null
                            )
                        )
                    )
                    return@flow
                }
            }

            if (pageNumber != -1) {
                pageNumber = pageNumber
            }

            val userId = auth.userId
            val getUserRewardsDataRequest =
                GetUserRewardsDataRequest(
                    userId = userId
                )

            // The page number is set only when one is saved, so the first network request has no
            // page set on it.
            if (pageNumber != -1) {
                getUserRewardsDataRequest.setPageNumber(pageNumber)
            }
            val rewardsResponse: GetUserRewardsDataResponse
            try {
                rewardsResponse = rewardsRestClient.getRewards(getUserRewardsDataRequest)

            } catch (e: Exception) {
                Timber.e(e)
                // A failed request emits an error and leaves the saved pagination untouched, so
                // the next call retries the same page.
                emit(DataState.Error(Exception("Error while getting rewards")))
                return@flow
            }
            // map the data to domain model
            rewardsResponse.data.let { responseData ->
                try {
                    // A null data block or a null history gives a null list, which then skips the
                    // caching step below.
                    val rewardsHistory = responseData?.rewardsHistory?.map {
                        userRewardsEntityNetworkMapper.toModel(it)
                    }
                    val data = RewardsResponseModel(
                        totalPoints = responseData?.totalPoints,
                        rewardsHistory = rewardsHistory,
                        myRedemptions = responseData?.redemptionHistory?.map {
                            myRedemptionEntityNetworkMapper.toModel(it)
                        }
                    )
                    // Success is emitted before caching. A failure in insertAll therefore still
                    // leaves the collector with data, but it returns before the pagination is
                    // saved.
                    emit(
                        DataState.Success(data)

                    )
                    //Caching rewards
                    rewardsHistory?.let {
                        // Each fetched page is added to the cache, so a later call that starts
                        // from the first page with no saved page can be served from the cache.
                        userRewardsDao.insertAll(it.map { reward ->
                            userRewardsCacheEntityMapper.toEntity(reward)
                        })
                    }

                } catch (e: Exception) {
                    Timber.e(e)
                    // Returning here skips the SharedPreferences update below, so the saved page
                    // and end flag keep their earlier values.
                    return@flow
                }

            }
            //Sharedpref details
            try {
                // The total, the page number and the end flag all come from the response; the next
                // call reads them back at the top of this flow.
                sharedPreferenceHelper.put(TOTAL_REWARD_POINTS_KEY, rewardsResponse.data?.totalPoints)
                sharedPreferenceHelper.put(
                    USER_REWARDS_PAGINATION_KEY_PAGE_NO,
                    rewardsResponse.data?.pageNumber
                )
                sharedPreferenceHelper.put(
                    IS_REWARDS_PAGINATION_ENDED_KEY, rewardsResponse.data?.endOfPage
                )
            } catch (e: Exception) {
                Timber.e(e)
            }

        }

    /**
     * It returns every cached row mapped to the model, and an empty list when nothing is cached,
     * which makes getRewards fall through to the network.
     */
    private fun getCachedRewardHistory(): List<RewardHistoryModel> {
        return userRewardsDao.getAll().map {
            userRewardsCacheEntityMapper.toModel(it)
        }
    }

    override suspend fun getBanners(): Flow<DataState<List<BannerDataModel>>> = flow {
        // If auth has no id, it falls back to the current FirebaseAuth uid; only when both are
        // null does it emit an error without making a request.
        val userId = auth.userId ?: FirebaseAuth.getInstance().uid
        if (userId == null) {
            emit(DataState.Error(Exception("user_id is null")))
            return@flow
        }
        val request = GetBannerDataRequest(
            userId = userId,
            locale = GarrotecApplication.currentCountryCode.orEmpty()
        )
        try {
            val response = rewardsRestClient.getBannerData(request)
            // A response with null bannerData emits nothing, so the flow completes without success
            // or error.
            response.bannerData?.map {
                bannerDataEntityNetworkMapper.toDomainModel(it)
            }?.let {
                emit(DataState.Success(it))
            }
        } catch (e: Exception) {
            // Only the message is logged here, not the stack trace.
            Timber.e("GET_BANNERS_EXP :=> %s", e.message)
            emit(DataState.Error(Exception("Error while fetching banners")))
        }
    }

    /**
     * The last single challenge fetched.
     */
    private var currentChallenge: SingleChallengeData? = null

    override suspend fun getSingleChallenge(): Flow<DataState<SingleChallengeModel>> = flow {
        try {
            // A response with null data counts as no challenge and is emitted as an error, not as
            // an empty success.
            val data = rewardsRestClient.getSingleChallenge(GetSingleChallengeRequest(auth.userId)).data
            if (data == null) {
                emit(DataState.Error(Exception("No single challenge")))
                return@flow
            }
            // It is stored only after a non-null result, so a failed or empty fetch keeps the
            // previous challenge.
            currentChallenge = data
            // songName and albumName reuse lessonTitle and courseTitle, so the model holds each of
            // those values twice.
            emit(
                DataState.Success(
                    SingleChallengeModel(
                        id = data.lessonId,
                        title = data.lessonTitle,
                        name = data.courseTitle,
                        code = data.moduleId,
                        duration = data.timeRemainingSecForNextChallenge,
                        attemptsLeft = data.attemptsLeft,
                        remainingAttemptsText = data.attemptsLeftText,
                        songName = data.lessonTitle,
                        albumName = data.courseTitle
                    )
                )
            )
        } catch (e: Exception) {
            Timber.e(e)
            emit(DataState.Error(Exception("Error while getting the single challenge")))
        }
    }

    /**
     * Records one attempt at the challenge (its lesson), with the stars it earned if any.
     */
    override suspend fun updateChallengeAttempt(challengeId: String, starsEarned: Int?): Flow<DataState<Unit>> = flow {
        try {
            // The same id is sent as both the lesson id and the challenge id in the request.
            val lessonId = challengeId
            val response = rewardsRestClient.updateSingleChallengeAttempt(
                UpdateSingleChallengeAttemptRequest(auth.userId, lessonId, starsEarned, challengeId)
            )
            // Only a message code of 200 counts as recorded; any other code becomes an error that
            // includes the code, for example "Attempt not recorded: 500".
            if (response.messageCode == 200) emit(DataState.Success(Unit))
            else emit(DataState.Error(Exception("Attempt not recorded: ${response.messageCode}")))
        } catch (e: Exception) {
            Timber.e(e)
            emit(DataState.Error(Exception("Error while updating the challenge attempt")))
        }
    }

    /**
     * Moves the attempts made as previousUserId (an anonymous user) to the signed-in user.
     */
    override suspend fun transferAttempts(previousUserId: String?): Flow<DataState<Unit>> = flow {
        // A null previous id short-circuits with an error and makes no request.
        if (previousUserId == null) {
            emit(DataState.Error(Exception("No previous user")))
            return@flow
        }
        try {
            val response = rewardsRestClient.transferChallengeAttempts(
                TransferChallengeAttemptsRequest(previousUserId, auth.userId)
            )
            // As with attempt updates, success requires a message code of 200; other codes are
            // reported in the error text.
            if (response.messageCode == 200) emit(DataState.Success(Unit))
            else emit(DataState.Error(Exception("Attempts not transferred: ${response.messageCode}")))
        } catch (e: Exception) {
            Timber.e(e)
            emit(DataState.Error(Exception("Error while transferring challenge attempts")))
        }
    }

    /**
     * getRewards is the only method that reads and writes these SharedPreferences keys, and they
     * persist across app runs until that method overwrites them.
     */
    companion object {

        private const val IS_REWARDS_PAGINATION_ENDED_KEY = "is_end_of_pages_user_rewards"
        private const val USER_REWARDS_PAGINATION_KEY_PAGE_NO = "last_page_number_user_rewards"
        private const val TOTAL_REWARD_POINTS_KEY = "total_reward_points"

    }
}
