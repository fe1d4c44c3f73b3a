package com.sydalin.garrotec.data.database.subscription;

import android.database.Cursor;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDao_Impl implements SubscriptionDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<SubscriptionCacheEntity> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public SubscriptionDao_Impl(final RoomDatabase database) {
    this.database = database;
    // Prepared once and reused. With OR IGNORE, a row whose non-zero `_id` already exists is
    // skipped without error and the stored row is kept.
    this.insertionAdapter = new EntityInsertionAdapter<SubscriptionCacheEntity>(database) {
      // An id of 0 becomes NULL so that SQLite assigns a new one.
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `subscription` (`_id`,`end_time`,`current_time`,`expired`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SubscriptionCacheEntity entity) {
        // A primitive long, so it is always bound. For example, id 0 becomes NULL through `nullif`
        // and SQLite picks the next id, while id 7 is stored as 7.
        statement.bindLong(1, entity.getId());
        if (entity.getEndTime() == null) {
          statement.bindNull(2);
        } else {
          statement.bindDouble(2, entity.getEndTime());
        }
        if (entity.getCurrentTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getCurrentTime());
        }
        // The nullable Boolean goes through an Integer so that null stays NULL: true binds 1 and
        // false binds 0.
        final Integer _tmp;
        if (entity.getExpired() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getExpired() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    // Compiled once and reused through acquire and release on every `deleteAll` call.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscription";
        return _query;
      }
    };
  }

  @Override
  public List<SubscriptionCacheEntity> getAll() {
    // There is no ORDER BY, so callers get rows in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM subscription";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "current_time");
      final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
      final List<SubscriptionCacheEntity> _result = new ArrayList<SubscriptionCacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubscriptionCacheEntity _item;
        final long _tmpId;
        // `_id` is the NOT NULL primary key, so it is read without a null check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Double _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getDouble(_cursorIndexOfEndTime);
        }
        final Double _tmpCurrentTime;
        if (_cursor.isNull(_cursorIndexOfCurrentTime)) {
          _tmpCurrentTime = null;
        } else {
          _tmpCurrentTime = _cursor.getDouble(_cursorIndexOfCurrentTime);
        }
        // Reverses the bind: NULL gives null, 0 gives false, and any other number, such as 1 or 2,
        // gives true.
        final Boolean _tmpExpired;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfExpired)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfExpired);
        }
        if (_tmp == null) {
          _tmpExpired = null;
        } else {
          _tmpExpired = _tmp != 0;
        }
        _item = new SubscriptionCacheEntity(_tmpId,_tmpEndTime,_tmpCurrentTime,_tmpExpired);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final SubscriptionCacheEntity subscription) {
    // The insert and setTransactionSuccessful() run between beginTransaction() and endTransaction(); endTransaction() sits in finally, so it runs even if
    // the insert throws.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(subscription);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Guards against running this blocking call from inside a suspending, coroutine-based
    // transaction.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after the transaction ends, even on failure, so later calls can reuse the
      // statement.
      deleteAllStatement.release(_stmt);
    }
  }

  // Empty because no column here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
