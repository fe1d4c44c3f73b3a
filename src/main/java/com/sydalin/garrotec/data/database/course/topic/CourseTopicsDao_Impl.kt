/*
 * Empties the course_topic table. clearTopics reuses one prepared DELETE, runs it in a transaction
 * on Room's coroutine transaction path, and releases the statement even when the delete fails.
 */
package com.sydalin.garrotec.data.database.course.topic

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Room implementation of CourseTopicsDao. CourseDatabase at schema 16 creates no course_topic
 * table, so the delete fails with "no such table" there.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class CourseTopicsDao_Impl(
  private val __db: RoomDatabase,
) : CourseTopicsDao {
  private val __preparedStmtOfClearTopics: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    // There is no WHERE clause, so every row is deleted; an already empty table is simply left
    // empty.
    override fun createQuery(): String = "DELETE  FROM course_topic"
  }

  override suspend fun clearTopics(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClearTopics.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // The statement is returned in finally so the next clearTopics can reuse the compiled
        // statement.
        __preparedStmtOfClearTopics.release(_stmt)
      }
    }
  })

  companion object {
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
