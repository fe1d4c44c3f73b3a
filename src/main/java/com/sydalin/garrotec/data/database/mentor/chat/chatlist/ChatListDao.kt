/*
 * Room DAO for the cached chat list. It has REPLACE inserts for entries, members and links, a
 * transactional upsert that writes each entry with its members and links, a relation read, and
 * deletes grouped under clearAll.
 */
package com.sydalin.garrotec.data.database.mentor.chat.chatlist

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface ChatListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntry(entry: ChatListEntryCacheEntity.ChatListEntry): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMembers(members: List<ChatListEntryCacheEntity.GroupMember>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCrossRefs(refs: List<ChatListEntryCacheEntity.ChatListEntryMembersCrossRef>): List<Long>

    /**
     * Runs as one transaction, so a failure partway rolls back every row written in this call. For
     * each entity it writes the entry, then, if members is non-null, the member rows and one link
     * per member keyed by the entry's documentId. For example, an entry with two members writes
     * one entry, two members and two links. A null members list writes only the entry and leaves
     * earlier links in place.
     */
    @Transaction
    suspend fun upsertEntries(entities: List<ChatListEntryCacheEntity>) {
        entities.forEach { entity ->
            val docId = entity.chatListEntry.documentId
            insertEntry(entity.chatListEntry)
            entity.members?.let { members ->
                insertMembers(members)
                insertCrossRefs(members.map {
                    ChatListEntryCacheEntity.ChatListEntryMembersCrossRef(
                        documentId = docId,
                        userId = it.userId
                    )
                })
            }
        }
    }

    @Transaction
    @Query("SELECT * FROM chat_list_entry")
    suspend fun getAllEntries(): List<ChatListEntryCacheEntity>


    @Query("DELETE FROM chat_list_entry")
    suspend fun clearMembers()

    @Query("DELETE FROM chat_list_member")
    suspend fun clearEntries()

    @Query("DELETE FROM chat_list_cross_ref")
    suspend fun clearCrossRefs()

    /**
     * Runs the three deletes in one transaction, so they all apply or none do.
     */
    @Transaction
    suspend fun clearAll(){
        clearEntries()
        clearMembers()
        clearCrossRefs()
    }
}
