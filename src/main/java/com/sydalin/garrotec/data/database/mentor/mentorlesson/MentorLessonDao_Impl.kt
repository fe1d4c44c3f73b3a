/*
 * Caches mentor lessons in the mentor_lessons table through Room. Writes use one insertion adapter
 * and two shared statements, each in its own transaction, and readAll turns any cursor into
 * MentorLessonCacheEntity objects for every read path. insertNow, deleteAll, setFeatured and
 * getAll run on the caller's thread and refuse to run inside a suspending transaction. The suspend
 * methods go through CoroutinesRoom.execute, directly or through readSuspending. observeAll and
 * observeLessons return LiveData that reruns its query whenever the invalidation tracker reports a
 * change to mentor_lessons.
 */
package com.sydalin.garrotec.data.database.mentor.mentorlesson

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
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
 * Room implementation of MentorLessonDao over mentor_lessons.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class MentorLessonDao_Impl(
  private val __db: RoomDatabase,
) : MentorLessonDao {
  private val __insertionAdapterOfMentorLessonCacheEntity: EntityInsertionAdapter<MentorLessonCacheEntity> =
      object : EntityInsertionAdapter<MentorLessonCacheEntity>(__db) {
    // mentor_lesson_uid is the primary key, so OR IGNORE keeps an existing row untouched,
    // including its featured flag and progress, and insertAndReturnId then gives -1.
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `mentor_lessons` (`mentor_lesson_uid`,`title`,`mentor_id`,`audioFileKey`,`tags`,`position`,`featured`,`lessonSharedDate`,`progress`,`thumbnail_url`,`overlay_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: MentorLessonCacheEntity) {
      statement.bindString(1, entity.mentorLessonUid)
      statement.bindString(2, entity.title)
      statement.bindString(3, entity.mentorId)
      statement.bindString(4, entity.audioFileKey)
      statement.bindString(5, entity.tags)
      statement.bindLong(6, entity.position.toLong())
      // featured is stored as 1 or 0, and both observeAll's featured=1 filter and readAll's != 0
      // test depend on that.
      statement.bindLong(7, if (entity.featured) 1L else 0L)
      statement.bindString(8, entity.lessonSharedDate)
      // progress widens to double for the REAL column, and readAll narrows it back with getFloat.
      statement.bindDouble(9, entity.progress.toDouble())
      entity.thumbnailUrl.let { if (it == null) statement.bindNull(10) else statement.bindString(10, it) }
      entity.overlayUrl.let { if (it == null) statement.bindNull(11) else statement.bindString(11, it) }
    }
  }

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM mentor_lessons"
  }

  private val __preparedStmtOfSetFeatured: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "UPDATE mentor_lessons set featured = ? where mentor_lesson_uid =?"
  }

  override fun insertNow(data: MentorLessonCacheEntity): Long {
    // Blocking variant of insert that returns the new row id, or -1 when the uid already exists.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfMentorLessonCacheEntity.insertAndReturnId(data)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  override suspend fun insert(data: MentorLessonCacheEntity): Long? =
      CoroutinesRoom.execute(__db, true, object : Callable<Long?> {
    override fun call(): Long? {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfMentorLessonCacheEntity.insertAndReturnId(data)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  override suspend fun insertAll(data: List<MentorLessonCacheEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      __db.beginTransaction()
      try {
        // Unlike the id-returning variants, insert discards row ids, and the surrounding
        // transaction commits either all rows or none.
        __insertionAdapterOfMentorLessonCacheEntity.insert(data)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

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

  /**
   * Returns the number of rows changed, 1 when the uid exists and 0 otherwise, because
   * mentor_lesson_uid is the primary key.
   */
  override fun setFeatured(featured: Boolean, uid: String): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfSetFeatured.acquire()
    _stmt.bindLong(1, if (featured) 1L else 0L)
    _stmt.bindString(2, uid)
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
      __preparedStmtOfSetFeatured.release(_stmt)
    }
  }

  override fun getAll(): List<MentorLessonCacheEntity?>? {
    // Unordered, unfiltered read of every lesson, run on the calling thread.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select * from mentor_lessons", 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      return readAll(_cursor)
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  override suspend fun getByUid(uid: String): MentorLessonCacheEntity? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select * from mentor_lessons where mentor_lesson_uid = ?", 1)
    _statement.bindString(1, uid)
    // A primary-key lookup gives at most one row, and the result is null when none matches.
    return readSuspending(_statement).firstOrNull()
  }

  override suspend fun getByMentorId(mentorId: String): List<MentorLessonCacheEntity> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM mentor_lessons WHERE mentor_id =?", 1)
    _statement.bindString(1, mentorId)
    return readSuspending(_statement)
  }

  override fun observeAll(): LiveData<List<MentorLessonCacheEntity>> {
    // Selects at most one lesson with featured=1, and with no ORDER BY, SQLite decides which one
    // when several are featured.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from mentor_lessons WHERE featured=1 LIMIT 1", 0)
    // The LiveData reruns call whenever mentor_lessons changes while it has active observers.
    return __db.invalidationTracker.createLiveData(arrayOf("mentor_lessons"), false, object : Callable<List<MentorLessonCacheEntity>?> {
      override fun call(): List<MentorLessonCacheEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // The cursor closes after each run, but the statement must survive for later reruns, so
          // it is released only in finalize.
          return readAll(_cursor)
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  override fun observeLessons(): LiveData<List<MentorLessonCacheEntity>> =
      __db.invalidationTracker.createLiveData(arrayOf("mentor_lessons"), false, Callable { getAll().orEmpty().filterNotNull() })

  /**
   * Shared by the suspend lookups. It runs the query with a cancellation signal so coroutine
   * cancellation can abort it, and it releases the statement after one use, so a statement passed
   * here must not be reused.
   */
  private suspend fun readSuspending(_statement: RoomSQLiteQuery): List<MentorLessonCacheEntity> {
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MentorLessonCacheEntity>> {
      override fun call(): List<MentorLessonCacheEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return readAll(_cursor)
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Column indexes are looked up once and fail fast if a column is missing, and an empty cursor
   * yields an empty list.
   */
  private fun readAll(_cursor: Cursor): List<MentorLessonCacheEntity> {
    val iUid = getColumnIndexOrThrow(_cursor, "mentor_lesson_uid")
    val iTitle = getColumnIndexOrThrow(_cursor, "title")
    val iMentorId = getColumnIndexOrThrow(_cursor, "mentor_id")
    val iAudioFileKey = getColumnIndexOrThrow(_cursor, "audioFileKey")
    val iTags = getColumnIndexOrThrow(_cursor, "tags")
    val iPosition = getColumnIndexOrThrow(_cursor, "position")
    val iFeatured = getColumnIndexOrThrow(_cursor, "featured")
    val iLessonSharedDate = getColumnIndexOrThrow(_cursor, "lessonSharedDate")
    val iProgress = getColumnIndexOrThrow(_cursor, "progress")
    val iThumbnailUrl = getColumnIndexOrThrow(_cursor, "thumbnail_url")
    val iOverlayUrl = getColumnIndexOrThrow(_cursor, "overlay_url")
    val _result = ArrayList<MentorLessonCacheEntity>(_cursor.count)
    while (_cursor.moveToNext()) {
      _result.add(MentorLessonCacheEntity(
        _cursor.getString(iUid), _cursor.getString(iTitle), _cursor.getString(iMentorId),
        _cursor.getString(iAudioFileKey), _cursor.getString(iTags), _cursor.getInt(iPosition),
        _cursor.getInt(iFeatured) != 0, _cursor.getString(iLessonSharedDate), _cursor.getFloat(iProgress),
        if (_cursor.isNull(iThumbnailUrl)) null else _cursor.getString(iThumbnailUrl),
        if (_cursor.isNull(iOverlayUrl)) null else _cursor.getString(iOverlayUrl),
      ))
    }
    return _result
  }

  companion object {
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
