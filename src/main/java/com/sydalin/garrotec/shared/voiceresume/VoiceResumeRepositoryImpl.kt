/*
 * Wraps three calls to the VoiceResumeService singleton in cold flows that each emit Loading first
 * and then one Success or Error. Each flow builds a request, awaits the service's Result, and
 * turns the server's messageCode and payload into a DataState. Exceptions thrown from inside
 * onSuccess reach the surrounding catch, so a flow ends in Error instead of throwing at the
 * collector. One shared repository instance is handed out through getOrCreate.
 */
package com.sydalin.garrotec.shared.voiceresume

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.voiceResume.VoiceResumeService
import com.sydalin.garrotec.shared.voiceResume.data.DalteZaData
import com.sydalin.garrotec.shared.voiceResume.data.toSessionSummary
import com.sydalin.garrotec.shared.voiceResume.data.toVoiceResume
import com.sydalin.garrotec.shared.voiceResume.domain.SessionSummary
import com.sydalin.garrotec.shared.voiceResume.domain.DalteZa
import com.sydalin.garrotec.shared.voiceResume.domain.VoiceResume
import com.sydalin.garrotec.shared.voiceResume.request.GetUserSessionsRequest
import com.sydalin.garrotec.shared.voiceResume.request.GetVoiceResumeRequest
import com.sydalin.garrotec.shared.voiceResume.request.LogSongSummaryRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VoiceResumeRepositoryImpl {
    /**
     * sessionSummaryData is checked for null before messageCode. A response with no data therefore
     * fails with the fixed "Error getting voice resume" message, even when the server sent its own
     * message with a non-200 code.
     */
    suspend fun getUserSessions(): Flow<DataState<SessionSummary>> = flow {
        emit(DataState.Loading)
        try {
            val request = GetUserSessionsRequest()
            val result = VoiceResumeService.getInstance().getUserSessions(request)
            result.onSuccess { response ->
                val sessionData = response.sessionSummaryData
                if (sessionData == null) {
                    // onSuccess is inline, so this throw leaves the lambda and lands in the catch
                    // below, which emits it as Error.
                    throw Exception("Error getting voice resume")
                }
                if (response.messageCode == 200) {
                    emit(DataState.Success(sessionData.toSessionSummary()))
                } else {
                    emit(DataState.Error(Exception(response.message)))
                }
            }.onFailure {
                emit(DataState.Error(it as Exception))
            }
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    suspend fun getVoiceResume(): Flow<DataState<VoiceResume>> = flow {
        emit(DataState.Loading)
        try {
            val request = GetVoiceResumeRequest()
            val result = VoiceResumeService.getInstance().getVoiceResume(request)
            result.onSuccess { response ->
                when (response.messageCode) {
                    200 -> {
                        val resumeData = response.voiceResumeData
                        if (resumeData == null) {
                            throw Exception("Error getting voice resume")
                        }
                        emit(DataState.Success(resumeData.toVoiceResume()))
                    }
                    // 404 is reported as success with an empty voice resume
                    404 -> {
                        emit(DataState.Success(VoiceResume(null, null, null, null, null, null, null)))
                    }
                    else -> {
                        // Any code other than 200 or 404 becomes an exception that carries the
                        // server message. The outer catch then emits it as Error.
                        throw Exception(response.message)
                    }
                }
            }.onFailure {
                emit(DataState.Error(it as Exception))
            }
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    suspend fun logSongSummary(
        lessonType: String,
        lessonId: String,
        lessonName: String,
        naturalSpeakingPitch: Double?,
        breathCapacity: Double?,
        dalteZa: DalteZa?,
        breathControl: Double?,
        pitchAccuracy: Double?,
        practiceTime: Int?
    ): Flow<DataState<Boolean>> = flow {
        emit(DataState.Loading)
        try {
            val userId = FirebaseUserAuth.getInstance().userId
            // filterNotNull drops null entries from midiRange, so [60, null, 72] becomes [60, 72].
            // A null midiRange stays null, and a null dalteZa sends no range data at all.
            val dalteZaData = dalteZa?.let { DalteZaData(it.midiRange?.filterNotNull(), it.octaves) }
            // The pitch is sent as text, so 220.5 becomes "220.5". A missing practice time is sent
            // as 0.
            val request = LogSongSummaryRequest(
                lessonType = lessonType,
                lessonId = lessonId,
                naturalSpeakingPitch = naturalSpeakingPitch?.toString(),
                breathCapacity = breathCapacity,
                breathControl = breathControl,
                userId = userId,
                dalteZa = dalteZaData,
                pitchAccuracy = pitchAccuracy,
                practiceTime = practiceTime ?: 0
            )
            val result = VoiceResumeService.getInstance().logSongSummary(request)
            result.onSuccess { response ->
                if (response.messageCode == 200) {
                    // Success only ever carries true, and failures arrive as Error, so collectors
                    // never receive false.
                    emit(DataState.Success(true))
                } else {
                    emit(DataState.Error(Exception(response.message)))
                }
            }.onFailure {
                emit(DataState.Error(it as Exception))
            }
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }


    companion object {
        private var Instance: VoiceResumeRepositoryImpl? = null

        /**
         * Builds the repository on the first call and returns that same object on later calls.
         * Instance is set just above when it is empty, so the cast always finds a value.
         */
        fun getOrCreate(): VoiceResumeRepositoryImpl {
            if (Instance == null) {
                Instance = VoiceResumeRepositoryImpl()
            }
            return Instance as VoiceResumeRepositoryImpl
        }
    }
}
