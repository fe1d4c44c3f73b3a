/*
 * Retrofit interface whose suspend functions post a request body and return the parsed reply, one
 * for rankings and one for a user's clap count.
 */
package com.sydalin.garrotec.data.network.obnora

import retrofit2.http.Body
import retrofit2.http.POST

interface ObnoRaRestClient {

    @POST("/get-obnora")
    suspend fun fetchObnoRa(@Body data: ObnoRaRequest): ObnoRaResponse

    @POST("/get-user-claps")
    suspend fun fetchUserClaps(@Body data: GetUserClapsRequest): UserClapsResponse
}
