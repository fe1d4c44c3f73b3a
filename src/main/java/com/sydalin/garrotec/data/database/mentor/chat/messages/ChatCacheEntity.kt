/*
 * Room row for the mentor_chat table, one cached chat message per row. documentId and messageText
 * use explicit column names that ChatDao queries and sorts by, while the other columns keep their
 * property names. visible decides whether ChatDao.getAll returns the row, and timestamp sets its
 * order.
 */
package com.sydalin.garrotec.data.database.mentor.chat.messages

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * localId has no default. A value of 0 lets SQLite assign the key, any other value is stored as
 * given, and ChatDao.insert skips a clashing key.
 */
@Entity(tableName = "mentor_chat")
class ChatCacheEntity (
    @PrimaryKey(autoGenerate = true)
    var localId: Int,
    @ColumnInfo(name = "document_id")
    var documentId: String,
    @ColumnInfo var timestamp: Long = -1,
    @ColumnInfo var messageType: String,
    @ColumnInfo(name = "message_text")
    var messageText: String?,
    @ColumnInfo var senderName: String?,
    @ColumnInfo var imageUrl: String?,
    @ColumnInfo var audioUrl: String?,
    @ColumnInfo var userType: String,
    @ColumnInfo var senderId: String,
    @ColumnInfo var lessonTitle: String? = null,
    @ColumnInfo var lessonId: String? = null,
    @ColumnInfo var ownerId: String? = null,
    @ColumnInfo var score: Double,
    @ColumnInfo var rating: Double? = null,
    @ColumnInfo var visible: Boolean = true,
    @ColumnInfo var extra: String? = null,
    @ColumnInfo var replyText: String? = null

)
