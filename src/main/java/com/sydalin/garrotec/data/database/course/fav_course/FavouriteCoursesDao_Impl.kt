/*
 * Reads and writes the fav_courses table through Room. insertAll upserts a batch inside one
 * transaction on Room's coroutine transaction path. countById, getAll, deleteById and deleteAll
 * are blocking calls that must not run inside a coroutine transaction. The write fields hold
 * prepared statements that are acquired and released around each call, while each read builds a
 * one-off query object and releases it together with its cursor. Every write is wrapped in begin,
 * set-successful and end, so a failure leaves the table unchanged.
 */
package com.sydalin.garrotec.data.database.course.fav_course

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
 * Room implementation of FavouriteCoursesDao over fav_courses.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class FavouriteCoursesDao_Impl(
  private val __db: RoomDatabase,
) : FavouriteCoursesDao {
  private val __insertionAdapterOfFavouriteCoursesCacheEntity: EntityInsertionAdapter<FavouriteCoursesCacheEntity> =
      object : EntityInsertionAdapter<FavouriteCoursesCacheEntity>(__db) {
    // INSERT OR REPLACE means a row whose id already exists is deleted and rewritten. Inserting
    // the same course twice leaves one row holding the later values.
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `fav_courses` (`id`,`journeyTitle`,`title`,`artists`,`isLocked`,`imageUrl`,`previewUrl`,`isDownloaded`) VALUES (?,?,?,?,?,?,?,?)"

    // Placeholders are 1-based and follow the column list above. Booleans are bound as 1 or 0
    // because the columns are INTEGER; for example, isLocked = true binds 1L at index 5.
    override fun bind(statement: SupportSQLiteStatement, entity: FavouriteCoursesCacheEntity) {
      statement.bindString(1, entity.id)
      bindText(statement, 2, entity.journeyTitle)
      bindText(statement, 3, entity.title)
      bindText(statement, 4, entity.artists)
      statement.bindLong(5, if (entity.isLocked) 1L else 0L)
      bindText(statement, 6, entity.imageUrl)
      bindText(statement, 7, entity.previewUrl)
      statement.bindLong(8, if (entity.isDownloaded) 1L else 0L)
    }
  }

  /**
   * The statement is compiled once and handed out through acquire and release, so repeated deletes
   * reuse it while no other call holds it.
   */
  private val __preparedStmtOfDeleteById: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM fav_courses WHERE id = ?"
  }

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM fav_courses"
  }

  /**
   * Nullable text columns need bindNull, since bindString does not accept null. id is bound
   * directly because it is non-null.
   */
  private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindString(index, value)
  }

  override suspend fun insertAll(favCourses: List<FavouriteCoursesCacheEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    // The explicit transaction makes the whole list atomic. If any insert throws, endTransaction
    // runs without setTransactionSuccessful and every row of the batch is rolled back. An empty
    // list commits nothing.
    override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfFavouriteCoursesCacheEntity.insert(favCourses)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns how many rows hold this id. Because id is the primary key the answer is 0 or 1, and an
   * empty cursor also yields 0.
   */
  override fun countById(id: String): Int {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT count(*) FROM fav_courses WHERE id = ?", 1)
    _statement.bindString(1, id)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
    } finally {
      _cursor.close()
      // The query object goes back to its pool only after the cursor is closed, so later queries
      // can reuse it.
      _statement.release()
    }
  }

  override fun deleteById(id: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
    _stmt.bindString(1, id)
    try {
      __db.beginTransaction()
      try {
        // Deleting an id that is not present changes no rows and does not throw.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt)
    }
  }

  /**
   * Columns are looked up by name rather than position, so the order of SELECT * does not matter,
   * and a missing column makes getColumnIndexOrThrow throw. The query has no ORDER BY, so rows
   * come back in whatever order SQLite returns them.
   */
  override fun getAll(): List<FavouriteCoursesCacheEntity> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM fav_courses", 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val iId = getColumnIndexOrThrow(_cursor, "id")
      val iJourneyTitle = getColumnIndexOrThrow(_cursor, "journeyTitle")
      val iTitle = getColumnIndexOrThrow(_cursor, "title")
      val iArtists = getColumnIndexOrThrow(_cursor, "artists")
      val iIsLocked = getColumnIndexOrThrow(_cursor, "isLocked")
      val iImageUrl = getColumnIndexOrThrow(_cursor, "imageUrl")
      val iPreviewUrl = getColumnIndexOrThrow(_cursor, "previewUrl")
      val iIsDownloaded = getColumnIndexOrThrow(_cursor, "isDownloaded")
      // The list is presized to the row count. An empty table gives an empty list, not null.
      val _result = ArrayList<FavouriteCoursesCacheEntity>(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(FavouriteCoursesCacheEntity(
          _cursor.getString(iId),
          if (_cursor.isNull(iJourneyTitle)) null else _cursor.getString(iJourneyTitle),
          if (_cursor.isNull(iTitle)) null else _cursor.getString(iTitle),
          if (_cursor.isNull(iArtists)) null else _cursor.getString(iArtists),
          _cursor.getInt(iIsLocked) != 0,
          if (_cursor.isNull(iImageUrl)) null else _cursor.getString(iImageUrl),
          if (_cursor.isNull(iPreviewUrl)) null else _cursor.getString(iPreviewUrl),
          _cursor.getInt(iIsDownloaded) != 0,
        ))
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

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
   * No type converters are needed. FavouriteCoursesDatabase_Impl reports this list for the DAO.
   */
  companion object {
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
