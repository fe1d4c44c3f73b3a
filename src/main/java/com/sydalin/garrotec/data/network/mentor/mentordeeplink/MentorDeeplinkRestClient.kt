/*
 * Declares Retrofit calls that all POST to the same validate-deeplink-param path, relative to the
 * client's base URL. The calls differ only in the type of request body they send. Each is a
 * suspend function, for use from coroutines.
 */
package com.sydalin.garrotec.data.network.mentor.mentordeeplink

import com.sydalin.garrotec.data.network.mypractices.ByocDeeplinkEvaluationRequest
import com.sydalin.garrotec.data.network.parentonboarding.OnboardingCodeEvaluationRequest
import com.sydalin.garrotec.data.network.parentonboarding.OnboardingCodeEvaluationResponse
import com.sydalin.garrotec.data.network.tag_deeplink.TagDeeplinkEvaluationRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface MentorDeeplinkRestClient {
    @POST("validate-deeplink-param")
    suspend fun checkTagDeeplink(@Body source: TagDeeplinkEvaluationRequest) : OnboardingCodeEvaluationResponse

    /**
     * Only this call decodes into CheckMentorDeeplinkResponse; the other three share
     * OnboardingCodeEvaluationResponse.
     */
    @POST("validate-deeplink-param")
    suspend fun checkMentorDeeplink(@Body source: MentorDeeplinkEvaluationRequest) : CheckMentorDeeplinkResponse

    @POST("validate-deeplink-param")
    suspend fun checkOnboardingCode(@Body source: OnboardingCodeEvaluationRequest) : OnboardingCodeEvaluationResponse

    @POST("validate-deeplink-param")
    suspend fun checkByocDeeplink(@Body source: ByocDeeplinkEvaluationRequest) : OnboardingCodeEvaluationResponse
}
