package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest

/**
 * Feed and PSDS operations
 */
interface FeedRepository {
    /**
     * The outcome is delivered through the callback, not a return value.
     */
    suspend fun saveUserPsds(psdsBody: UserPsdsBodyRequest, callback: UserPractiseDataRepository.UserSavePsdsCallback)
}
