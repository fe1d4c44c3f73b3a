package com.sydalin.garrotec.domain.repository

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.data.network.mentor.chat.messages.ChatNetworkEntity

interface NotificationRepository {

    /**
     * Stores a chat message that arrived by push, hidden until shown; false when it is already
     * shown or has no id.
     */
    fun saveInRecentUnreadMessages(chatNetworkEntity: ChatNetworkEntity): Boolean

    /**
     * Blocking call. InterruptedException is declared so that Java callers must handle it.
     */
    @Throws(InterruptedException::class)
    fun getRecentNotifications(currentDocId: String?, lessonName: String, notificationChatId: String?): List<RecentNotification>

    fun storeChatEntity(chatNetworkEntity: ChatNetworkEntity) : Boolean = saveInRecentUnreadMessages(chatNetworkEntity)

    @Throws(InterruptedException::class)
    fun fetchRecentNotifications(token: String, mentorId: String, mentorLanguage: String): List<RecentNotification> =
        getRecentNotifications(token, mentorId, mentorLanguage)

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
