/*
 * Stores AchievementUnlock rows in the achievementUnlock table. It uses one insertion adapter for
 * batches, one pooled prepared delete keyed by uid, and a read query that maps rows back to
 * objects. Inserts and deletes run inside a transaction on the shared RoomDatabase. Each DAO
 * method calls assertNotMainThread first. Each call acquires the delete statement and releases it,
 * so concurrent callers do not share bound state.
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

import com.sydalin.garrotec.legacy.internal.AchievementUnlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AchievementsDao_Impl implements AchievementsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AchievementUnlock> __insertionAdapterOfAchievementUnlock;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAchievement;

  public AchievementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // REPLACE conflict strategy: a record that clashes with an existing unique key replaces the
    // old row instead of failing, so saving the same achievement again overwrites it.
    this.__insertionAdapterOfAchievementUnlock = new EntityInsertionAdapter<AchievementUnlock>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `achievementUnlock` (`uid`,`category`,`tier`,`image_url`,`title`,`description`,`arrangement_order`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AchievementUnlock value) {
        // Placeholders are 1-based and follow the column list: 1 uid, 2 category, 3 tier, 4
        // image_url, 5 title, 6 description, 7 arrangement_order. A null getter value binds SQL
        // NULL; tier and arrangement_order are unboxed into bindLong only when non-null.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }

        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }

        if (value.getTier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTier());
        }

        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }

        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }

        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }

        if (value.getArrangementOrder() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getArrangementOrder());
        }
      }
    };
    new EntityInsertionAdapter<AchievementUnlock>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `achievementUnlock` (`uid`,`category`,`tier`,`image_url`,`title`,`description`,`arrangement_order`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AchievementUnlock value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }

        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }

        if (value.getTier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTier());
        }

        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }

        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }

        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }

        if (value.getArrangementOrder() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getArrangementOrder());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM achievementUnlock";
        return _query;
      }
    };
    // Prepared delete for a single uid; SharedSQLiteStatement reuses one compiled statement while
    // no other call holds it.
    this.__preparedStmtOfDeleteAchievement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM achievementUnlock WHERE uid = ?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAchievements(List<AchievementUnlock> achievementUnlock1) {
    // The whole list goes in one transaction, so either every row is written or none is. The
    // returned array has one row id per input element, in list order. If an insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the batch back.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfAchievementUnlock.insertAndReturnIdsArray(achievementUnlock1);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAchievement(String uid) {
    __db.assertNotMainThread();
    // The statement is acquired before binding and released in finally, so it goes back to the
    // shared slot even when the delete throws. A null uid binds NULL, and since uid = NULL is
    // never true in SQL, that call deletes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAchievement.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAchievement.release(_stmt);
    }
  }

  @Override
  public List<AchievementUnlock> getRewardEvents() {
    // Sorts ascending by arrangement_order. SQLite orders NULL before any number, so records with
    // no order come first in the list.
    final String _sql = "SELECT * from achievementUnlock ORDER BY arrangement_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    // No cancellation signal is passed; the cursor and the pooled query object are freed in
    // finally whatever happens while mapping.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on their order in the table, and
      // the lookup throws if any of the seven is missing.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfTier = CursorUtil.getColumnIndexOrThrow(_cursor, "tier");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArrangementOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement_order");
      final List<AchievementUnlock> _result = new ArrayList<AchievementUnlock>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AchievementUnlock _item;
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final Integer _tmpTier;
        // tier and arrangement_order stay null for a NULL column instead of becoming 0, because
        // the entity holds them as Integer.
        if (_cursor.isNull(_cursorIndexOfTier)) {
          _tmpTier = null;
        } else {
          _tmpTier = _cursor.getInt(_cursorIndexOfTier);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpArrangement_order;
        if (_cursor.isNull(_cursorIndexOfArrangementOrder)) {
          _tmpArrangement_order = null;
        } else {
          _tmpArrangement_order = _cursor.getInt(_cursorIndexOfArrangementOrder);
        }
        // The constructor order differs from the column order: arrangement_order is passed fifth,
        // before title and description.
        _item = new AchievementUnlock(_tmpUid,_tmpCategory,_tmpTier,_tmpImageUrl,_tmpArrangement_order,_tmpTitle,_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
