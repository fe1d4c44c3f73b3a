package com.sydalin.garrotec.data.network.mentor.chat.chatlist

import com.google.gson.annotations.SerializedName

/**
 * The data of a get-chats answer: the user's chats with their latest message.
 */
data class ChatListResponse(
    @SerializedName("chat_list") val chatList: List<ChatListEntryNetworkEntity>?
)
