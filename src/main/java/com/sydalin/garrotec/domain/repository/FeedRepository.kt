/*
 * Declares the feed contract: saving a practice-data record, with the result reported through a
 * callback, and streaming the user's sessions as a Flow of DataState. Implementations supply
 * logPsd and getSessions.
 */
package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.data.network.sessions.SessionDetailsNetworkResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import kotlinx.coroutines.flow.Flow

/**
 * Feed and PSDS operations
 */
interface FeedRepository {
    suspend fun logPsd(request: UserPsdsBodyRequest, callback: UserPractiseDataRepository.UserSavePsdsCallback)

    /**
     * The user's practice sessions logged since lastQueriedTimestamp (all of them when null).
     */
    fun getSessions(lastQueriedTimestamp: Long?): Flow<DataState<SessionDetailsNetworkResponse>>

    /**
     * Default method that only hands its arguments on to logPsd, so both names behave the same.
     */
    suspend fun saveUserPsds(psdsBody: UserPsdsBodyRequest, callback: UserPractiseDataRepository.UserSavePsdsCallback) =
        logPsd(psdsBody, callback)
}
