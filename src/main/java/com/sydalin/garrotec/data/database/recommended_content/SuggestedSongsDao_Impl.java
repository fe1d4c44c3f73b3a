/*
 * Implements the suggested-songs DAO over a RoomDatabase: bulk upsert of cache entities, deleting
 * every row, and reading every row back as entities. The constructor prepares one insertion
 * adapter and one shared DELETE statement, both tied to the same database. insertAll is a
 * suspending call that runs through CoroutinesRoom inside a transaction. deleteAll and getAll
 * block the calling thread and refuse to run inside a suspending transaction. Writing and reading
 * map the same thirteen columns in the same order, with the boolean stored as 0 or 1.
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

public final class SuggestedSongsDao_Impl implements SuggestedSongsDao {
  /**
   * All statements and transactions go through this database, which is shared with the adapter and
   * the statement built in the constructor.
   */
  public final RoomDatabase __db;

  /**
   * Binds one entity per row into the INSERT OR REPLACE below and reuses the compiled statement
   * across rows.
   */
  public final EntityInsertionAdapter<SuggestedSongsCacheEntity> __insertionAdapterOfSuggestedSongsCacheEntity;

  /**
   * A shared DELETE statement that must be acquired and released in pairs so its compiled form can
   * be reused.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SuggestedSongsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSuggestedSongsCacheEntity = new EntityInsertionAdapter<SuggestedSongsCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, a row whose content_id already exists is replaced. Inserting the
        // same content twice therefore leaves one row holding the later values.
        return "INSERT OR REPLACE INTO `suggested_songs` (`content_id`,`song_id`,`course_id`,`title`,`content_type`,`order`,`thumbnail_url`,`primary_tag`,`similarity`,`overlay_url`,`share_url`,`tag_string`,`has_course_type_variant`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestedSongsCacheEntity value) {
        // Placeholders are numbered from 1 in the INSERT's column order. A null string is bound as
        // SQL NULL, and only the song_id column accepts NULL, so a null in any other string field
        // makes the insert throw a constraint error.
        if (value.getContentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentId());
        }
        if (value.getSongId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongId());
        }
        if (value.getCourseId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCourseId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContentType());
        }
        // order and similarity are primitives, so they are bound directly with no null check.
        stmt.bindLong(6, value.getOrder());
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailUrl());
        }
        if (value.getPrimaryTag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPrimaryTag());
        }
        stmt.bindDouble(9, value.getSimilarity());
        if (value.getOverlayUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOverlayUrl());
        }
        if (value.getShareUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getShareUrl());
        }
        if (value.getTagString() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTagString());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0, matching the nonzero
        // test in getAll.
        _tmp = value.getHasCourseTypeVariant() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    // Built once here and reused by every call to deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM suggested_songs";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<SuggestedSongsCacheEntity> contents,
      final Continuation<? super Unit> $completion) {
    // Seen from Java this suspend function returns Object: either the Unit result or a suspension
    // marker. The true flag makes CoroutinesRoom run the callable as a transaction on the
    // database's transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All rows go in one transaction. If any row fails, ending without
        // setTransactionSuccessful rolls every row back, so the table never holds part of the
        // list. An empty list commits with no change.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSuggestedSongsCacheEntity.insert(contents);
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
    // This is a blocking call, and it throws if made from within the coroutine context of a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; running it on an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after the transaction ends, so the shared statement is returned to
      // reuse even if the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SuggestedSongsCacheEntity> getAll() {
    final String _sql = "SELECT * FROM suggested_songs";
    // The query has no bind arguments, hence a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag asks for the cursor as it is rather than a copy, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws rather
      // than silently reading the wrong one.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfPrimaryTag = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_tag");
      final int _cursorIndexOfSimilarity = CursorUtil.getColumnIndexOrThrow(_cursor, "similarity");
      final int _cursorIndexOfOverlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_url");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "share_url");
      final int _cursorIndexOfTagString = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_string");
      final int _cursorIndexOfHasCourseTypeVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "has_course_type_variant");
      // Pre-sizes the list to the row count. An empty table gives an empty list, never null.
      final List<SuggestedSongsCacheEntity> _result = new ArrayList<SuggestedSongsCacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SuggestedSongsCacheEntity _item;
        final String _tmpContentId;
        // Nullable reads go through isNull so that SQL NULL becomes Java null. Only song_id can
        // actually hold NULL under this table's schema.
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContentId = null;
        } else {
          _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        }
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        final String _tmpCourseId;
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _tmpCourseId = null;
        } else {
          _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final int _tmpOrder;
        // Primitive columns are read with no null check, since the schema declares them NOT NULL.
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpPrimaryTag;
        if (_cursor.isNull(_cursorIndexOfPrimaryTag)) {
          _tmpPrimaryTag = null;
        } else {
          _tmpPrimaryTag = _cursor.getString(_cursorIndexOfPrimaryTag);
        }
        final double _tmpSimilarity;
        _tmpSimilarity = _cursor.getDouble(_cursorIndexOfSimilarity);
        final String _tmpOverlayUrl;
        if (_cursor.isNull(_cursorIndexOfOverlayUrl)) {
          _tmpOverlayUrl = null;
        } else {
          _tmpOverlayUrl = _cursor.getString(_cursorIndexOfOverlayUrl);
        }
        final String _tmpShareUrl;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrl = null;
        } else {
          _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        }
        final String _tmpTagString;
        if (_cursor.isNull(_cursorIndexOfTagString)) {
          _tmpTagString = null;
        } else {
          _tmpTagString = _cursor.getString(_cursorIndexOfTagString);
        }
        final boolean _tmpHasCourseTypeVariant;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasCourseTypeVariant);
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        _tmpHasCourseTypeVariant = _tmp != 0;
        // The arguments follow the entity constructor's order, which matches the column order of
        // the INSERT above.
        _item = new SuggestedSongsCacheEntity(_tmpContentId,_tmpSongId,_tmpCourseId,_tmpTitle,_tmpContentType,_tmpOrder,_tmpThumbnailUrl,_tmpPrimaryTag,_tmpSimilarity,_tmpOverlayUrl,_tmpShareUrl,_tmpTagString,_tmpHasCourseTypeVariant);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The DAO needs no type converters, and the database class reports this empty list for it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
