/*
 * Retrofit interface whose suspend POST methods send their request as the body and return the
 * parsed reply.
 */
package com.sydalin.garrotec.data.network.galvelor

import com.sydalin.garrotec.data.network.sessions.GetUserSessionsRequest
import com.sydalin.garrotec.data.network.sessions.SessionDetailsNetworkResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface JoyDaysClient {
    /**
     * As a suspend call returning the body, a non-2xx reply throws HttpException instead.
     */
    @POST("/get-joy-days")
    suspend fun fetchJoyDays(@Body request: GalveLorRequest): GalveLorNetworkResponse

    /**
     * The user's practice sessions since last_queried_timestamp, on the same practice-data server.
     */
    @POST("/get-user-sessions")
    suspend fun getUserSessions(@Body request: GetUserSessionsRequest): SessionDetailsNetworkResponse
}
