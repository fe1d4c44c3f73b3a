package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.data.network.music_interest.GetRelatedTopicsFromTopicResponse
import com.sydalin.garrotec.data.network.music_interest.Topic
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.MusicInterestModel
import kotlinx.coroutines.flow.Flow
import kotlin.Pair

interface MusicInterestRepository {

    suspend fun fetchTopics(): List<Topic>
    /**
     * Related topics arrive as a flow of DataState updates rather than as one result.
     */
    suspend fun fetchRelatedTopics(musicInterestModel: MusicInterestModel): Flow<DataState<GetRelatedTopicsFromTopicResponse>>

    /**
     * Returns a flag together with a string for the given names.
     */
    suspend fun checkTopicNames(topicNames: List<String>): Pair<Boolean, String>
}
