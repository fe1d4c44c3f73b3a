/*
 * Caches chat messages in the mentor_chat table through Room. Inserts go through one insertion
 * adapter, every read turns its cursor into ChatCacheEntity objects with readAll, and deleteAll
 * clears the table with a shared statement. getAll reads on the calling thread and refuses to run
 * inside a suspending transaction. insert, findByDocumentId and deleteAll run through
 * CoroutinesRoom.execute. bindText and text apply the same nullable-string rule on the write and
 * read sides for the optional text columns.
 */
package com.sydalin.garrotec.data.database.mentor.chat.messages

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Room implementation of ChatDao over mentor_chat.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ChatDao_Impl(
  private val __db: RoomDatabase,
) : ChatDao {
  private val __insertionAdapterOfChatCacheEntity: EntityInsertionAdapter<ChatCacheEntity> =
      object : EntityInsertionAdapter<ChatCacheEntity>(__db) {
    // localId passes through nullif, so a localId of 0 is stored as NULL instead of 0. OR IGNORE
    // drops a row that clashes on a unique key, and insert then returns -1.
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `mentor_chat` (`localId`,`document_id`,`timestamp`,`messageType`,`message_text`,`senderName`,`imageUrl`,`audioUrl`,`userType`,`senderId`,`lessonTitle`,`lessonId`,`ownerId`,`score`,`rating`,`visible`,`extra`,`replyText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: ChatCacheEntity) {
      statement.bindLong(1, entity.localId.toLong())
      statement.bindString(2, entity.documentId)
      statement.bindLong(3, entity.timestamp)
      statement.bindString(4, entity.messageType)
      bindText(statement, 5, entity.messageText)
      bindText(statement, 6, entity.senderName)
      bindText(statement, 7, entity.imageUrl)
      bindText(statement, 8, entity.audioUrl)
      statement.bindString(9, entity.userType)
      statement.bindString(10, entity.senderId)
      bindText(statement, 11, entity.lessonTitle)
      bindText(statement, 12, entity.lessonId)
      bindText(statement, 13, entity.ownerId)
      statement.bindDouble(14, entity.score)
      entity.rating.let { if (it == null) statement.bindNull(15) else statement.bindDouble(15, it) }
      // visible is stored as 1 or 0, and both the visible filter in getAll and the != 0 test in
      // readAll rely on that.
      statement.bindLong(16, if (entity.visible) 1L else 0L)
      bindText(statement, 17, entity.extra)
      bindText(statement, 18, entity.replyText)
    }
  }

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE from mentor_chat"
  }

  /**
   * Binds NULL for a missing value so a reused statement never keeps the previous row's string at
   * that index.
   */
  private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindString(index, value)
  }

  override fun getAll(): List<ChatCacheEntity>? {
    // Returns at most 20 visible messages, oldest first, with document_id breaking ties between
    // equal timestamps so the order is stable. With 25 visible rows, the earliest 20 come back,
    // not the latest.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select * from mentor_chat  WHERE visible is true ORDER BY timestamp ASC, document_id ASC LIMIT 20", 0)
    // This read runs on the calling thread, so it throws if the caller is inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      return readAll(_cursor)
    } finally {
      _cursor.close()
      // The pooled query object is released only after the cursor is closed.
      _statement.release()
    }
  }

  override suspend fun insert(chatEntity: ChatCacheEntity): Long? =
      CoroutinesRoom.execute(__db, true, object : Callable<Long?> {
    override fun call(): Long? {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfChatCacheEntity.insertAndReturnId(chatEntity)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  override suspend fun findByDocumentId(documentId: String): ChatCacheEntity? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from mentor_chat where document_id = ?", 1)
    _statement.bindString(1, documentId)
    // The signal lets Room abort the query if the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<ChatCacheEntity?> {
      override fun call(): ChatCacheEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Reads every row with this document_id and keeps the first one, returning null when
          // none match.
          return readAll(_cursor).firstOrNull()
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * Column indexes are looked up by name once per cursor, and getColumnIndexOrThrow fails fast if
   * the query did not select a column, so every caller must select all columns.
   */
  private fun readAll(_cursor: Cursor): List<ChatCacheEntity> {
    val iLocalId = getColumnIndexOrThrow(_cursor, "localId")
    val iDocumentId = getColumnIndexOrThrow(_cursor, "document_id")
    val iTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
    val iMessageType = getColumnIndexOrThrow(_cursor, "messageType")
    val iMessageText = getColumnIndexOrThrow(_cursor, "message_text")
    val iSenderName = getColumnIndexOrThrow(_cursor, "senderName")
    val iImageUrl = getColumnIndexOrThrow(_cursor, "imageUrl")
    val iAudioUrl = getColumnIndexOrThrow(_cursor, "audioUrl")
    val iUserType = getColumnIndexOrThrow(_cursor, "userType")
    val iSenderId = getColumnIndexOrThrow(_cursor, "senderId")
    val iLessonTitle = getColumnIndexOrThrow(_cursor, "lessonTitle")
    val iLessonId = getColumnIndexOrThrow(_cursor, "lessonId")
    val iOwnerId = getColumnIndexOrThrow(_cursor, "ownerId")
    val iScore = getColumnIndexOrThrow(_cursor, "score")
    val iRating = getColumnIndexOrThrow(_cursor, "rating")
    val iVisible = getColumnIndexOrThrow(_cursor, "visible")
    val iExtra = getColumnIndexOrThrow(_cursor, "extra")
    val iReplyText = getColumnIndexOrThrow(_cursor, "replyText")
    // The cursor's row count presizes the list, and an empty cursor yields an empty list, never
    // null.
    val _result = ArrayList<ChatCacheEntity>(_cursor.count)
    while (_cursor.moveToNext()) {
      // Arguments follow the same column order as the insert query, with each optional text column
      // read through text and rating kept null when the column is NULL.
      _result.add(ChatCacheEntity(
        _cursor.getInt(iLocalId), _cursor.getString(iDocumentId), _cursor.getLong(iTimestamp),
        _cursor.getString(iMessageType), text(_cursor, iMessageText), text(_cursor, iSenderName),
        text(_cursor, iImageUrl), text(_cursor, iAudioUrl), _cursor.getString(iUserType),
        _cursor.getString(iSenderId), text(_cursor, iLessonTitle), text(_cursor, iLessonId),
        text(_cursor, iOwnerId), _cursor.getDouble(iScore),
        if (_cursor.isNull(iRating)) null else _cursor.getDouble(iRating),
        _cursor.getInt(iVisible) != 0, text(_cursor, iExtra), text(_cursor, iReplyText),
      ))
    }
    return _result
  }

  /**
   * Reads a nullable text column, returning null for SQL NULL instead of asking getString for it.
   */
  private fun text(_cursor: Cursor, index: Int): String? = if (_cursor.isNull(index)) null else _cursor.getString(index)

  companion object {
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
