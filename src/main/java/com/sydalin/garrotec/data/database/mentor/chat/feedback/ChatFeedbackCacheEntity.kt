/*
 * Room row for the mentor_chat_feedback table, one feedback entry per message, with id assigned by
 * SQLite when the row is inserted.
 */
package com.sydalin.garrotec.data.database.mentor.chat.feedback

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "mentor_chat_feedback")
class ChatFeedbackCacheEntity (
    @ColumnInfo var messageId: String,
    @ColumnInfo var messageType: String,
    @ColumnInfo var text: String?,
    @ColumnInfo var comment: String?,
    @ColumnInfo var rating: Double?,
    @ColumnInfo var score: Int,
    @ColumnInfo var note: String?
){
    /**
     * Left at 0 so Room treats the key as unset and SQLite gives each inserted row a new id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
