/*
 * Gson body for fetching a user's chats; platform defaults to "android" when not passed.
 */
package com.sydalin.garrotec.data.network.mentor.chat.chatlist

import com.google.gson.annotations.SerializedName

data class ChatListRequest(
    @SerializedName("user_id")
    private val userId: String,
    @SerializedName("platform")
    private val platform: String = "android"
) {
}
