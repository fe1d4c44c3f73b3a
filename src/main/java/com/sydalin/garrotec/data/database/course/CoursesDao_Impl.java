/*
 * Provides the one courses-table operation, clearTable, which deletes every row inside a
 * transaction using a compiled DELETE statement shared across calls.
 */
package com.sydalin.garrotec.data.database.course;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of CoursesDao over the courses table of CourseDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoursesDao_Impl implements CoursesDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public CoursesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The statement is compiled lazily and cached by SharedSQLiteStatement, so repeated clears
    // reuse it.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM courses";
        return _query;
      }
    };
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release sits in the outer finally, so the cached statement is returned even when the
      // delete or the commit throws.
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
