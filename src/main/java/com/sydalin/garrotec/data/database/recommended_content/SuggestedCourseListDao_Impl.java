/*
 * Caches suggested courses in suggested_course_list. insertAll writes a batch of entities in one
 * transaction as a suspending call, deleteAll clears the table, and getAll reads every row back.
 * Each row holds a course id, title, content type, order, thumbnail and overlay URLs, primary tag
 * and a similarity score. The insert and delete statements are compiled once in the constructor
 * and reused, always against the same database handle.
 */
package com.sydalin.garrotec.data.database.recommended_content;

import android.database.Cursor;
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
 * Room implementation of SuggestedCourseListDao over the suggested_course_list table that
 * SuggestedCourseListDatabase_Impl creates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SuggestedCourseListDao_Impl implements SuggestedCourseListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SuggestedCourseListCacheEntity> __insertionAdapterOfSuggestedCourseListCacheEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SuggestedCourseListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders follow the column list: 1 is course_id, 4 is order bound as a long, 7 is
    // similarity bound as a double, and 8 is overlay_url. If the column order in the query
    // changes, these indices must change with it.
    this.__insertionAdapterOfSuggestedCourseListCacheEntity = new EntityInsertionAdapter<SuggestedCourseListCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a unique constraint replaces
        // it instead of failing the whole batch.
        return "INSERT OR REPLACE INTO `suggested_course_list` (`course_id`,`title`,`content_type`,`order`,`thumbnail_url`,`primary_tag`,`similarity`,`overlay_url`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SuggestedCourseListCacheEntity entity) {
        statement.bindString(1, entity.getCourseId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getContentType());
        statement.bindLong(4, entity.getOrder());
        statement.bindString(5, entity.getThumbnailUrl());
        statement.bindString(6, entity.getPrimaryTag());
        statement.bindDouble(7, entity.getSimilarity());
        statement.bindString(8, entity.getOverlayUrl());
      }
    };
    // One compiled DELETE is shared by every deleteAll call; acquire and release below pass it
    // between callers.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM suggested_course_list";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<SuggestedCourseListCacheEntity> songs,
      final Continuation<? super Unit> arg1) {
    // Runs the block in a transaction context away from the caller. The Object result follows the
    // Kotlin suspend convention: either Unit, or a suspension marker that resumes through arg1.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All rows commit together. An exception from insert skips setTransactionSuccessful, so
        // endTransaction rolls back every row in the batch.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSuggestedCourseListCacheEntity.insert(songs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public void deleteAll() {
    // Throws when called as a blocking call from inside a suspending transaction's coroutine
    // context.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released even on failure, so the shared statement can be acquired again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SuggestedCourseListCacheEntity> getAll() {
    final String _sql = "SELECT * FROM suggested_course_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by name once. getColumnIndexOrThrow throws if the result lacks the
      // column, instead of silently reading another one.
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfPrimaryTag = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_tag");
      final int _cursorIndexOfSimilarity = CursorUtil.getColumnIndexOrThrow(_cursor, "similarity");
      final int _cursorIndexOfOverlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_url");
      // Sized to the row count; an empty table gives an empty list.
      final List<SuggestedCourseListCacheEntity> _result = new ArrayList<SuggestedCourseListCacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SuggestedCourseListCacheEntity _item;
        // The constructor takes values in the same sequence as the insert's placeholders. order is
        // read with getInt and similarity with getDouble, matching how they were bound.
        _item = new SuggestedCourseListCacheEntity(_cursor.getString(_cursorIndexOfCourseId),
            _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfContentType),
            _cursor.getInt(_cursorIndexOfOrder), _cursor.getString(_cursorIndexOfThumbnailUrl),
            _cursor.getString(_cursorIndexOfPrimaryTag), _cursor.getDouble(_cursorIndexOfSimilarity),
            _cursor.getString(_cursorIndexOfOverlayUrl));
        _result.add(_item);
      }
      // Rows arrive in SQLite's order because there is no ORDER BY; the order column is returned
      // as data and is not used to sort.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no column here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
