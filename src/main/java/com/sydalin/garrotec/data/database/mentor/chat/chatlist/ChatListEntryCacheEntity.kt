/*
 * Defines the cached chat list as three Room tables: entries, users, and a link table pairing a
 * document_id with a user_id. It also defines a wrapper that Room fills on reads with one entry
 * and its linked users. Because of the link table, a user who belongs to many entries is stored
 * only once.
 */
package com.sydalin.garrotec.data.database.mentor.chat.chatlist

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.Junction
import androidx.room.PrimaryKey
import androidx.room.Relation

/**
 * Joins an entry to its members through chat_list_entry_member_cross_ref. The Junction resolves document_id and
 * user_id to the cross-ref columns of the same names.
 */
data class ChatListEntryCacheEntity(
    @Embedded val chatListEntry: ChatListEntry,
    @Relation(
        parentColumn = "document_id",
        entityColumn = "user_id",
        associateBy = Junction(ChatListEntryMembersCrossRef::class)
    )
    val members: List<GroupMember>?
) {

    /**
     * documentId is the primary key, so a REPLACE insert with the same documentId overwrites the
     * earlier row. The languages column holds a comma-joined list that the mapper builds and
     * splits.
     */
    @Entity(tableName = "chat_list_entry")
    data class ChatListEntry(
        @PrimaryKey @ColumnInfo(name = "document_id") val documentId: String,
        @ColumnInfo(name = "chat_type") val chatType: String,
        @ColumnInfo(name = "mentor_id") val mentorId: String?,
        @ColumnInfo(name = "group_id") val groupId: String?,
        @ColumnInfo(name = "mentor_name") val mentorName: String?,
        @ColumnInfo(name = "mentor_pic") val mentorImage: String?,
        @ColumnInfo(name = "group_name") val groupName: String?,
        @ColumnInfo(name = "common_languages") val languages: String?,
        @ColumnInfo(name = "latest_message_preview") val latestMessagePreview: String?,
        @ColumnInfo(name = "latest_message_type") val latestMessageType: String?,
        @ColumnInfo(name = "latest_message_timestamp") val latestMessageTimeStamp: String?,
    )

    /**
     * Keyed only by userId, so a user found in several chats is one row, and the latest write sets
     * the name, picture and mentor flag.
     */
    @Entity(tableName = "users")
    data class GroupMember(
        @PrimaryKey @ColumnInfo(name = "user_id") val userId: String,
        @ColumnInfo(name = "user_name") val userName: String,
        @ColumnInfo(name = "profile_pic_url") val profilePic: String?,
        @ColumnInfo(name = "is_mentor") val isMentor: Boolean,
    )

    /**
     * The composite key (document_id, user_id) rejects duplicate links. The extra user_id index
     * serves lookups by user, which the key, led by document_id, does not cover.
     */
    @Entity(tableName = "chat_list_entry_member_cross_ref",
        primaryKeys = ["document_id", "user_id"],
        indices = [Index(value = ["user_id"])]
    )
    data class ChatListEntryMembersCrossRef(
        @ColumnInfo(name = "document_id") val documentId: String,
        @ColumnInfo(name = "user_id") val userId: String,
    )
}
