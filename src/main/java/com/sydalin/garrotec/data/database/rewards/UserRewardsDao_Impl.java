/*
 * Stores and reads cached reward-history rows in the user_reward_history table through Room. The
 * constructor builds one insertion adapter bound to the database, and insertAll reuses it inside a
 * single write transaction that CoroutinesRoom runs for the suspending caller. getAll runs a
 * blocking query and maps each cursor row back into a UserRewardsCacheEntity. Both methods share
 * only the RoomDatabase given to the constructor. getRequiredConverters reports that no type
 * converters are needed.
 */
package com.sydalin.garrotec.data.database.rewards;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserRewardsDao_Impl implements UserRewardsDao {
  // Database that owns the transactions and connection every statement here runs against.
  public final RoomDatabase __db;

  // Reusable INSERT built once in the constructor, so each entity in a list is bound into the same
  // compiled statement rather than a new one being prepared.
  public final EntityInsertionAdapter<UserRewardsCacheEntity> __insertionAdapterOfUserRewardsCacheEntity;

  public UserRewardsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserRewardsCacheEntity = new EntityInsertionAdapter<UserRewardsCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose created_timestamp, the primary key, already exists is
        // replaced. For example, inserting two entities with the same timestamp text leaves only
        // the second.
        return "INSERT OR REPLACE INTO `user_reward_history` (`user_id`,`user_activity`,`created_timestamp`,`resultant_entity_id`,`point_earned`,`resultant_entity_name`,`display_text`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserRewardsCacheEntity entity) {
        // Placeholder indexes 1 to 7 follow the column order in the INSERT text above, so
        // reordering either side puts values in the wrong columns. A null getter result is bound
        // as SQL NULL.
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getUserActivity() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserActivity());
        }
        if (entity.getCreatedTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedTimestamp());
        }
        if (entity.getResultantEntityId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getResultantEntityId());
        }
        if (entity.getPointEarned() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPointEarned());
        }
        if (entity.getResultantEntityName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getResultantEntityName());
        }
        if (entity.getDisplayText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDisplayText());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_reward_history";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<UserRewardsCacheEntity> entities,
      final Continuation<? super Unit> arg1) {
    // true runs the callable as a transaction on Room's transaction executor, and the caller's
    // continuation arg1 resumes with Unit when it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction wraps the whole list, so either every row commits or, if any insert
        // throws, none do; an empty list commits nothing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserRewardsCacheEntity.insert(entities);
          // Only this mark makes endTransaction commit; if insert throws it is skipped and
          // endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public List<UserRewardsCacheEntity> getAll() {
    // created_timestamp is TEXT, so DESC orders by string comparison, not by number. For example,
    // "9" sorts ahead of "10".
    final String _sql = "SELECT * FROM user_reward_history ORDER BY created_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards against running this blocking read from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so the mapping does not
      // depend on SELECT * column order; a missing column throws here.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "user_activity");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
      final int _cursorIndexOfResultantEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "resultant_entity_id");
      final int _cursorIndexOfPointEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "point_earned");
      final int _cursorIndexOfResultantEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "resultant_entity_name");
      final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "display_text");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<UserRewardsCacheEntity> _result = new ArrayList<UserRewardsCacheEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserRewardsCacheEntity _item;
        final String _tmpUserId;
        // Each column is checked for NULL first, so a NULL value becomes a null field in the
        // entity.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUserActivity;
        if (_cursor.isNull(_cursorIndexOfUserActivity)) {
          _tmpUserActivity = null;
        } else {
          _tmpUserActivity = _cursor.getString(_cursorIndexOfUserActivity);
        }
        final String _tmpCreatedTimestamp;
        if (_cursor.isNull(_cursorIndexOfCreatedTimestamp)) {
          _tmpCreatedTimestamp = null;
        } else {
          _tmpCreatedTimestamp = _cursor.getString(_cursorIndexOfCreatedTimestamp);
        }
        final String _tmpResultantEntityId;
        if (_cursor.isNull(_cursorIndexOfResultantEntityId)) {
          _tmpResultantEntityId = null;
        } else {
          _tmpResultantEntityId = _cursor.getString(_cursorIndexOfResultantEntityId);
        }
        final String _tmpPointEarned;
        if (_cursor.isNull(_cursorIndexOfPointEarned)) {
          _tmpPointEarned = null;
        } else {
          _tmpPointEarned = _cursor.getString(_cursorIndexOfPointEarned);
        }
        final String _tmpResultantEntityName;
        if (_cursor.isNull(_cursorIndexOfResultantEntityName)) {
          _tmpResultantEntityName = null;
        } else {
          _tmpResultantEntityName = _cursor.getString(_cursorIndexOfResultantEntityName);
        }
        final String _tmpDisplayText;
        if (_cursor.isNull(_cursorIndexOfDisplayText)) {
          _tmpDisplayText = null;
        } else {
          _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
        }
        // Arguments must follow the entity constructor's parameter order, not the cursor's column
        // order.
        _item = new UserRewardsCacheEntity(_tmpUserId,_tmpUserActivity,_tmpCreatedTimestamp,_tmpResultantEntityId,_tmpPointEarned,_tmpResultantEntityName,_tmpDisplayText);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and _statement.release() runs even if a row read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column is a plain string; the database registers this list for
  // UserRewardsDao.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
