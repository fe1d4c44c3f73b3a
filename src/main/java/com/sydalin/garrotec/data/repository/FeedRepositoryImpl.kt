/*
 * Handles feed data: it logs PSD data through the best-scores service and reports the result to a
 * callback. It also reads the user's sessions and voice resume as cold Flows that emit Loading and
 * then one Success or Error. The three nullable clients are null when the one-argument constructor
 * is used, and getInstance builds its shared instance that way.
 */
package com.sydalin.garrotec.data.repository

import com.sydalin.garrotec.data.network.galvelor.JoyDaysClient
import com.sydalin.garrotec.data.network.obnora.ObnoRaRestClient
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresService
import com.sydalin.garrotec.data.network.sessions.GetUserSessionsRequest
import com.sydalin.garrotec.data.network.sessions.SessionDetailsNetworkResponse
import com.sydalin.garrotec.data.network.user_content_interaction.UserContentInteractionClient
import com.sydalin.garrotec.data.network.voice_resume.GetVoiceResumeRequest
import com.sydalin.garrotec.data.network.voice_resume.VoiceResumeClient
import com.sydalin.garrotec.data.network.voice_resume.VoiceResumeData
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.FeedRepository
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class FeedRepositoryImpl(
    private val joyDaysClient: JoyDaysClient?,
    private val obnoRaRestClient: ObnoRaRestClient?,
    private val userContentInteractionClient: UserContentInteractionClient?,
    private val voiceResumeClient: VoiceResumeClient?,
    private val bestScoresService: BestScoresService
) : FeedRepository {

    /**
     * Only the practice-session log; the session feed needs the practice-data client.
     */
    constructor(bestScoresService: BestScoresService) : this(null, null, null, null, bestScoresService)

    companion object {
        private var instance: FeedRepositoryImpl? = null

        // The instance is created on the first call and then reused; AppContainer's lazy
        // best-scores service is read at that point.
        fun getInstance(): FeedRepositoryImpl{
            if (instance == null) {
                instance = FeedRepositoryImpl(AppContainer.lazyBestScoresService.value)
            }
            return instance as FeedRepositoryImpl
        }
    }

    override suspend fun logPsd(request: UserPsdsBodyRequest, callback: UserPractiseDataRepository.UserSavePsdsCallback){
        Timber.d("EVALUATION :=> logPsd_repo")
        // The user id in the request is always overwritten with the signed-in user's uid before
        // sending.
        request.userId = FirebaseUserAuth.getInstance().uid
        val response = try {
            bestScoresService.logPsd(request)
        } catch (e: Exception) {
            Timber.d("EVALUATION :=> logPsd_callback_fail")
            callback.onPsdsSaved(null, e)
            // Returning here makes the callback run once: with the error on failure, or with the
            // response below.
            return
        }
        Timber.d("EVALUATION :=> logPsd_callback_success")
        callback.onPsdsSaved(response, null)
    }

    override fun getSessions(lastQueriedTimestamp: Long?): Flow<DataState<SessionDetailsNetworkResponse>> = flow {
        emit(DataState.Loading)
        val sessions = try {
            val request = GetUserSessionsRequest(FirebaseUserAuth.getInstance().uid, lastQueriedTimestamp)
            // On an instance built without this client, such as the one from getInstance, the !!
            // throws and the catch turns that into an Error emission.
            joyDaysClient!!.getUserSessions(request)
        } catch (e: Exception) {
            Timber.d("getSessions failed: $e")
            emit(DataState.Error(e))
            // Stopping the flow here keeps a Success from following the Error.
            return@flow
        }
        emit(DataState.Success(sessions))
    }

    /** The signed-in user's voice resume from the voice-resume client; null data when the user has none. */
    fun getVoiceResume(): Flow<DataState<VoiceResumeData?>> = flow {
        emit(DataState.Loading)
        val voiceResume = try {
            // When the response's data is null, it is emitted as a Success holding null, not as an
            // Error.
            voiceResumeClient!!.getVoiceResume(GetVoiceResumeRequest(FirebaseUserAuth.getInstance().uid)).data
        } catch (e: Exception) {
            Timber.d("getVoiceResume failed: $e")
            emit(DataState.Error(e))
            return@flow
        }
        emit(DataState.Success(voiceResume))
    }
}
