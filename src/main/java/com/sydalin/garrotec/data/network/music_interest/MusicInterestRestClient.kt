/*
 * Retrofit contract for the music-interest flow: fetch top topics, fetch topics related to one
 * topic, and save the user's topics. Each call is a suspending POST that returns its decoded
 * response.
 */
package com.sydalin.garrotec.data.network.music_interest

import retrofit2.http.Body
import retrofit2.http.POST

interface MusicInterestRestClient {

    @POST("get-top-score-topics")
    suspend fun getTopScoreTopics(
        @Body req: GetTopScoreTopicsRequest
    ) : GetTopScoreTopicsResponse

    @POST("get-related-topics-from-topic")
    suspend fun getRelatedTopicsFromTopic(
        @Body req: GetRelatedTopicsFromTopicRequest
    ) : GetRelatedTopicsFromTopicResponse

    @POST("save-user-topics")
    suspend fun saveUserTopics(
        @Body req: SaveUserTopicsRequest
    ) : SaveUserTopicsResponse
}
