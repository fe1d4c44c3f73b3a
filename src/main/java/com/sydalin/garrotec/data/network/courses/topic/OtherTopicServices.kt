/*
 * Retrofit endpoint that posts a TopicsRequest and suspends until the related-tags reply arrives,
 * wrapped in GenericServerResponse.
 */
package com.sydalin.garrotec.data.network.courses.topic

import com.sydalin.garrotec.data.network.GenericServerResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface OtherTopicServices {

    @POST("/get-related-tags")
    suspend fun getOtherTopics(
        @Body request: TopicsRequest
    ): GenericServerResponse<TopicsResponse>
}
