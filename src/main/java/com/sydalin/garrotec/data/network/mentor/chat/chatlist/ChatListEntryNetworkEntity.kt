/*
 * Gson model of one chat-list row. It covers mentor chats and group chats through nullable mentor
 * and group fields, plus a preview of the latest message. Only documentId and chatType are
 * non-null in Kotlin. Gson fills fields by reflection, though, so a missing key can still leave
 * them null. equals, hashCode and toString are written out by hand over all twelve fields. Two
 * rows are therefore equal only when every field matches, including the language and member lists.
 */
package com.sydalin.garrotec.data.network.mentor.chat.chatlist

import com.google.gson.annotations.SerializedName
import java.util.Objects

class ChatListEntryNetworkEntity(
    @SerializedName("document_id")
    val documentId: String,
    @SerializedName("chat_type")
    val chatType: String,
    @SerializedName("mentor_id")
    val mentorId: String?,
    @SerializedName("group_id")
    val groupId: String?,
    @SerializedName("mentor_name")
    val mentorName: String?,
    @SerializedName("mentor_profile_pic")
    val mentorProfilePic: String?,
    @SerializedName("group_name")
    val groupName: String?,
    @SerializedName("common_languages")
    val commonLanguages: List<String>?,
    @SerializedName("group_members")
    val groupMembers: List<Member>?,
    @SerializedName("latest_message_preview")
    val latestMessagePreview: String?,
    @SerializedName("latest_message_type")
    val latestMessageType: String?,
    @SerializedName("latest_message_timestamp")
    val latestMessageTimestamp: String?
) {
    /**
     * Member is a data class, so comparing member lists checks each member field by field.
     */
    data class Member(
        @SerializedName("user_name")
        val userName: String,
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("profile_pic_url")
        val profilePic: String?,
        @SerializedName("is_mentor")
        val isMentor: Boolean
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatListEntryNetworkEntity) return false
        /**
         * List equality goes element by element in order. The same members listed in a different
         * order make two entries unequal.
         */
        return documentId == other.documentId &&
                chatType == other.chatType &&
                mentorId == other.mentorId &&
                groupId == other.groupId &&
                mentorName == other.mentorName &&
                mentorProfilePic == other.mentorProfilePic &&
                groupName == other.groupName &&
                commonLanguages == other.commonLanguages &&
                groupMembers == other.groupMembers &&
                latestMessagePreview == other.latestMessagePreview &&
                latestMessageType == other.latestMessageType &&
                latestMessageTimestamp == other.latestMessageTimestamp
    }

    override fun hashCode(): Int {
        // Objects.hashCode returns 0 for null, so even the non-null-typed fields hash safely here.
        // Each step multiplies by 31 and adds the next field's hash: field hashes 1 and 2 give 31
        // × 1 + 2 = 33 before the third field is added.
        var result = Objects.hashCode(documentId)
        result = 31 * result + Objects.hashCode(chatType)
        result = 31 * result + (mentorId?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (mentorName?.hashCode() ?: 0)
        result = 31 * result + (mentorProfilePic?.hashCode() ?: 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + (commonLanguages?.hashCode() ?: 0)
        result = 31 * result + (groupMembers?.hashCode() ?: 0)
        result = 31 * result + (latestMessagePreview?.hashCode() ?: 0)
        result = 31 * result + (latestMessageType?.hashCode() ?: 0)
        result = 31 * result + (latestMessageTimestamp?.hashCode() ?: 0)
        return result
    }

    /**
     * Two labels differ from the property names: commonLanguages prints as languages and
     * latestMessageTimestamp prints as latestMessageTimeStamp.
     */
    override fun toString(): String {
        return "ChatListEntryNetworkEntity(documentId=$documentId, chatType=$chatType, mentorId=$mentorId, " +
                "groupId=$groupId, mentorName=$mentorName, mentorProfilePic=$mentorProfilePic, " +
                "groupName=$groupName, languages=$commonLanguages, groupMembers=$groupMembers, " +
                "latestMessagePreview=$latestMessagePreview, latestMessageType=$latestMessageType, " +
                "latestMessageTimeStamp=$latestMessageTimestamp)"
    }
}
