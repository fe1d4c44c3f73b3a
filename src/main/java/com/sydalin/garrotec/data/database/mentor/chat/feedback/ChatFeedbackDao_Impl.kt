/*
 * Writes chat feedback rows into the mentor_chat_feedback table through Room. insertAll sends a
 * list of entities through one insertion adapter inside a single transaction. deleteFeedback runs
 * a shared, reusable UPDATE statement that sets score on rows matching a messageId. Both run
 * through CoroutinesRoom.execute with the write flag set.
 */
package com.sydalin.garrotec.data.database.mentor.chat.feedback

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Room implementation of ChatFeedbackDao over mentor_chat_feedback.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ChatFeedbackDao_Impl(
  private val __db: RoomDatabase,
) : ChatFeedbackDao {
  private val __insertionAdapterOfChatFeedbackCacheEntity: EntityInsertionAdapter<ChatFeedbackCacheEntity> =
      object : EntityInsertionAdapter<ChatFeedbackCacheEntity>(__db) {
    // INSERT OR IGNORE skips any row that clashes with an existing unique key instead of failing
    // the whole batch, and nullif writes an id of 0 as NULL rather than 0.
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `mentor_chat_feedback` (`messageId`,`messageType`,`text`,`comment`,`rating`,`score`,`note`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"

    override fun bind(statement: SupportSQLiteStatement, entity: ChatFeedbackCacheEntity) {
      statement.bindString(1, entity.messageId)
      statement.bindString(2, entity.messageType)
      // Nullable columns bind NULL explicitly because SQLite keeps a statement's earlier bindings,
      // so a reused statement could otherwise carry the previous row's value.
      entity.text.let { if (it == null) statement.bindNull(3) else statement.bindString(3, it) }
      entity.comment.let { if (it == null) statement.bindNull(4) else statement.bindString(4, it) }
      entity.rating.let { if (it == null) statement.bindNull(5) else statement.bindDouble(5, it) }
      statement.bindLong(6, entity.score.toLong())
      entity.note.let { if (it == null) statement.bindNull(7) else statement.bindString(7, it) }
      statement.bindLong(8, entity.id.toLong())
    }
  }

  /**
   * Room hands out this one compiled statement through acquire, so every caller must give it back
   * with release in a finally block.
   */
  private val __preparedStmtOfDeleteFeedback: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "Update mentor_chat_feedback set score = ? where messageId = ?"
  }

  override suspend fun insertAll(chatFeedbacks: List<ChatFeedbackCacheEntity>): LongArray? =
      CoroutinesRoom.execute(__db, true, object : Callable<LongArray?> {
    override fun call(): LongArray? {
      __db.beginTransaction()
      try {
        // Returns one row id per input entity in list order, and an entity skipped by OR IGNORE
        // yields -1; an empty list gives an empty array.
        val _result: LongArray = __insertionAdapterOfChatFeedbackCacheEntity.insertAndReturnIdsArray(chatFeedbacks)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  override suspend fun deleteFeedback(id: Int, score: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteFeedback.acquire()
      // Parameter 1 is the new score and parameter 2 is the messageId to match, the reverse of the
      // method's argument order.
      _stmt.bindString(1, score)
      _stmt.bindLong(2, id.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteFeedback.release(_stmt)
      }
    }
  })

  companion object {
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
