/*
 * Retrofit declares one suspending POST that sends a GlobalSearchRequest as its JSON body and
 * returns the reply wrapped in GenericServerResponse.
 */
package com.sydalin.garrotec.data.network.globalsearch

import com.sydalin.garrotec.data.network.GenericServerResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface SearchContentService {
    @POST("/search-all-entity")
    suspend fun searchAllEntity(@Body request : GlobalSearchRequest) : GenericServerResponse<GlobalSearchNetworkResponse>
}
