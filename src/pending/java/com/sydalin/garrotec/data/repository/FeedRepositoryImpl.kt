package com.sydalin.garrotec.data.repository

import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresService
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import timber.log.Timber

class FeedRepositoryImpl (private val bestScoresService: BestScoresService){
    companion object {
        private var instance: FeedRepositoryImpl? = null

        /**
         * Built on first call from AppContainer's best-score service, then reused.
         */
        fun getInstance(): FeedRepositoryImpl{
            if (instance == null) {
                instance = FeedRepositoryImpl(AppContainer.lazyBestScoresService.value)
            }
            return instance as FeedRepositoryImpl
        }
    }

    suspend fun logPsd(request: UserPsdsBodyRequest, callback: UserPractiseDataRepository.UserSavePsdsCallback){
        Timber.d("EVALUATION :=> logPsd_repo")
        // Any userId already on the request is replaced with the signed-in user's uid.
        request.userId = FirebaseUserAuth.getInstance().uid
        try {
            val response = bestScoresService.logPsd(request)
            Timber.d("EVALUATION :=> logPsd_callback_success")
            // The callback gets exactly one of a response or an exception, never both.
            callback.onResult(response, null)
        } catch (e: Exception) {
            Timber.d("EVALUATION :=> logPsd_callback_fail")
            callback.onResult(null, e)
        }
    }

}
