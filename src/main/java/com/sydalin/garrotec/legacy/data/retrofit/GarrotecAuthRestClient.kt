/*
 * Declares the Retrofit POST endpoints for phone sign-in: requesting a one-time code, verifying
 * it, and signing in from a TrueCallerLoginRequest. Each method only builds a Call, and nothing is
 * sent until the caller runs execute or enqueue on it.
 */
package com.sydalin.garrotec.legacy.data.retrofit

import com.sydalin.garrotec.legacy.data.TrueCallerLoginRequest
import com.sydalin.garrotec.legacy.data.TrueCallerLoginResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpReponse
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Phone sign-in on the auth server ("auth_api_url").
 */
interface GarrotecAuthRestClient {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, so any path in the
     * base URL is dropped.
     */
    @POST("/generate-otp")
    fun generateOtp(@Body generateOtpRequest: GenerateOtpRequest): Call<GenerateOtpResponse>

    @POST("/verify-otp")
    fun validateOtp(@Body verifyOtpRequest: VerifyOtpRequest): Call<VerifyOtpReponse>

    @POST("/auth-truecaller-user")
    fun authTrueCallerUser(@Body trueCallerLoginRequest: TrueCallerLoginRequest): Call<TrueCallerLoginResponse>
}
