/*
 * Stores and reads completed-course records in completed_courses through Kotlin suspend functions.
 * Each public method returns CoroutinesRoom.execute, which runs a Callable off the caller's thread
 * and resumes the supplied Continuation. insertAll and deleteAll pass true so Room runs them as
 * transactions, and each also opens an explicit transaction of its own. Reads acquire a pooled
 * RoomSQLiteQuery, bind the id if there is one, and map rows through readAll, the single place
 * that turns cursor rows into CompletedCourseCacheEntity objects. Every read closes its cursor and
 * releases its query in a finally block.
 */
package com.sydalin.garrotec.data.database.course.completed;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of CompletedCourseDao over the completed_courses table of
 * CourseDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CompletedCourseDao_Impl implements CompletedCourseDao {
  private final RoomDatabase __db;

  // Built once per DAO instance. Because of INSERT OR REPLACE, an entity whose _id already exists
  // replaces the stored row instead of failing.
  private final EntityInsertionAdapter<CompletedCourseCacheEntity> __insertionAdapterOfCompletedCourseCacheEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CompletedCourseDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompletedCourseCacheEntity = new EntityInsertionAdapter<CompletedCourseCacheEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `completed_courses` (`_id`,`course_progress`,`course_title`,`is_completed`,`active_practice_item_name`,`active_practice_module_id`,`last_practice_time`,`is_practicing_course`,`active_item_progress`,`thumbnail_url`,`active_practice_item_title`,`is_hidden`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CompletedCourseCacheEntity entity) {
        // Parameter positions 1 to 12 follow the column list in createQuery. _id, course_title,
        // active_practice_item_name and last_practice_time are NOT NULL columns, so they are bound
        // without a null check.
        statement.bindString(1, entity.getId());
        statement.bindDouble(2, entity.getCourseProgress());
        statement.bindString(3, entity.getCourseTitle());
        // Booleans are stored as 1 or 0, and readAll reads any non-zero value back as true.
        statement.bindLong(4, entity.isCompleted() ? 1 : 0);
        statement.bindString(5, entity.getActivePracticeItemName());
        if (entity.getActivePracticeModuleId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getActivePracticeModuleId());
        }
        statement.bindString(7, entity.getLastPracticeTime());
        statement.bindLong(8, entity.isPracticingCourse() ? 1 : 0);
        // A null progress is bound as SQL NULL before any unboxing into bindDouble can happen.
        if (entity.getActiveItemProgress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getActiveItemProgress());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getThumbnailUrl());
        }
        if (entity.getActivePracticeItemTitle() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getActivePracticeItemTitle());
        }
        statement.bindLong(12, entity.isHidden() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM completed_courses";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<CompletedCourseCacheEntity> completedCourses,
      final Continuation<? super List<Long>> $completion) {
    // Passing true runs the block as a Room transaction. insertAndReturnIdsList returns one row id
    // per entity in input order, and an empty list inserts nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The explicit transaction makes the whole list commit or roll back together. If any
        // insert throws, endTransaction runs without setTransactionSuccessful and none of the rows
        // are kept.
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfCompletedCourseCacheEntity.insertAndReturnIdsList(completedCourses);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared DELETE is acquired before the transaction and released in the outer finally,
        // so it returns to its cache even if the begin or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<CompletedCourseCacheEntity>> $completion) {
    // There are no parameters, so the query is acquired with zero bind slots. readRows then owns
    // releasing it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM completed_courses", 0);
    return readRows(_statement, $completion);
  }

  @Override
  public Object countById(final String id, final Continuation<? super Integer> $completion) {
    // _id is the primary key, so the count is 0 or 1; an unknown id gives 0. The moveToFirst
    // fallback also yields 0 if the cursor has no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM completed_courses where _id = ?", 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Passing false skips copying the cursor into memory. The cursor is read on this worker
        // thread and closed in the finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final String id,
      final Continuation<? super CompletedCourseCacheEntity> $completion) {
    // Reuses readAll to map the rows and keeps only the first. Because _id is unique, at most one
    // row can match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM completed_courses where _id = ?", 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CompletedCourseCacheEntity>() {
      @Override
      public CompletedCourseCacheEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CompletedCourseCacheEntity> _rows = readAll(_cursor);
          // The declared type is non-null, so a missing row fails the way Room's generated code
          // fails for a non-null single result.
          if (_rows.isEmpty()) {
            throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.sydalin.garrotec.data.database.course.completed.CompletedCourseCacheEntity>.");
          }
          return _rows.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Used by queries that return every mapped row. It takes ownership of the statement and releases
  // it once the cursor is closed, so callers must not touch the statement afterwards.
  private Object readRows(final RoomSQLiteQuery _statement,
      final Continuation<? super List<CompletedCourseCacheEntity>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CompletedCourseCacheEntity>>() {
      @Override
      public List<CompletedCourseCacheEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  private static List<CompletedCourseCacheEntity> readAll(final Cursor _cursor) {
    // Indexes are looked up by column name once per cursor, so mapping works whatever order SELECT
    // * returns the columns in. A missing column throws before any row is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOfCourseProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "course_progress");
    final int _cursorIndexOfCourseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "course_title");
    final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
    final int _cursorIndexOfActivePracticeItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "active_practice_item_name");
    final int _cursorIndexOfActivePracticeModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "active_practice_module_id");
    final int _cursorIndexOfLastPracticeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_practice_time");
    final int _cursorIndexOfIsPracticingCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "is_practicing_course");
    final int _cursorIndexOfActiveItemProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "active_item_progress");
    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
    final int _cursorIndexOfActivePracticeItemTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "active_practice_item_title");
    final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
    // getCount sizes the list up front. An empty result produces an empty list, never null.
    final List<CompletedCourseCacheEntity> _result = new ArrayList<CompletedCourseCacheEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Nullable columns are tested with isNull first, because getDouble on NULL returns 0.0. For
      // example, a NULL active_item_progress becomes null, not 0.0. Integer flags become true for
      // any non-zero value.
      _result.add(new CompletedCourseCacheEntity(_cursor.getString(_cursorIndexOfId),
          _cursor.getDouble(_cursorIndexOfCourseProgress), _cursor.getString(_cursorIndexOfCourseTitle),
          _cursor.getInt(_cursorIndexOfIsCompleted) != 0, _cursor.getString(_cursorIndexOfActivePracticeItemName),
          _cursor.isNull(_cursorIndexOfActivePracticeModuleId) ? null : _cursor.getString(_cursorIndexOfActivePracticeModuleId),
          _cursor.getString(_cursorIndexOfLastPracticeTime), _cursor.getInt(_cursorIndexOfIsPracticingCourse) != 0,
          _cursor.isNull(_cursorIndexOfActiveItemProgress) ? null : _cursor.getDouble(_cursorIndexOfActiveItemProgress),
          _cursor.isNull(_cursorIndexOfThumbnailUrl) ? null : _cursor.getString(_cursorIndexOfThumbnailUrl),
          _cursor.isNull(_cursorIndexOfActivePracticeItemTitle) ? null : _cursor.getString(_cursorIndexOfActivePracticeItemTitle),
          _cursor.getInt(_cursorIndexOfIsHidden) != 0));
    }
    return _result;
  }

  // Returns no converter classes because every mapped field is a String, double, boolean or
  // nullable Double that the cursor reads directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
