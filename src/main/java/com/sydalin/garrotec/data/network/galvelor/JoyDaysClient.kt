package com.sydalin.garrotec.data.network.galvelor

import retrofit2.http.Body
import retrofit2.http.POST

interface JoyDaysClient {
    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root.
     */
    @POST("/get-joy-days")
    suspend fun fetchJoyDays(@Body request: GalveLorRequest): GalveLorNetworkResponse
}
