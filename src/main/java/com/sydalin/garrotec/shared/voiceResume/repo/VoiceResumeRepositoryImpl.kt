/*
 * Wraps the voice resume service calls in flows that report progress to the caller as DataState
 * values. Each of the three flow functions first emits Loading, then builds a request and calls
 * the service singleton. It ends with a Success or an Error built from the service result.
 * Exceptions thrown while building the request or handling the response are caught and emitted as
 * Error. The functions live in the companion object, so callers use them without a repository
 * instance. They share no state beyond the lazily created instance.
 */
package com.sydalin.garrotec.shared.voiceResume.repo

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
    companion object {
        private var instance : VoiceResumeRepositoryImpl? = null

        /**
         * Creates the repository on the first call and returns that same object on every later
         * call.
         */
        fun getInstance() : VoiceResumeRepositoryImpl {
            if (instance == null){
                instance = VoiceResumeRepositoryImpl()
            }
            return instance!!
        }

        /**
         * Emits the signed-in session summary on status 200, and an Error carrying the server
         * message on any other status.
         */
        fun getUserSessions() : Flow<DataState<SessionSummary>> = flow {
            emit(DataState.Loading)
            try {
                val request = GetUserSessionsRequest()
                VoiceResumeService.getInstance().getUserSessions(request)
                    .onSuccess { response ->
                        // Use a val for the data to enable smart cast
                        val sessionSummaryData = response.sessionSummaryData ?: throw Exception("Error getting voice resume")
                        // The null check on the session data runs before this status check. So a
                        // non-200 response without data ends in the "Error getting voice resume"
                        // exception, which the catch below emits, instead of an Error with
                        // response.message.
                        if (response.messageCode == 200) {
                            emit(DataState.Success(sessionSummaryData.toSessionSummary()))
                            return@flow
                        } else {
                            emit(DataState.Error(Exception(response.message)))
                            return@flow
                        }
                    }
                    .onFailure {
                        // The failure's Throwable is cast to Exception so that it fits
                        // DataState.Error.
                        emit(DataState.Error(it as Exception))
                    }
            } catch (e: Exception) {
                emit(DataState.Error(e))
            }
        }

        /**
         * Status 404 counts as success and yields a VoiceResume whose seven fields are all null,
         * so callers get an empty resume rather than an error. Any status other than 200 or 404
         * throws response.message, which the catch turns into an Error.
         */
        fun getVoiceResume() : Flow<DataState<VoiceResume>> = flow {
            emit(DataState.Loading)
            try {
                val request = GetVoiceResumeRequest()

                VoiceResumeService.getInstance().getVoiceResume(request)
                    .onSuccess { response ->
                        when (response.messageCode) {
                            200 -> {
                                // A 200 response without resume data throws here, and the catch
                                // below emits it as an Error.
                                val voiceResumeData = response.voiceResumeData ?: throw Exception("Error getting voice resume")
                                val voiceResume = voiceResumeData.toVoiceResume()
                                emit(DataState.Success(voiceResume))
                            }
                            404 ->{
                                emit(DataState.Success(VoiceResume(null, null, null, null, null, null, null)))
                            }
                            else -> throw Exception(response.message)
                        }
                    }
                    .onFailure {
                        emit(DataState.Error(it as Exception))
                    }
            } catch (e: Exception) {
                emit(DataState.Error(e))
            }
        }


        // Log song session summary to update user's voice resume.
        fun logSongSummary(
            recordingId: String,
            userId: String,
            language: String,
            singerOctaveScore : Double?,
            dalteZa: DalteZa?,
            voiceAgility: Int?
            ): Flow<DataState<Boolean>> = flow {
            emit(DataState.Loading)
            try {
                // Converts the domain value to its transport form and drops null entries from
                // midiRange. A range of three entries with one null is sent as two entries. A null
                // dalteZa or a null midiRange stays null.
                val dalteZaData = dalteZa?.let {
                    DalteZaData(
                        it.midiRange?.filterNotNull(),
                        it.octaves
                    )
                }
                // The request takes agility as a Double, so a missing score is sent as 0.0, the
                // same value as a real score of zero.
                val voiceAgilityValue = voiceAgility ?: 0 // Provide default value if null

                // The callers give the lesson type first ("freestyle"); the summary is the signed-in
                // user's, whose voice resume reads it.
                val request = LogSongSummaryRequest(
                    lessonType = recordingId,
                    lessonId = userId,
                    pitchAccuracy = singerOctaveScore,
                    userId = FirebaseUserAuth.getInstance().uid,
                    dalteZa = dalteZaData,
                    voiceAgility = voiceAgilityValue.toDouble()
                )

                // Only status 200 counts as logged. Success(true) carries no server data, and
                // every other status emits an Error with the server's message.
                VoiceResumeService.getInstance().logSongSummary(request)
                    .onSuccess { response ->
                        when (response.messageCode) {
                            200 -> emit(DataState.Success(true))
                            else -> emit(DataState.Error(Exception(response.message)))
                        }
                    }
                    .onFailure {
                        emit(DataState.Error(it as Exception))
                    }
            } catch (e: Exception) {
                emit(DataState.Error(e))
            }
        }
    }
}
