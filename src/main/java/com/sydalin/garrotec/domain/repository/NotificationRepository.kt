package com.sydalin.garrotec.domain.repository

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.data.network.mentor.chat.messages.ChatNetworkEntity

interface NotificationRepository {

    fun storeChatEntity(chatNetworkEntity: ChatNetworkEntity) : Boolean

    /**
     * Blocking call. InterruptedException is declared so that Java callers must handle it.
     */
    @Throws(InterruptedException::class)
    fun fetchRecentNotifications(token: String, mentorId: String, mentorLanguage: String): List<RecentNotification>

    /**
     * Serialized with the one-letter JSON keys "t" and "m".
     */
    class RecentNotification(
        @SerializedName("t")
        val timestamp: Long,

        @SerializedName("m")
        val message: String
    )
}
