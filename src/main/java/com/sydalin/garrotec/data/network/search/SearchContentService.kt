/*
 * Retrofit call posting a search request and returning grouped results inside the shared server
 * response wrapper.
 */
package com.sydalin.garrotec.data.network.search

import com.sydalin.garrotec.data.network.GenericServerResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchContentService {
    @POST("/search-content")
    suspend fun searchContent(@Body request: SearchContentRequest): GenericServerResponse<SearchContentNetworkResponse>
}
