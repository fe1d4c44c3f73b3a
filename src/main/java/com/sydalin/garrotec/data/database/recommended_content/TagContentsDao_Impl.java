/*
 * Stores content items grouped by tag in tag_contents_table and reads them back filtered.
 * insertAll writes a batch of entities in one transaction as a suspending call. getContentsByTag
 * runs a blocking query filtered on tagName and contentType and turns each matching row into an
 * entity. Both paths treat the nullable songId and the two boolean flags specially: a null songId
 * is bound as SQL NULL and detected with isNull on read, and the flags are stored as 1 or 0. The
 * insert statement is built once in the constructor and reused.
 */
package com.sydalin.garrotec.data.database.recommended_content;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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
 * Room implementation of TagContentsDao over tag_contents_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagContentsDao_Impl implements TagContentsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TagContentsCacheEntity> __insertionAdapterOfTagContentsCacheEntity;

  public TagContentsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE combined with the table's (contentId, tagId) key means one content item under two
    // tags keeps two rows, while repeating a pair overwrites the earlier row.
    this.__insertionAdapterOfTagContentsCacheEntity = new EntityInsertionAdapter<TagContentsCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders match the thirteen columns; `order` needs backticks because
        // ORDER is an SQL keyword.
        return "INSERT OR REPLACE INTO `tag_contents_table` (`contentId`,`songId`,`title`,`contentType`,`thumbnailUrl`,`primaryTag`,`similarity`,`overlayUrl`,`order`,`tagId`,`tagName`,`isFeatured`,`isLocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TagContentsCacheEntity entity) {
        statement.bindString(1, entity.getContentId());
        // songId is the only nullable column, so it alone gets an explicit NULL bind. Every other
        // value is bound as present.
        if (entity.getSongId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSongId());
        }
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getContentType());
        statement.bindString(5, entity.getThumbnailUrl());
        statement.bindString(6, entity.getPrimaryTag());
        statement.bindDouble(7, entity.getSimilarity());
        statement.bindString(8, entity.getOverlayUrl());
        statement.bindLong(9, entity.getOrder());
        statement.bindString(10, entity.getTagId());
        statement.bindString(11, entity.getTagName());
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false.
        statement.bindLong(12, entity.isFeatured() ? 1 : 0);
        statement.bindLong(13, entity.isLocked() ? 1 : 0);
      }
    };
  }

  @Override
  public Object insertAll(final List<TagContentsCacheEntity> tagContents,
      final Continuation<? super Unit> $completion) {
    // Runs the block in a transaction context. The Object return follows the Kotlin suspend
    // convention: either Unit, or a suspension marker whose result arrives through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the whole list. A failure on any row skips
        // setTransactionSuccessful, so every row of the batch rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTagContentsCacheEntity.insert(tagContents);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<TagContentsCacheEntity> getContentsByTag(final String tagId, final String contentType) {
    // Two placeholders, bound below in order. A row is returned only when both match, so arguments
    // that match nothing give an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tag_contents_table WHERE tagName = ? AND contentType = ?", 2);
    _statement.bindString(1, tagId);
    _statement.bindString(2, contentType);
    // Throws when this blocking query is made from inside a suspending transaction's coroutine
    // context.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up once before the loop, and a missing column throws.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfPrimaryTag = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag");
      final int _cursorIndexOfSimilarity = CursorUtil.getColumnIndexOrThrow(_cursor, "similarity");
      final int _cursorIndexOfOverlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "overlayUrl");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
      final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      // Sized to the number of matching rows.
      final List<TagContentsCacheEntity> _result = new ArrayList<TagContentsCacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The isNull check keeps a NULL songId as null instead of reading it as a string. Each
        // flag reads back as true for any nonzero value, so a stored 1 gives true and 0 gives
        // false.
        _result.add(new TagContentsCacheEntity(_cursor.getString(_cursorIndexOfContentId),
            _cursor.isNull(_cursorIndexOfSongId) ? null : _cursor.getString(_cursorIndexOfSongId),
            _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfContentType),
            _cursor.getString(_cursorIndexOfThumbnailUrl), _cursor.getString(_cursorIndexOfPrimaryTag),
            _cursor.getDouble(_cursorIndexOfSimilarity), _cursor.getString(_cursorIndexOfOverlayUrl),
            _cursor.getInt(_cursorIndexOfOrder), _cursor.getString(_cursorIndexOfTagId),
            _cursor.getString(_cursorIndexOfTagName), _cursor.getInt(_cursorIndexOfIsFeatured) != 0,
            _cursor.getInt(_cursorIndexOfIsLocked) != 0));
      }
      // Rows come back in SQLite's order because there is no ORDER BY; the order column is only
      // returned as data.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no column here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
