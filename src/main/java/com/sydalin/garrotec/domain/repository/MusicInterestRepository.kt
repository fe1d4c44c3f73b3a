package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.data.network.music_interest.GetRelatedTopicsFromTopicResponse
import com.sydalin.garrotec.data.network.music_interest.Topic
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.MusicInterestModel
import kotlinx.coroutines.flow.Flow
import kotlin.Pair

interface MusicInterestRepository {

    /**
     * The top-scoring music interests (topics), or null when the fetch fails.
     */
    suspend fun fetchMusicInterestFromServer(): List<Topic>?

    /**
     * Related topics arrive as a flow of DataState updates rather than as one result.
     */
    suspend fun fetchSubMusicInterestFromServer(model: MusicInterestModel?): Flow<DataState<GetRelatedTopicsFromTopicResponse>>

    /**
     * Saves the chosen topics; returns whether that worked and the mentor experiment track.
     */
    suspend fun saveUserSelectedTopicsToServer(topicNames: List<String>?): Pair<Boolean, String?>

    suspend fun fetchTopics(): List<Topic> = fetchMusicInterestFromServer().orEmpty()

    suspend fun fetchRelatedTopics(musicInterestModel: MusicInterestModel): Flow<DataState<GetRelatedTopicsFromTopicResponse>> =
        fetchSubMusicInterestFromServer(musicInterestModel)

    /**
     * Returns a flag together with a string for the given names.
     */
    suspend fun checkTopicNames(topicNames: List<String>): Pair<Boolean, String?> = saveUserSelectedTopicsToServer(topicNames)
}
