package com.sydalin.garrotec.domain.repository.mentor

import androidx.lifecycle.LiveData
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.data.network.mentor.mentor_details.JoinWaitlistResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.chat.AudioModel
import com.sydalin.garrotec.domain.model.chat.MessageModel
import kotlinx.coroutines.flow.Flow

interface ChatRepository {
    fun clearCache()
    /**
     * Emits the edited message once the change completes.
     */
    suspend fun editMessage(recentMessage : MessageModel, newMessage: String) : Flow<DataState<MessageModel>>
    suspend fun sendMessage(recentMessage : MessageModel) : Flow<DataState<String>>

    suspend fun syncChats()
    fun closeConnection()
    /**
     * Observable message list, separate from the flows returned by fetchMessages.
     */
    fun getMessages(): LiveData<List<MessageModel>>
    /**
     * Returns a Set, so messages that are equal as MessageModel values appear only once. messageId
     * has no default value.
     */
    suspend fun fetchMessages(
        mentorId: String,
        freshFetch: Boolean = false,
        messageId: String
    ): Flow<DataState<Set<MessageModel>>>

    suspend fun deleteChat(mentorId: String)
    suspend fun uploadAudio(
        record: AudioModel,
        mentorId: String
    ): Flow<DataState<AudioModel>>

    suspend fun fetchChatDetails(freshFetch: Boolean): Flow<DataState<GetMentorChatDetailsResponse>>

    suspend fun joinWaitlist(mentorId: String) : Flow<DataState<JoinWaitlistResponse>>

    suspend fun markChatRead(mentorId: String)

    suspend fun setUnreadCount(mentorId: Int)

}
