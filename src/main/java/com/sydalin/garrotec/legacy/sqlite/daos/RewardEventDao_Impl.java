/*
 * Stores and reads Rewards rows in the rewards table through Room. insert writes a whole list
 * inside one transaction, using an adapter that turns each reward's event list into a string with
 * DataTypeConverter.toJson. getRewardEvents reads every row back and rebuilds each list with
 * DataTypeConverter.fromJson.
 */
package com.sydalin.garrotec.legacy.sqlite.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydalin.garrotec.legacy.internal.DataTypeConverter;
import com.sydalin.garrotec.legacy.internal.Rewards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RewardEventDao_Impl implements RewardEventDao {
  public final RoomDatabase __db;

  // Reused by insert. Its statement binds activity at position 1 and the converted event at
  // position 2.
  public final EntityInsertionAdapter<Rewards> __insertionAdapterOfRewards;

  public RewardEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRewards = new EntityInsertionAdapter<Rewards>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any stored row that conflicts on a unique or primary key and inserts
        // the new one, so a conflicting insert overwrites instead of failing.
        return "INSERT OR REPLACE INTO `rewards` (`activity`,`event`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rewards value) {
        if (value.getActivity() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActivity());
        }
        final String _tmp;
        // A null result from the converter is bound as SQL NULL rather than passed to bindString.
        _tmp = DataTypeConverter.toJson(value.getEvent());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };

    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rewards";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(List<Rewards> rewards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per list element, in list order, and an empty list gives an empty
      // array. The inserts commit together, or none of them do if one throws.
      long[] _result = __insertionAdapterOfRewards.insertAndReturnIdsArray(rewards);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Rewards> getRewardEvents() {
    final String _sql = "SELECT * from rewards";
    // The query has no bind arguments, hence the 0. The pooled query object is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws before any row is read.
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final List<Rewards> _result = new ArrayList<Rewards>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Rewards _item;
        final String _tmpActivity;
        if (_cursor.isNull(_cursorIndexOfActivity)) {
          _tmpActivity = null;
        } else {
          _tmpActivity = _cursor.getString(_cursorIndexOfActivity);
        }
        final List<String> _tmpEvent;
        final String _tmp;
        // A NULL event column still goes through fromJson, which then receives null.
        if (_cursor.isNull(_cursorIndexOfEvent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEvent);
        }
        _tmpEvent = DataTypeConverter.fromJson(_tmp);
        _item = new Rewards(_tmpActivity,_tmpEvent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query object returns to the pool, whether the read
      // succeeded or threw.
      _statement.release();
    }
  }
}
