/*
 * Declares two POST endpoints for user practice data: one logs an event record and one asks how
 * much practice time is left. Unlike the content client, these return a Retrofit Call, so nothing
 * is sent until the caller runs execute or enqueue, and each Call runs only once.
 */
package com.sydalin.garrotec.legacy.data.retrofit

import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface UserDataRestClient {

    @POST("/log-psd")
    fun logPsds(@Body userPsdsBody: UserPsdsBodyRequest): Call<UserPsdsResposne>

    @POST("/get-available-practice-time")
    fun getAvailablePracticeTime(@Body getAvailablePracticeTimeRequest: GetAvailablePracticeTimeRequest): Call<GetAvailablePracticeTimeResponse>

}
