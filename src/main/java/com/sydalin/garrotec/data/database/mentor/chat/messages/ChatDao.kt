/*
 * Room access to cached chat messages: read the first page of visible rows, insert one message,
 * look one up by document_id, or clear the table.
 */
package com.sydalin.garrotec.data.database.mentor.chat.messages

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChatDao {

    /**
     * Returns at most 20 visible rows, oldest timestamp first, with document_id breaking ties. It
     * does not suspend, so it blocks the calling thread.
     */
    @Query("select * from mentor_chat  WHERE visible is true ORDER BY timestamp ASC, document_id ASC LIMIT 20")
    fun getAll(): List<ChatCacheEntity>?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(chatEntity: ChatCacheEntity): Long?

    @Query("SELECT * from mentor_chat where document_id = :documentId")
    suspend fun findByDocumentId(documentId: String): ChatCacheEntity?

    @Query("DELETE from mentor_chat")
    suspend fun  deleteAll()

}
