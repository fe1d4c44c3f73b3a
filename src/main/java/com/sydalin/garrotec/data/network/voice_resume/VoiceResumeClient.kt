/*
 * Retrofit interface with one suspend call that posts GetVoiceResumeRequest to /get-voice-resume
 * and parses the reply as VoiceResumeResponse.
 */
package com.sydalin.garrotec.data.network.voice_resume

import retrofit2.http.Body
import retrofit2.http.POST

interface VoiceResumeClient {
    @POST("/get-voice-resume")
    suspend fun getVoiceResume(
        @Body getVoiceResumeRequest: GetVoiceResumeRequest
    ): VoiceResumeResponse
}
