/*
 * Reads and writes library_table rows as MyPracticesCacheEntity through the RoomDatabase passed
 * in. Writes go through an insert-or-replace adapter (insertAll, insertSong), an update adapter
 * keyed on mentorLessonUid (updateSong), and two shared delete statements. Both adapters bind the
 * 14 columns through bindEntity, and getAll and getByUid both decode rows with readAll. The column
 * order in the SQL, in bindEntity and in readAll must therefore stay in step. Suspend methods run
 * through CoroutinesRoom, while blocking ones assert they are not inside a suspending transaction.
 */
package com.sydalin.garrotec.data.database.mypractices

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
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
 * Room implementation of RecentSongsDao over library_table.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class RecentSongsDao_Impl(
  private val __db: RoomDatabase,
) : RecentSongsDao {
  /**
   * An entity whose mentorLessonUid already exists replaces the stored row instead of raising a
   * constraint error.
   */
  private val __insertionAdapterOfMyPracticesCacheEntity: EntityInsertionAdapter<MyPracticesCacheEntity> =
      object : EntityInsertionAdapter<MyPracticesCacheEntity>(__db) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `library_table` (`mentorLessonUid`,`title`,`mentorId`,`audioFileKey`,`tags`,`score`,`isCompleted`,`lessonSharedDate`,`rating`,`shareUrl`,`mentorName`,`mentorImageUrl`,`description`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: MyPracticesCacheEntity) {
      bindEntity(statement, entity)
    }
  }

  /**
   * The query has 15 placeholders: 1 to 14 carry the new values and 15 is the WHERE key. OR
   * REPLACE lets a conflicting row be replaced instead of failing the update.
   */
  private val __updateAdapterOfMyPracticesCacheEntity: EntityDeletionOrUpdateAdapter<MyPracticesCacheEntity> =
      object : EntityDeletionOrUpdateAdapter<MyPracticesCacheEntity>(__db) {
    override fun createQuery(): String =
        "UPDATE OR REPLACE `library_table` SET `mentorLessonUid` = ?,`title` = ?,`mentorId` = ?,`audioFileKey` = ?,`tags` = ?,`score` = ?,`isCompleted` = ?,`lessonSharedDate` = ?,`rating` = ?,`shareUrl` = ?,`mentorName` = ?,`mentorImageUrl` = ?,`description` = ?,`isFavorite` = ? WHERE `mentorLessonUid` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: MyPracticesCacheEntity) {
      bindEntity(statement, entity)
      // Index 15 gets the same uid as index 1, so an update never changes a row's key. Entity "a"
      // produces SET mentorLessonUid = 'a' ... WHERE mentorLessonUid = 'a'.
      statement.bindString(15, entity.mentorLessonUid)
    }
  }

  private val __preparedStmtOfDeleteByUid: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM library_table WHERE mentorLessonUid= ?"
  }

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM library_table"
  }

  /**
   * Binds positions 1 to 14 in column order. score is widened from Int to Long, rating from Float
   * to Double, and booleans become 1 or 0. Only positions 11 to 13 can be NULL.
   */
  private fun bindEntity(statement: SupportSQLiteStatement, entity: MyPracticesCacheEntity) {
    statement.bindString(1, entity.mentorLessonUid)
    statement.bindString(2, entity.title)
    statement.bindString(3, entity.mentorId)
    statement.bindString(4, entity.audioFileKey)
    statement.bindString(5, entity.tags)
    statement.bindLong(6, entity.score.toLong())
    statement.bindLong(7, if (entity.isCompleted) 1L else 0L)
    statement.bindString(8, entity.lessonSharedDate)
    // Widening a Float to Double keeps its binary value, so 0.1f is stored as about 0.10000000149.
    // readAll narrows it back with getFloat.
    statement.bindDouble(9, entity.rating.toDouble())
    statement.bindString(10, entity.shareUrl)
    entity.mentorName.let { if (it == null) statement.bindNull(11) else statement.bindString(11, it) }
    entity.mentorImageUrl.let { if (it == null) statement.bindNull(12) else statement.bindString(12, it) }
    entity.description.let { if (it == null) statement.bindNull(13) else statement.bindString(13, it) }
    statement.bindLong(14, if (entity.isFavorite) 1L else 0L)
  }

  /**
   * The batch goes through orEmpty and filterNotNull: null elements are skipped, and a null list
   * still commits an empty transaction. One transaction means a failing row discards the whole
   * batch.
   */
  override suspend fun insertAll(songs: List<MyPracticesCacheEntity?>?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfMyPracticesCacheEntity.insert(songs.orEmpty().filterNotNull())
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the SQLite rowid of the written row, not the uid. Because the primary key is TEXT, the
   * rowid is SQLite's own implicit row number.
   */
  override suspend fun insertSong(song: MyPracticesCacheEntity): Long =
      CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfMyPracticesCacheEntity.insertAndReturnId(song)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the number of rows changed: 1 when the uid exists and 0 otherwise. A null song skips
   * the update, returns 0 and still commits an empty transaction.
   */
  override fun updateSong(song: MyPracticesCacheEntity?): Int {
    __db.assertNotSuspendingTransaction()
    var _total = 0
    __db.beginTransaction()
    try {
      if (song != null) {
        _total += __updateAdapterOfMyPracticesCacheEntity.handle(song)
      }
      __db.setTransactionSuccessful()
      return _total
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * A null uid is bound as NULL, and "= NULL" matches nothing in SQL, so the result is 0.
   * Otherwise it returns 0 or 1, since uid is the primary key.
   */
  override fun deleteByUid(uid: String?): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByUid.acquire()
    if (uid == null) _stmt.bindNull(1) else _stmt.bindString(1, uid)
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByUid.release(_stmt)
    }
  }

  /**
   * Deletes every row in one transaction. The shared statement is released in the outer finally
   * even if the transaction cannot begin.
   */
  override fun deleteAll() {
    __db.assertNotSuspendingTransaction()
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

  override fun getAll(): List<MyPracticesCacheEntity>? {
    // This is a blocking read with no ORDER BY, so row order is unspecified. The cursor and the
    // pooled query are both freed in finally.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM library_table", 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      return readAll(_cursor)
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Runs as a read (inTransaction false) with a cancellation signal, so cancelling the coroutine
   * can abort the query. The primary key allows at most one match, and firstOrNull gives null when
   * none matches or uid is null.
   */
  override suspend fun getByUid(uid: String?): MyPracticesCacheEntity? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select * from library_table where mentorLessonUid = ?", 1)
    if (uid == null) _statement.bindNull(1) else _statement.bindString(1, uid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<MyPracticesCacheEntity?> {
      override fun call(): MyPracticesCacheEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return readAll(_cursor).firstOrNull()
        } finally {
          _cursor.close()
          // The pooled query is released inside call, after the cursor has been read, because the
          // same statement object is used on the executor thread.
          _statement.release()
        }
      }
    })
  }

  /**
   * count(*) always yields one row, so the moveToFirst fallback of 0 only guards against an empty
   * cursor. The result is 0 or 1.
   */
  override suspend fun countByUid(uid: String?): Int {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select count(*) from library_table where mentorLessonUid = ?", 1)
    if (uid == null) _statement.bindNull(1) else _statement.bindString(1, uid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Looks up column positions by name, so the decoding works with SELECT * whatever order the
   * columns come in. A missing column throws before any row is read.
   */
  private fun readAll(_cursor: Cursor): List<MyPracticesCacheEntity> {
    val iUid = getColumnIndexOrThrow(_cursor, "mentorLessonUid")
    val iTitle = getColumnIndexOrThrow(_cursor, "title")
    val iMentorId = getColumnIndexOrThrow(_cursor, "mentorId")
    val iAudioFileKey = getColumnIndexOrThrow(_cursor, "audioFileKey")
    val iTags = getColumnIndexOrThrow(_cursor, "tags")
    val iScore = getColumnIndexOrThrow(_cursor, "score")
    val iIsCompleted = getColumnIndexOrThrow(_cursor, "isCompleted")
    val iLessonSharedDate = getColumnIndexOrThrow(_cursor, "lessonSharedDate")
    val iRating = getColumnIndexOrThrow(_cursor, "rating")
    val iShareUrl = getColumnIndexOrThrow(_cursor, "shareUrl")
    val iMentorName = getColumnIndexOrThrow(_cursor, "mentorName")
    val iMentorImageUrl = getColumnIndexOrThrow(_cursor, "mentorImageUrl")
    val iDescription = getColumnIndexOrThrow(_cursor, "description")
    val iIsFavorite = getColumnIndexOrThrow(_cursor, "isFavorite")
    // NOT NULL columns are read directly. Only mentorName, mentorImageUrl and description are
    // checked with isNull, and booleans are true for any nonzero value.
    val _result = ArrayList<MyPracticesCacheEntity>(_cursor.count)
    while (_cursor.moveToNext()) {
      _result.add(MyPracticesCacheEntity(
        _cursor.getString(iUid), _cursor.getString(iTitle), _cursor.getString(iMentorId),
        _cursor.getString(iAudioFileKey), _cursor.getString(iTags), _cursor.getInt(iScore),
        _cursor.getInt(iIsCompleted) != 0, _cursor.getString(iLessonSharedDate), _cursor.getFloat(iRating),
        _cursor.getString(iShareUrl),
        if (_cursor.isNull(iMentorName)) null else _cursor.getString(iMentorName),
        if (_cursor.isNull(iMentorImageUrl)) null else _cursor.getString(iMentorImageUrl),
        if (_cursor.isNull(iDescription)) null else _cursor.getString(iDescription),
        _cursor.getInt(iIsFavorite) != 0,
      ))
    }
    return _result
  }

  companion object {
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
