/*
 * Room access for feedback rows: a bulk insert, and deleteFeedback, which removes nothing but sets
 * score on every row whose messageId matches.
 */
package com.sydalin.garrotec.data.database.mentor.chat.feedback

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChatFeedbackDao {

    /**
     * Returns one rowid per entity, with -1 for any row skipped by a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(chatFeedbacks: List<ChatFeedbackCacheEntity>): LongArray?

    @Query("Update mentor_chat_feedback set score = :score where messageId = :id")
    suspend fun deleteFeedback(id: Int, score: String)
}
