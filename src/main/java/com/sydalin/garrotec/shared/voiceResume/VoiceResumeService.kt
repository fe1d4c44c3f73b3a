/*
 * Sends three JSON POST requests and decodes each reply into a typed response wrapped in a Result.
 * The voice-resume call goes to the social API base URL, while the song-summary and user-session
 * calls go to the PSDS base URL; both URLs come from remote config. A single shared instance is
 * handed out by getInstance. Each method builds its URL, runs the request inside KtorUtil.retry,
 * and logs any failure with Napier.
 */
package com.sydalin.garrotec.shared.voiceResume

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.utils.KtorUtil
import com.sydalin.garrotec.shared.voiceResume.request.GetUserSessionsRequest
import com.sydalin.garrotec.shared.voiceResume.request.GetVoiceResumeRequest
import com.sydalin.garrotec.shared.voiceResume.request.LogSongSummaryRequest
import com.sydalin.garrotec.shared.voiceResume.response.LogSongSummaryResponse
import com.sydalin.garrotec.shared.voiceResume.response.SessionDetailsNetworkResponse
import com.sydalin.garrotec.shared.voiceResume.response.VoiceResumeResponse
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class VoiceResumeService(
    private val socialApiUrl: String,
    private val psdsBaseUrl: String
) {

    companion object {
        private var instance: VoiceResumeService? = null
        /**
         * Both config strings are read on every call, but only the values read on the first call
         * are used to build the instance; later config changes do not reach it.
         */
        fun getInstance(): VoiceResumeService {
            val socialApiUrl = RemoteConfigRepoImpl.getInstance().getConfigString("social_api_url")
            val psdsBaseUrl = RemoteConfigRepoImpl.getInstance().getConfigString("base_url_psds")
            if (instance == null) {
                instance = VoiceResumeService(socialApiUrl, psdsBaseUrl)
            }
            return instance as VoiceResumeService
        }
    }

    suspend fun getVoiceResume(
        getVoiceResumeRequest: GetVoiceResumeRequest
    ): Result<VoiceResumeResponse> {
        // Plain concatenation, so a base URL ending in "/" gives a doubled slash: "base/" becomes
        // "base//get-voice-resume".
        val urlString = socialApiUrl + "/get-voice-resume"
        return KtorUtil.retry {
            val client = KtorUtil.httpClient
            // runCatching turns any thrown exception, from sending or from decoding the body, into
            // a failed Result instead of letting it escape the block.
            runCatching {
                client.post(urlString) {
                    contentType(ContentType.Application.Json)
                    setBody<Any?>(getVoiceResumeRequest)
                }.body<VoiceResumeResponse>()
            }.onFailure {
                // Logging happens before the failed Result is returned, so each failure is
                // recorded.
                Napier.e("Error occurred while making POST request to $urlString", it)
            }
        }
    }

    suspend fun logSongSummary(
        logSongSummaryRequest: LogSongSummaryRequest
    ): Result<LogSongSummaryResponse> {
        // Uses the PSDS base URL, not the social API URL used by getVoiceResume.
        val urlString = psdsBaseUrl + "/log-song-summary"
        return KtorUtil.retry {
            val client = KtorUtil.httpClient
            runCatching {
                client.post(urlString) {
                    contentType(ContentType.Application.Json)
                    setBody<Any?>(logSongSummaryRequest)
                }.body<LogSongSummaryResponse>()
            }.onFailure {
                Napier.e("Error occurred while making POST request to $urlString", it)
            }
        }
    }

    suspend fun getUserSessions(
        getUserSessionsRequest: GetUserSessionsRequest
    ): Result<SessionDetailsNetworkResponse> {
        // Same request, decode and logging pattern as logSongSummary, against the same PSDS base
        // URL.
        val urlString = psdsBaseUrl + "/get-user-sessions"
        return KtorUtil.retry {
            val client = KtorUtil.httpClient
            runCatching {
                client.post(urlString) {
                    contentType(ContentType.Application.Json)
                    setBody<Any?>(getUserSessionsRequest)
                }.body<SessionDetailsNetworkResponse>()
            }.onFailure {
                Napier.e("Error occurred while making POST request to $urlString", it)
            }
        }

    }
}
