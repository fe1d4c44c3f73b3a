/*
 * Declares the one Retrofit endpoint that fetches a user's available practice time.
 */
package com.sydalin.garrotec.data.network.payment

import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit REST client interface for premium-related operations.
 */
interface PremiumRestClient {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL, unlike the relative paths in PaymentRestClient.
     */
    @POST("/get-available-practice-time")
    suspend fun getAvailablePracticeTime(
        @Body body: GetAvailablePracticeTimeRequest
    ): GetAvailablePracticeTimeResponse

}
