package com.sydalin.garrotec.domain.repository.mentor

import androidx.lifecycle.LiveData
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.data.network.mentor.mentor_details.JoinWaitlistResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.chat.AudioModel
import com.sydalin.garrotec.domain.model.chat.MessageModel
import kotlinx.coroutines.flow.Flow

/**
 * The mentor chat: its messages, their audio and the mentor details. The chat screen calls these
 * under a second name too (editMessage, sendMessage, fetchMessages, uploadAudio, fetchChatDetails,
 * joinWaitlist, markChatRead), each handing on to the one that does the work.
 */
interface ChatRepository {
    fun clearCache()

    /**
     * Sends the message to the chat: text at once, audio after uploading its file.
     */
    suspend fun uploadMessage(message: MessageModel, mentorChatId: String): Flow<DataState<MessageModel>>

    /**
     * A download URL for the message's audio (or its mentor lesson's).
     */
    suspend fun fetchDownloadUrl(message: MessageModel): Flow<DataState<String>>

    /**
     * Returns a Set, so messages that are equal as MessageModel values appear only once.
     */
    suspend fun loadChats(
        mentorChatId: String,
        toFetchOldMessages: Boolean,
        documentIdToSearch: String?
    ): Flow<DataState<Set<MessageModel>>>

    suspend fun downloadAudio(messageModel: AudioModel, mentorChatId: String): Flow<DataState<AudioModel>>
    suspend fun fetchMentorDetails(getDataFromCache: Boolean): Flow<DataState<GetMentorChatDetailsResponse>>
    suspend fun joinWaitListForMentor(sourceOfJoin: String): Flow<DataState<JoinWaitlistResponse>>
    suspend fun clearNotifications(mentorChatId: String)

    suspend fun syncChats()
    fun closeConnection()
    /**
     * Observable message list, separate from the flows returned by loadChats.
     */
    val messages: LiveData<List<MessageModel>>

    suspend fun deleteChat(mentorId: String)

    suspend fun setUnreadCount(mentorId: Int)

    suspend fun editMessage(recentMessage: MessageModel, newMessage: String): Flow<DataState<MessageModel>> =
        uploadMessage(recentMessage, newMessage)

    suspend fun sendMessage(recentMessage: MessageModel): Flow<DataState<String>> = fetchDownloadUrl(recentMessage)

    suspend fun fetchMessages(
        mentorId: String,
        freshFetch: Boolean = false,
        messageId: String?
    ): Flow<DataState<Set<MessageModel>>> = loadChats(mentorId, freshFetch, messageId)

    suspend fun uploadAudio(record: AudioModel, mentorId: String): Flow<DataState<AudioModel>> =
        downloadAudio(record, mentorId)

    suspend fun fetchChatDetails(freshFetch: Boolean): Flow<DataState<GetMentorChatDetailsResponse>> =
        fetchMentorDetails(freshFetch)

    suspend fun joinWaitlist(mentorId: String): Flow<DataState<JoinWaitlistResponse>> = joinWaitListForMentor(mentorId)

    suspend fun markChatRead(mentorId: String) = clearNotifications(mentorId)
}
