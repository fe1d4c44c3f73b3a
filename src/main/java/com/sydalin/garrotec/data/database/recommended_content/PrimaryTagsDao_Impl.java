/*
 * Stores and reads the rows of primary_tags_table, each holding a uid, label, order and
 * contentType. insertAll writes a batch inside one transaction as a suspending call. deleteAll
 * empties the table with one reusable compiled statement, and getAll reads every row back into
 * entities. All three work on the database handle given to the constructor, and the insert and
 * delete statements are built there once and reused on every call.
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
 * Room implementation of PrimaryTagsDao over primary_tags_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrimaryTagsDao_Impl implements PrimaryTagsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PrimaryTagsCacheEntity> __insertionAdapterOfPrimaryTagsCacheEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PrimaryTagsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds each entity into the four placeholders in column order. OR REPLACE means a row whose
    // uid already exists is overwritten, so a list that holds uid "a" twice leaves only the later
    // one stored.
    this.__insertionAdapterOfPrimaryTagsCacheEntity = new EntityInsertionAdapter<PrimaryTagsCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // `order` is backtick-quoted because ORDER is an SQL keyword; without the quotes the
        // statement would not parse.
        return "INSERT OR REPLACE INTO `primary_tags_table` (`uid`,`label`,`order`,`contentType`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PrimaryTagsCacheEntity entity) {
        statement.bindString(1, entity.getUid());
        statement.bindString(2, entity.getLabel());
        statement.bindLong(3, entity.getOrder());
        statement.bindString(4, entity.getContentType());
      }
    };
    // A shared statement, so repeated deleteAll calls reuse one compiled DELETE instead of
    // compiling it again each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM primary_tags_table";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<PrimaryTagsCacheEntity> songs,
      final Continuation<? super Unit> $completion) {
    // The true argument runs the block in a transaction context. The Object return follows the
    // Kotlin suspend convention: it is either Unit, or a suspension marker, in which case the
    // result arrives later through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws partway, setTransactionSuccessful is never reached and endTransaction
        // rolls back. For example, a list of three rows with a bad second row stores none of them.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPrimaryTagsCacheEntity.insert(songs);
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
    // Throws when this blocking call is made from a coroutine context that inherited a suspending
    // transaction, because the method opens its own blocking transaction.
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
      // Releasing in finally hands the compiled statement back for the next caller, even when the
      // delete fails.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PrimaryTagsCacheEntity> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM primary_tags_table", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop. A missing column throws here
      // instead of the loop reading the wrong field.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      // The list is sized to the row count. An empty table yields an empty list, not null.
      final List<PrimaryTagsCacheEntity> _result = new ArrayList<PrimaryTagsCacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new PrimaryTagsCacheEntity(_cursor.getString(_cursorIndexOfUid),
            _cursor.getString(_cursorIndexOfLabel), _cursor.getInt(_cursorIndexOfOrder),
            _cursor.getString(_cursorIndexOfContentType)));
      }
      // Rows come back in whatever order SQLite returns them, because the query has no ORDER BY.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no column of this table needs a type converter; the database class puts this
  // list into its converter map.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
