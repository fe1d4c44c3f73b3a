/*
 * Room data access for the active_courses table: it writes ActiveCourseCacheEntity rows, deletes
 * them, counts rows or reads progress for one id, and reads every row ordered by last practice
 * time, either once or as LiveData that refreshes when the table changes. The constructor builds
 * the insert adapter and two reusable delete statements once, and each query method acquires a
 * fresh query per call. Suspending methods hand a Callable to CoroutinesRoom.execute, which
 * resumes the continuation with its result, while getAll and deleteAll block the calling thread.
 * Entities cross the table column by column, with booleans stored as 0 or 1 and nullable values
 * written and read as SQL NULL.
 */
package com.sydalin.garrotec.data.database.course.activecourse;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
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

public final class ActiveCourseDao_Impl implements ActiveCourseDao {
  /**
   * The database that every statement and query below runs against, and whose transactions wrap
   * the writes.
   */
  public final RoomDatabase __db;

  /**
   * Writes entities with the INSERT OR REPLACE built below, binding one entity per execution.
   */
  public final EntityInsertionAdapter<ActiveCourseCacheEntity> __insertionAdapterOfActiveCourseCacheEntity;

  /**
   * Deletes one row by _id; its placeholder has to be bound after acquire, and the statement
   * released after use, as deleteAll does with its own statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Deletes every row; it has no placeholders, so it can run as soon as it is acquired.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ActiveCourseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActiveCourseCacheEntity = new EntityInsertionAdapter<ActiveCourseCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // The 16 columns are listed in the order bind uses, so placeholder n takes the nth column,
        // and adding a column means extending both this list and bind in step. A row that breaks a
        // uniqueness constraint replaces the existing row instead of failing the insert.
        return "INSERT OR REPLACE INTO `active_courses` (`_id`,`course_progress`,`course_title`,`is_completed`,`is_course_without_journey`,`active_practice_item_name`,`active_practice_module_id`,`journey_id`,`last_practice_time`,`is_practicing_course`,`active_item_progress`,`thumbnail_url`,`overlay_url`,`active_practice_item_title`,`teachers_catalog`,`is_hidden`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ActiveCourseCacheEntity entity) {
        // Null strings are bound as SQL NULL instead of being handed to bindString, so the column
        // stores NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindDouble(2, entity.getCourseProgress());
        if (entity.getCourseTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCourseTitle());
        }
        // Primitive booleans become 1 for true and 0 for false; these columns have no null case.
        final int _tmp = entity.isCompleted() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // The nullable Boolean keeps three states: null binds NULL, true binds 1 and false binds
        // 0, so an unknown value stays distinct from false.
        final Integer _tmp_1;
        if (entity.isCourseWithoutJourney() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isCourseWithoutJourney() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        if (entity.getActivePracticeItemName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getActivePracticeItemName());
        }
        if (entity.getActivePracticeModuleId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getActivePracticeModuleId());
        }
        if (entity.getJourneyId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getJourneyId());
        }
        if (entity.getLastPracticeTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLastPracticeTime());
        }
        final int _tmp_2 = entity.isPracticingCourse() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        // A missing active item progress stays NULL instead of becoming 0.0.
        if (entity.getActiveItemProgress() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getActiveItemProgress());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getThumbnailUrl());
        }
        if (entity.getOverlayUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOverlayUrl());
        }
        if (entity.getActivePracticeItemTitle() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getActivePracticeItemTitle());
        }
        // teachers_catalog comes from a primitive boolean, so it is always 0 or 1.
        final int _tmp_3 = entity.getTeachersCatalog() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        final int _tmp_4 = entity.isHidden() ? 1 : 0;
        statement.bindLong(16, _tmp_4);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM active_courses WHERE _id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM active_courses";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<ActiveCourseCacheEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfActiveCourseCacheEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void deleteAll() {
    // Room's guard against running this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Object countById(final String id, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM active_courses WHERE _id=?";
    // Acquired with room for one argument; release in finally hands it back, so the Callable must
    // run only once per countById call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Lets cancellation of the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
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
  public List<ActiveCourseCacheEntity> getAll() {
    final String _sql = "SELECT * FROM active_courses ORDER BY last_practice_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCourseProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "course_progress");
      final int _cursorIndexOfCourseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "course_title");
      final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
      final int _cursorIndexOfIsCourseWithoutJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "is_course_without_journey");
      final int _cursorIndexOfActivePracticeItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "active_practice_item_name");
      final int _cursorIndexOfActivePracticeModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "active_practice_module_id");
      final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_id");
      final int _cursorIndexOfLastPracticeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_practice_time");
      final int _cursorIndexOfIsPracticingCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "is_practicing_course");
      final int _cursorIndexOfActiveItemProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "active_item_progress");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfOverlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_url");
      final int _cursorIndexOfActivePracticeItemTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "active_practice_item_title");
      final int _cursorIndexOfTeachersCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "teachers_catalog");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
      // Sized to the row count so the list does not grow in the loop; an empty table gives an
      // empty list, not null.
      final List<ActiveCourseCacheEntity> _result = new ArrayList<ActiveCourseCacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActiveCourseCacheEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final double _tmpCourseProgress;
        // Read without a null check because the entity takes a primitive double.
        _tmpCourseProgress = _cursor.getDouble(_cursorIndexOfCourseProgress);
        final String _tmpCourseTitle;
        if (_cursor.isNull(_cursorIndexOfCourseTitle)) {
          _tmpCourseTitle = null;
        } else {
          _tmpCourseTitle = _cursor.getString(_cursorIndexOfCourseTitle);
        }
        final boolean _tmpIsCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
        // Any nonzero integer reads back as true, matching the 1 that bind writes.
        _tmpIsCompleted = _tmp != 0;
        final Boolean _tmpIsCourseWithoutJourney;
        final Integer _tmp_1;
        // NULL becomes a null Integer and then a null Boolean, so a row written with no value
        // reads back as null rather than false.
        if (_cursor.isNull(_cursorIndexOfIsCourseWithoutJourney)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCourseWithoutJourney);
        }
        if (_tmp_1 == null) {
          _tmpIsCourseWithoutJourney = null;
        } else {
          _tmpIsCourseWithoutJourney = _tmp_1 != 0;
        }
        final String _tmpActivePracticeItemName;
        if (_cursor.isNull(_cursorIndexOfActivePracticeItemName)) {
          _tmpActivePracticeItemName = null;
        } else {
          _tmpActivePracticeItemName = _cursor.getString(_cursorIndexOfActivePracticeItemName);
        }
        final String _tmpActivePracticeModuleId;
        if (_cursor.isNull(_cursorIndexOfActivePracticeModuleId)) {
          _tmpActivePracticeModuleId = null;
        } else {
          _tmpActivePracticeModuleId = _cursor.getString(_cursorIndexOfActivePracticeModuleId);
        }
        final String _tmpJourneyId;
        if (_cursor.isNull(_cursorIndexOfJourneyId)) {
          _tmpJourneyId = null;
        } else {
          _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
        }
        final String _tmpLastPracticeTime;
        if (_cursor.isNull(_cursorIndexOfLastPracticeTime)) {
          _tmpLastPracticeTime = null;
        } else {
          _tmpLastPracticeTime = _cursor.getString(_cursorIndexOfLastPracticeTime);
        }
        final boolean _tmpIsPracticingCourse;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPracticingCourse);
        _tmpIsPracticingCourse = _tmp_2 != 0;
        final Double _tmpActiveItemProgress;
        // A NULL here stays a null Double, mirroring how bind writes a missing value.
        if (_cursor.isNull(_cursorIndexOfActiveItemProgress)) {
          _tmpActiveItemProgress = null;
        } else {
          _tmpActiveItemProgress = _cursor.getDouble(_cursorIndexOfActiveItemProgress);
        }
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpOverlayUrl;
        if (_cursor.isNull(_cursorIndexOfOverlayUrl)) {
          _tmpOverlayUrl = null;
        } else {
          _tmpOverlayUrl = _cursor.getString(_cursorIndexOfOverlayUrl);
        }
        final String _tmpActivePracticeItemTitle;
        if (_cursor.isNull(_cursorIndexOfActivePracticeItemTitle)) {
          _tmpActivePracticeItemTitle = null;
        } else {
          _tmpActivePracticeItemTitle = _cursor.getString(_cursorIndexOfActivePracticeItemTitle);
        }
        final boolean _tmpTeachersCatalog;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTeachersCatalog);
        _tmpTeachersCatalog = _tmp_3 != 0;
        final boolean _tmpIsHidden;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4 != 0;
        // Arguments are passed by position, so the sixteen values must stay in the entity
        // constructor's parameter order; several are Strings, and a swap between them would still
        // compile.
        _item = new ActiveCourseCacheEntity(_tmpId,_tmpCourseProgress,_tmpCourseTitle,_tmpIsCompleted,_tmpIsCourseWithoutJourney,_tmpActivePracticeItemName,_tmpActivePracticeModuleId,_tmpJourneyId,_tmpLastPracticeTime,_tmpIsPracticingCourse,_tmpActiveItemProgress,_tmpThumbnailUrl,_tmpOverlayUrl,_tmpActivePracticeItemTitle,_tmpTeachersCatalog,_tmpIsHidden);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getProgress(final String id, final Continuation<? super Double> $completion) {
    final String _sql = "SELECT course_progress FROM active_courses WHERE _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Lets cancellation of the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
            final double _tmp;
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _tmp = _cursor.getDouble(0);
              _result = _tmp;
            }
          } else {
            _result = null;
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
  public LiveData<List<ActiveCourseCacheEntity>> observeAll() {
    final String _sql = "SELECT * FROM active_courses ORDER BY last_practice_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"active_courses"}, false, new Callable<List<ActiveCourseCacheEntity>>() {
      @Override
      public List<ActiveCourseCacheEntity> call() throws Exception {
        // Only the cursor is closed in this Callable; the statement stays acquired for the next
        // refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCourseProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "course_progress");
          final int _cursorIndexOfCourseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "course_title");
          final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
          final int _cursorIndexOfIsCourseWithoutJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "is_course_without_journey");
          final int _cursorIndexOfActivePracticeItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "active_practice_item_name");
          final int _cursorIndexOfActivePracticeModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "active_practice_module_id");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_id");
          final int _cursorIndexOfLastPracticeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_practice_time");
          final int _cursorIndexOfIsPracticingCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "is_practicing_course");
          final int _cursorIndexOfActiveItemProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "active_item_progress");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfOverlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_url");
          final int _cursorIndexOfActivePracticeItemTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "active_practice_item_title");
          final int _cursorIndexOfTeachersCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "teachers_catalog");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
          final List<ActiveCourseCacheEntity> _result = new ArrayList<ActiveCourseCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ActiveCourseCacheEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final double _tmpCourseProgress;
            _tmpCourseProgress = _cursor.getDouble(_cursorIndexOfCourseProgress);
            final String _tmpCourseTitle;
            if (_cursor.isNull(_cursorIndexOfCourseTitle)) {
              _tmpCourseTitle = null;
            } else {
              _tmpCourseTitle = _cursor.getString(_cursorIndexOfCourseTitle);
            }
            final boolean _tmpIsCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp != 0;
            final Boolean _tmpIsCourseWithoutJourney;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsCourseWithoutJourney)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsCourseWithoutJourney);
            }
            if (_tmp_1 == null) {
              _tmpIsCourseWithoutJourney = null;
            } else {
              _tmpIsCourseWithoutJourney = _tmp_1 != 0;
            }
            final String _tmpActivePracticeItemName;
            if (_cursor.isNull(_cursorIndexOfActivePracticeItemName)) {
              _tmpActivePracticeItemName = null;
            } else {
              _tmpActivePracticeItemName = _cursor.getString(_cursorIndexOfActivePracticeItemName);
            }
            final String _tmpActivePracticeModuleId;
            if (_cursor.isNull(_cursorIndexOfActivePracticeModuleId)) {
              _tmpActivePracticeModuleId = null;
            } else {
              _tmpActivePracticeModuleId = _cursor.getString(_cursorIndexOfActivePracticeModuleId);
            }
            final String _tmpJourneyId;
            if (_cursor.isNull(_cursorIndexOfJourneyId)) {
              _tmpJourneyId = null;
            } else {
              _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            }
            final String _tmpLastPracticeTime;
            if (_cursor.isNull(_cursorIndexOfLastPracticeTime)) {
              _tmpLastPracticeTime = null;
            } else {
              _tmpLastPracticeTime = _cursor.getString(_cursorIndexOfLastPracticeTime);
            }
            final boolean _tmpIsPracticingCourse;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPracticingCourse);
            _tmpIsPracticingCourse = _tmp_2 != 0;
            final Double _tmpActiveItemProgress;
            if (_cursor.isNull(_cursorIndexOfActiveItemProgress)) {
              _tmpActiveItemProgress = null;
            } else {
              _tmpActiveItemProgress = _cursor.getDouble(_cursorIndexOfActiveItemProgress);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final String _tmpOverlayUrl;
            if (_cursor.isNull(_cursorIndexOfOverlayUrl)) {
              _tmpOverlayUrl = null;
            } else {
              _tmpOverlayUrl = _cursor.getString(_cursorIndexOfOverlayUrl);
            }
            final String _tmpActivePracticeItemTitle;
            if (_cursor.isNull(_cursorIndexOfActivePracticeItemTitle)) {
              _tmpActivePracticeItemTitle = null;
            } else {
              _tmpActivePracticeItemTitle = _cursor.getString(_cursorIndexOfActivePracticeItemTitle);
            }
            final boolean _tmpTeachersCatalog;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTeachersCatalog);
            _tmpTeachersCatalog = _tmp_3 != 0;
            final boolean _tmpIsHidden;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsHidden);
            // Rows come back in the same order and shape as getAll, so both readers must change
            // together if a column is added.
            _tmpIsHidden = _tmp_4 != 0;
            _item = new ActiveCourseCacheEntity(_tmpId,_tmpCourseProgress,_tmpCourseTitle,_tmpIsCompleted,_tmpIsCourseWithoutJourney,_tmpActivePracticeItemName,_tmpActivePracticeModuleId,_tmpJourneyId,_tmpLastPracticeTime,_tmpIsPracticingCourse,_tmpActiveItemProgress,_tmpThumbnailUrl,_tmpOverlayUrl,_tmpActivePracticeItemTitle,_tmpTeachersCatalog,_tmpIsHidden);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is only released once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, since every column maps to a string, a number or a 0 or 1
   * integer handled directly above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
