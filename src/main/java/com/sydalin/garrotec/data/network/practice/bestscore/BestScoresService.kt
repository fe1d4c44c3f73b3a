/*
 * Retrofit suspend endpoints for logging PSD data and for fetching the best lesson practice. These
 * paths have no leading slash, so they resolve relative to the base URL's path.
 */
package com.sydalin.garrotec.data.network.practice.bestscore

import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import retrofit2.http.Body
import retrofit2.http.POST

interface BestScoresService {


    // log-psd
    @POST("log-psd")
    suspend fun logPsd(
        @Body bodyRequest: UserPsdsBodyRequest
    ): UserPsdsResposne


    // get-best-lesson-practice
    @POST("get-best-lesson-practice")
    suspend fun getBestLessonPractice(
        @Body bodyRequest: BestScoresRequest
    ): BestScoresResponse
}
