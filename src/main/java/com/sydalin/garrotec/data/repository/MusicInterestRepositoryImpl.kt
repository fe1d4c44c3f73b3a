/*
 * Repository that sends the signed-in user's id, read from auth, with each music-interest request
 * to the REST client and maps the replies into simple results. It has three suspend calls:
 * top-score topics come back as a list, related topics for one chosen topic come back as a flow,
 * and saving the chosen topic names returns a flag plus an optional string. Each call catches any
 * exception and logs it with Timber. Failures then become null, an Error state or (false, null),
 * so callers never get an exception.
 */
package com.sydalin.garrotec.data.repository

import android.content.Context
import com.sydalin.garrotec.data.network.music_interest.GetRelatedTopicsFromTopicRequest
import com.sydalin.garrotec.data.network.music_interest.GetRelatedTopicsFromTopicResponse
import com.sydalin.garrotec.data.network.music_interest.GetTopScoreTopicsRequest
import com.sydalin.garrotec.data.network.music_interest.MusicInterestRestClient
import com.sydalin.garrotec.data.network.music_interest.SaveUserTopicsRequest
import com.sydalin.garrotec.data.network.music_interest.Topic
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.MusicInterestModel
import com.sydalin.garrotec.domain.repository.MusicInterestRepository
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class MusicInterestRepositoryImpl(
    context: Context,
    private val auth: FirebaseUserAuth,
    private val musicInterestRestClient: MusicInterestRestClient
) : MusicInterestRepository {

    override suspend fun fetchMusicInterestFromServer(): List<Topic>? {
           return try {

               val userId = auth.userId

               val request = GetTopScoreTopicsRequest(
                   userId = userId
               )

               val response = musicInterestRestClient.getTopScoreTopics(request)

               // A null response or null tags gives null, while null entries inside tags are
               // dropped, so callers can get an empty list that differs from null.
               response?.tags?.filterNotNull()

           } catch (e: Exception) {
               Timber.e(e)
               null
           }
    }



    override suspend fun fetchSubMusicInterestFromServer(
        model: MusicInterestModel?,

        ): Flow<DataState<GetRelatedTopicsFromTopicResponse>> = flow {

            try {
                // Nothing is emitted when no interest was selected
                if (model != null) {
                    // A missing id or tagConnectionsCount throws here, and the catch below turns
                    // that into an emitted Error.
                    val selectedTopicId = model.id!!

                    val tagConnectionsCount = model.tagConnectionsCount!!

                    val userId = auth.userId

                    val request = GetRelatedTopicsFromTopicRequest(
                        givenTopicId = selectedTopicId,
                        tagConnectionsCount = tagConnectionsCount,
                        userId = userId
                    )

                    val getRelatedTopicsFromTopicResponse = musicInterestRestClient.getRelatedTopicsFromTopic(request)

                    // A null response emits nothing, so the collector sees a flow that completes
                    // empty rather than an error.
                    getRelatedTopicsFromTopicResponse?.let {
                        emit(DataState.Success(it))
                    }
                }


            } catch (e: Exception) {
                Timber.e(e)
                // The original exception is only logged; collectors get a fixed generic message.
                emit(DataState.Error(Exception("Error in fetchSubMusicInterestFromServer")))
            }

    }

    override suspend fun saveUserSelectedTopicsToServer(topicNames: List<String>?): Pair<Boolean, String?> {
        return try {

            if (topicNames == null) {
                // This returns from the function straight away, so no request is sent for null
                // names.
                return Pair(false,null)
            }

            val userId = auth.userId

            val request = SaveUserTopicsRequest(
                userId = userId,
                topics = topicNames
            )

            val saveUserTopicsResponse = musicInterestRestClient.saveUserTopics(request)

            if (saveUserTopicsResponse != null) {
                // The second element is the response's mentorExperimentTrack, passed on unchanged.
                Pair(saveUserTopicsResponse.isSuccessful(),saveUserTopicsResponse.mentorExperimentTrack)
            } else{
                Pair(false,null)
            }
        } catch (e: Exception) {
            Timber.e(e)
            Pair(false,null)
        }
    }

}
