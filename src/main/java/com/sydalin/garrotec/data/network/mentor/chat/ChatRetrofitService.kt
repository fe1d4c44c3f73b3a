/*
 * Retrofit contract for the chat backend's POST endpoints, written as suspend functions. Each
 * function sends its argument as the JSON body and decodes the reply into its return type. The
 * audio and lesson calls share request and response types but hit different paths. The seen call
 * returns a raw JsonObject.
 */
package com.sydalin.garrotec.data.network.mentor.chat

import com.google.gson.JsonObject
import com.sydalin.garrotec.data.network.GenericServerResponse
import com.sydalin.garrotec.data.network.mentor.chat.chatlist.ChatListRequest
import com.sydalin.garrotec.data.network.mentor.chat.chatlist.ChatListResponse
import com.sydalin.garrotec.legacy.mentor.data.AudioHandlingRequest
import com.sydalin.garrotec.legacy.mentor.data.AudioHandlingResponse
import com.sydalin.garrotec.legacy.mentor.data.GeneralChatHandlingRequest
import com.sydalin.garrotec.legacy.mentor.data.GeneralChatHandlingResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatRetrofitService {
    /**
     * Each path begins with a slash, so Retrofit resolves it against the host root of the base URL
     * and drops any path segment the base URL carries.
     */
    @POST("/general-chat-handling")
    suspend fun generalChatHandling(@Body requestBody: GeneralChatHandlingRequest): GeneralChatHandlingResponse

    @POST("/audio-handling")
    suspend fun audioHandling(@Body requestBody: AudioHandlingRequest): AudioHandlingResponse

    @POST("/lesson-audio-handler")
    suspend fun lessonHandling(@Body requestBody: AudioHandlingRequest): AudioHandlingResponse

    @POST("/chat-msg-seen")
    suspend fun sendChatMessagesSeen(@Body requestBody: ChatSeenRequest): JsonObject

    @POST("/get-chats")
    suspend fun getChatList(@Body request: ChatListRequest): GenericServerResponse<ChatListResponse>
}
