/*
 * Reads and writes suggested_courses, where each row is a course filed under a traditionId and
 * category pair. insertAll upserts a batch in one transaction and returns SQLite row ids. The two
 * read methods share read, which binds the pair and maps the cursor into entities. The two deletes
 * share execute, which binds its string arguments onto a reused prepared statement and runs it in
 * a transaction on Room's coroutine transaction path. Reads are blocking and must not be called
 * inside a coroutine transaction.
 */
package com.sydalin.garrotec.data.database.course.suggested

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
 * Room implementation of SuggestedCourseDao over suggested_courses. CourseDatabase at schema 16 has
 * no such table (MIGRATION_15_16 drops it), so these statements fail with "no such table" there.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class SuggestedCourseDao_Impl(
  private val __db: RoomDatabase,
) : SuggestedCourseDao {
  private val __insertionAdapterOfSuggestedCourseCacheEntity: EntityInsertionAdapter<SuggestedCourseCacheEntity> =
      object : EntityInsertionAdapter<SuggestedCourseCacheEntity>(__db) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `suggested_courses` (`courseId`,`title`,`artists`,`tags`,`timeStamp`,`category`,`categoryName`,`traditionId`) VALUES (?,?,?,?,?,?,?,?)"

    // courseId, title and category are bound with bindString because they are non-null. The other
    // five go through bindText, which writes NULL for null.
    override fun bind(statement: SupportSQLiteStatement, entity: SuggestedCourseCacheEntity) {
      statement.bindString(1, entity.courseId)
      statement.bindString(2, entity.title)
      bindText(statement, 3, entity.artists)
      bindText(statement, 4, entity.tags)
      bindText(statement, 5, entity.timeStamp)
      statement.bindString(6, entity.category)
      bindText(statement, 7, entity.categoryName)
      bindText(statement, 8, entity.traditionId)
    }
  }

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM suggested_courses"
  }

  /**
   * Placeholder 1 is traditionId and placeholder 2 is category, and execute binds its arguments in
   * that order.
   */
  private val __preparedStmtOfDeleteAllSuggestedCourses: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM suggested_courses WHERE traditionId = ? AND category = ?"
  }

  private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindString(index, value)
  }

  override suspend fun insertAll(suggestedCourses: List<SuggestedCourseCacheEntity>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        // Returns one row id per input entity, in list order. Under INSERT OR REPLACE a replaced
        // course gets the row id of its newly written row.
        val _result = __insertionAdapterOfSuggestedCourseCacheEntity.insertAndReturnIdsList(suggestedCourses)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  override fun getSuggestedCourses(id: String, topic: String): List<SuggestedCourseCacheEntity> =
      read("SELECT * FROM suggested_courses WHERE traditionId = ? AND category = ?", id, topic)

  /**
   * Uses the same filter as getSuggestedCourses, but ORDER BY RANDOM() shuffles the rows on each
   * call, so two calls with the same pair can return different orders.
   */
  override fun getCoursesToBrowse(id: String, topic: String): List<SuggestedCourseCacheEntity> =
      read("SELECT * FROM suggested_courses WHERE traditionId = ? AND category = ? ORDER BY RANDOM()", id, topic)

  /**
   * Passes no arguments, so execute binds nothing and every row is removed.
   */
  override suspend fun deleteAll(): Unit = execute(__preparedStmtOfDeleteAll)

  override suspend fun deleteAllSuggestedCourses(id: String, topic: String): Unit =
      execute(__preparedStmtOfDeleteAllSuggestedCourses, id, topic)

  private suspend fun execute(statement: SharedSQLiteStatement, vararg args: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = statement.acquire()
      // Arguments bind to placeholders 1, 2 and so on, in vararg order. For example,
      // deleteAllSuggestedCourses("t1", "x") deletes the rows with traditionId 't1' and category
      // 'x'.
      args.forEachIndexed { i, arg -> _stmt.bindString(i + 1, arg) }
      try {
        // A failed delete is rolled back, and the outer finally still returns the statement for
        // reuse.
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        statement.release(_stmt)
      }
    }
  })

  private fun read(sql: String, id: String, topic: String): List<SuggestedCourseCacheEntity> {
    // The 2 is the placeholder count. Both queries passed here have exactly two placeholders,
    // traditionId and then category.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 2)
    _statement.bindString(1, id)
    _statement.bindString(2, topic)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val iCourseId = getColumnIndexOrThrow(_cursor, "courseId")
      val iTitle = getColumnIndexOrThrow(_cursor, "title")
      val iArtists = getColumnIndexOrThrow(_cursor, "artists")
      val iTags = getColumnIndexOrThrow(_cursor, "tags")
      val iTimeStamp = getColumnIndexOrThrow(_cursor, "timeStamp")
      val iCategory = getColumnIndexOrThrow(_cursor, "category")
      val iCategoryName = getColumnIndexOrThrow(_cursor, "categoryName")
      val iTraditionId = getColumnIndexOrThrow(_cursor, "traditionId")
      // No matching rows gives an empty list.
      val _result = ArrayList<SuggestedCourseCacheEntity>(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(SuggestedCourseCacheEntity(
          _cursor.getString(iCourseId), _cursor.getString(iTitle), text(_cursor, iArtists),
          text(_cursor, iTags), text(_cursor, iTimeStamp), _cursor.getString(iCategory),
          text(_cursor, iCategoryName), text(_cursor, iTraditionId),
        ))
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Checks isNull first so that a NULL column becomes Kotlin null for the nullable fields.
   */
  private fun text(_cursor: Cursor, index: Int): String? = if (_cursor.isNull(index)) null else _cursor.getString(index)

  companion object {
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
