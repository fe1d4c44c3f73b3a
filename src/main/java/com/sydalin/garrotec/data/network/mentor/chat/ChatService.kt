/*
 * Contract for chat networking: sending chat, audio and lesson requests, marking messages seen,
 * listing chats, reading messages, changing chat status, deleting chats and clearing a cache. It
 * also exposes a poll interval and the newest batch number as mutable properties. A registered
 * listener receives message lists and returns a coroutine Job.
 */
package com.sydalin.garrotec.data.network.mentor.chat

import com.google.gson.JsonObject
import com.sydalin.garrotec.data.network.GenericServerResponse
import com.sydalin.garrotec.data.network.mentor.chat.chatlist.ChatListResponse
import com.sydalin.garrotec.data.network.mentor.chat.messages.ChatNetworkEntity
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import com.sydalin.garrotec.legacy.mentor.data.AudioHandlingRequest
import com.sydalin.garrotec.legacy.mentor.data.AudioHandlingResponse
import com.sydalin.garrotec.legacy.mentor.data.GeneralChatHandlingRequest
import com.sydalin.garrotec.legacy.mentor.data.GeneralChatHandlingResponse
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Job

interface ChatService {

    @Throws(GarrotecException::class, InterruptedException::class, ExecutionException::class)
    suspend fun generalChatHandling(generalChatHandlingRequestBody: GeneralChatHandlingRequest): GeneralChatHandlingResponse

    suspend fun audioHandling(audioHandlingRequestBody: AudioHandlingRequest): AudioHandlingResponse

    suspend fun lessonHandling(audioHandlingRequestBody: AudioHandlingRequest): AudioHandlingResponse

    /**
     * Marks every message of the chat as read by this user.
     */
    suspend fun markMessagesSeen(documentId: String, userId: String): JsonObject

    /**
     * The default body forwards to markMessagesSeen and passes the submission id as the document
     * id. Implementations therefore need to supply only markMessagesSeen.
     */
    suspend fun sendChatMessagesSeen(submissionId: String, userId: String): JsonObject = markMessagesSeen(submissionId, userId)

    fun addLatestBatchUpdateListener(listener: LatestBatchUpdateListener?)
    var pollInterval: Int

    /**
     * The newest message batch of the open chat; 0 until the chat document has been read.
     */
    var latestBatch: Int

    suspend fun getChatList(userId: String): GenericServerResponse<ChatListResponse>

    suspend fun getChatMessages(chatId: String): List<ChatNetworkEntity>

    /**
     * limit is nullable, so callers may pass no limit at all.
     */
    @Throws(GarrotecException::class, InterruptedException::class, ExecutionException::class)
    suspend fun getChatMessagesSince(chatId: String, limit: Int?, lastMessageTimestamp: Long): List<ChatNetworkEntity>

    suspend fun updateChatStatus(chatId: String, status: String, backchannelSupported: Boolean)

    suspend fun deleteChat(chatId: String)

    fun clearCache()

    /**
     * It is a fun interface, so a Kotlin lambda returning a Job can be passed wherever a listener
     * is expected.
     */
    fun interface LatestBatchUpdateListener {
        fun onLatestBatchUpdate(latestMessages: List<ChatNetworkEntity>): Job
    }
}
