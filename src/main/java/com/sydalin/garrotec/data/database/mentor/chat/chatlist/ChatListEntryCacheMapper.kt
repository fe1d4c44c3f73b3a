/*
 * Converts between the domain ChatListEntry and its cache form, copying fields in both directions.
 * Members map to User objects and back with the same four fields, and a null member list stays
 * null both ways. The only reshaping is languages: joined with commas for storage and split on
 * commas when read back.
 */
package com.sydalin.garrotec.data.database.mentor.chat.chatlist

import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import com.sydalin.garrotec.domain.model.chat.User

class ChatListEntryCacheMapper {
    fun mapToDomain(entity: ChatListEntryCacheEntity): ChatListEntry {
        val members = entity.members?.map {
            User(
                userId = it.userId,
                userName = it.userName,
                profilePic = it.profilePic,
                isMentor = it.isMentor
            )
        }
        // languages is split on ',' with no trimming. A stored "en,fr" gives [en, fr], while "en,
        // fr" gives [en, " fr"].
        return entity.chatListEntry.run {
            ChatListEntry(
                documentId = documentId,
                chatType = chatType,
                mentorId = mentorId,
                mentorName = mentorName,
                mentorImage = mentorImage,
                groupId = groupId,
                groupName = groupName,
                languages = languages?.split(','),
                latestMessagePreview = latestMessagePreview,
                latestMessageType = latestMessageType,
                latestMessageTimeStamp = latestMessageTimeStamp,
                groupMembers = members
            )
        }
    }

    /**
     * Null groupMembers becomes null members, which makes upsertEntries store only the entry and
     * leave member rows and links untouched.
     */
    fun mapToCache(model: ChatListEntry): ChatListEntryCacheEntity {
        val members = model.groupMembers?.map {
            ChatListEntryCacheEntity.GroupMember(
                userId = it.userId,
                userName = it.userName,
                profilePic = it.profilePic,
                isMentor = it.isMentor
            )
        }
        // joinToString uses ',' with no space, matching the split in mapToDomain. A language that
        // itself contains a comma would come back as two entries.
        val entry =model.run {
            ChatListEntryCacheEntity.ChatListEntry(
                documentId = documentId,
                chatType = chatType,
                mentorId = mentorId,
                groupId = groupId,
                mentorName = mentorName,
                mentorImage = mentorImage,
                groupName = groupName,
                languages = languages?.joinToString(","),
                latestMessagePreview = latestMessagePreview,
                latestMessageType = latestMessageType,
                latestMessageTimeStamp = latestMessageTimeStamp,
            )
        }
        return ChatListEntryCacheEntity(
            chatListEntry = entry,
            members = members
        )
    }
}
