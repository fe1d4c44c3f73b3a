/*
 * Reads and writes recent_byoc_songs_table through the RoomDatabase passed in. insertAll writes a
 * batch in one transaction through an insert-or-replace adapter. deleteAll empties the table with
 * a reusable shared statement, and getAll maps every row back into RecentByocSongsCacheEntity.
 * bindText and bindFlag turn nullable strings and booleans into values or SQL NULL, and getAll
 * undoes that mapping, so a null written comes back as null.
 */
package com.sydalin.garrotec.data.database.mypractices

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Room implementation of RecentByocSongsDao over recent_byoc_songs_table.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class RecentByocSongsDao_Impl(
  private val __db: RoomDatabase,
) : RecentByocSongsDao {
  /**
   * INSERT OR REPLACE makes a row whose uid already exists overwrite the stored row instead of
   * failing. The adapter compiles the statement once and reuses it for every entity.
   */
  private val __insertionAdapterOfRecentByocSongsCacheEntity: EntityInsertionAdapter<RecentByocSongsCacheEntity> =
      object : EntityInsertionAdapter<RecentByocSongsCacheEntity>(__db) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `recent_byoc_songs_table` (`uid`,`lessonId`,`bestScore`,`lastUpdated`,`title`,`isProcessing`,`isLiked`,`shareUrl`,`thumbnailUrl`,`overlayUrl`,`isActive`,`is_new`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    // Bind indexes 1 to 12 follow the column order in createQuery. Reordering one without the
    // other puts values into the wrong columns.
    override fun bind(statement: SupportSQLiteStatement, entity: RecentByocSongsCacheEntity) {
      val uid = entity.uid
      if (uid == null) statement.bindNull(1) else statement.bindString(1, uid)
      statement.bindString(2, entity.lessonId)
      val bestScore = entity.bestScore
      // A null bestScore is stored as NULL, which the REAL column allows. Any other value is
      // stored as a double.
      if (bestScore == null) statement.bindNull(3) else statement.bindDouble(3, bestScore)
      statement.bindString(4, entity.lastUpdated)
      statement.bindString(5, entity.title)
      bindFlag(statement, 6, entity.isProcessing)
      bindFlag(statement, 7, entity.isLiked)
      bindText(statement, 8, entity.shareUrl)
      bindText(statement, 9, entity.thumbnailUrl)
      bindText(statement, 10, entity.overlayUrl)
      bindFlag(statement, 11, entity.isActive)
      // is_new is a non-null Boolean stored as 1 or 0, matching its NOT NULL column. For example,
      // true is stored as 1.
      statement.bindLong(12, if (entity.is_new) 1L else 0L)
    }
  }

  /**
   * Hands out one compiled DELETE statement. Every acquire must be paired with a release, which
   * deleteAll does in a finally block.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM recent_byoc_songs_table"
  }

  private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindString(index, value)
  }

  /**
   * true is stored as 1, false as 0 and null as NULL. getAll reads NULL back as null and any
   * nonzero value as true.
   */
  private fun bindFlag(statement: SupportSQLiteStatement, index: Int, value: Boolean?) {
    if (value == null) statement.bindNull(index) else statement.bindLong(index, if (value) 1L else 0L)
  }

  /**
   * Suspends and runs on Room's transaction path. The list goes through orEmpty and filterNotNull:
   * [a, null, b] inserts a and b, and a null list inserts nothing but still commits an empty
   * transaction.
   */
  override suspend fun insertAll(songs: List<RecentByocSongsCacheEntity?>?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      // One transaction covers the whole batch, so if any row fails, none of the batch is kept.
      __db.beginTransaction()
      try {
        __insertionAdapterOfRecentByocSongsCacheEntity.insert(songs.orEmpty().filterNotNull())
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  override fun deleteAll() {
    // This is a blocking call, and Room's assertion rejects it when made inside a suspending
    // transaction.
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
      // The release sits in the outer finally, so the statement goes back to its shared slot even
      // if beginning the transaction throws.
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  override fun getAll(): List<RecentByocSongsCacheEntity>? {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM recent_byoc_songs_table", 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Column positions are looked up once by name before the loop. A missing column throws here
      // instead of while reading rows.
      val iUid = getColumnIndexOrThrow(_cursor, "uid")
      val iLessonId = getColumnIndexOrThrow(_cursor, "lessonId")
      val iBestScore = getColumnIndexOrThrow(_cursor, "bestScore")
      val iLastUpdated = getColumnIndexOrThrow(_cursor, "lastUpdated")
      val iTitle = getColumnIndexOrThrow(_cursor, "title")
      val iIsProcessing = getColumnIndexOrThrow(_cursor, "isProcessing")
      val iIsLiked = getColumnIndexOrThrow(_cursor, "isLiked")
      val iShareUrl = getColumnIndexOrThrow(_cursor, "shareUrl")
      val iThumbnailUrl = getColumnIndexOrThrow(_cursor, "thumbnailUrl")
      val iOverlayUrl = getColumnIndexOrThrow(_cursor, "overlayUrl")
      val iIsActive = getColumnIndexOrThrow(_cursor, "isActive")
      val iIsNew = getColumnIndexOrThrow(_cursor, "is_new")
      // The list is presized to the row count. An empty table gives an empty list, not null, even
      // though the return type allows null.
      val _result = ArrayList<RecentByocSongsCacheEntity>(_cursor.count)
      while (_cursor.moveToNext()) {
        // Arguments go in the entity constructor's order. Nullable columns are checked with isNull
        // first, so NULL becomes null rather than 0 or false.
        _result.add(RecentByocSongsCacheEntity(
          if (_cursor.isNull(iUid)) null else _cursor.getString(iUid),
          _cursor.getString(iLessonId),
          if (_cursor.isNull(iBestScore)) null else _cursor.getDouble(iBestScore),
          _cursor.getString(iLastUpdated),
          _cursor.getString(iTitle),
          if (_cursor.isNull(iIsProcessing)) null else _cursor.getInt(iIsProcessing) != 0,
          if (_cursor.isNull(iIsLiked)) null else _cursor.getInt(iIsLiked) != 0,
          if (_cursor.isNull(iShareUrl)) null else _cursor.getString(iShareUrl),
          if (_cursor.isNull(iThumbnailUrl)) null else _cursor.getString(iThumbnailUrl),
          if (_cursor.isNull(iOverlayUrl)) null else _cursor.getString(iOverlayUrl),
          if (_cursor.isNull(iIsActive)) null else _cursor.getInt(iIsActive) != 0,
          _cursor.getInt(iIsNew) != 0,
        ))
      }
      return _result
    } finally {
      // The cursor is closed and the pooled query released even when reading a row throws.
      _cursor.close()
      _statement.release()
    }
  }

  companion object {
    /**
     * Returns an empty list because every column maps to a string, number or boolean without a
     * converter.
     */
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
