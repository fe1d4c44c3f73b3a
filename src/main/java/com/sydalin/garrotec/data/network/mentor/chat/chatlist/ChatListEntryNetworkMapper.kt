/*
 * Converts one network chat-list row into a domain ChatListEntry. Fields are copied one to one
 * under the domain's names, and each group member becomes a domain User.
 */
package com.sydalin.garrotec.data.network.mentor.chat.chatlist

import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import com.sydalin.garrotec.domain.model.chat.User

class ChatListEntryNetworkMapper {
    fun mapToChatListEntry(entity: ChatListEntryNetworkEntity): ChatListEntry {
        // A null member list stays null instead of becoming empty, while an empty list maps to an
        // empty list.
        val userList = entity.groupMembers?.map { member ->
            User(
                userId = member.userId,
                userName = member.userName,
                profilePic = member.profilePic,
                isMentor = member.isMentor
            )
        }
        // The profile picture goes into mentorImage and commonLanguages into languages.
        return ChatListEntry(
            documentId = entity.documentId,
            chatType = entity.chatType,
            mentorId = entity.mentorId,
            mentorName = entity.mentorName,
            mentorImage = entity.mentorProfilePic,
            groupId = entity.groupId,
            groupName = entity.groupName,
            languages = entity.commonLanguages,
            latestMessagePreview = entity.latestMessagePreview,
            latestMessageType = entity.latestMessageType,
            latestMessageTimeStamp = entity.latestMessageTimestamp,
            groupMembers = userList
        )
    }
}
