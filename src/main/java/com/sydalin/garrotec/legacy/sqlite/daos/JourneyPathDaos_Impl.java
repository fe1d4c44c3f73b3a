/*
 * Persists JourneyPathWay rows in the pathway table. A REPLACE insertion adapter writes batches,
 * and two pooled prepared statements clear either the whole table or one journey's rows. A
 * parameterised query reads one journey's rows back in index order. Each write runs inside a
 * transaction on the shared RoomDatabase, and each DAO method calls assertNotMainThread first.
 * Reads rebuild each JourneyPathWay through its no-argument constructor and setters instead of a
 * full constructor.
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

import com.sydalin.garrotec.legacy.internal.JourneyPathWay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JourneyPathDaos_Impl implements JourneyPathDaos {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<JourneyPathWay> __insertionAdapterOfJourneyPathWay;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByJourney;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public JourneyPathDaos_Impl(RoomDatabase __db) {
    this.__db = __db;
    // REPLACE conflict strategy: a row clashing with an existing unique key is replaced, so
    // inserting the same pathway again overwrites the stored one instead of failing the batch.
    this.__insertionAdapterOfJourneyPathWay = new EntityInsertionAdapter<JourneyPathWay>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pathway` (`uid`,`index`,`course_id`,`journey_id`,`is_milestone`,`is_enabled`,`variant_id`,`logo`,`title`,`card_title`,`is_completed`,`stars_completed`,`content_lock`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JourneyPathWay value) {
        // There are thirteen placeholders in column-list order. String fields bind NULL when their
        // getter returns null. index, is_milestone, is_enabled, is_completed, stars_completed and
        // content_lock are bound straight as integers with no null branch.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }

        stmt.bindLong(2, value.getIndex());

        if (value.getCourseId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCourseId());
        }

        if (value.getJourneyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getJourneyId());
        }

        stmt.bindLong(5, value.getIsMileStone());

        stmt.bindLong(6, value.getIsEnabled());

        if (value.getVariantId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVariantId());
        }

        if (value.getLogo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogo());
        }

        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }

        if (value.getCardTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCardTitle());
        }

        stmt.bindLong(11, value.getIsCompleted());

        // getStars feeds the stars_completed column; on the read side setStars receives it back.
        stmt.bindLong(12, value.getStars());

        stmt.bindLong(13, value.getContentLock());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pathway SET is_completed = ? WHERE journey_id == ?";
        return _query;
      }
    };
    // Prepared delete for one journey's rows, pooled and reused between calls.
    this.__preparedStmtOfDeleteByJourney = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pathway WHERE journey_id == ?";
        return _query;
      }
    };
    // Prepared delete that empties the whole pathway table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pathway";
        return _query;
      }
    };
  }

  @Override
  public long[] insertPathways(List<JourneyPathWay> pathways) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfJourneyPathWay.insertAndReturnIdsArray(pathways);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // The statement is released in finally, so the shared slot frees even if the delete throws.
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
  public List<JourneyPathWay> getPathwaysByJourney(String journeyId) {
    // index is wrapped in backticks because INDEX is an SQLite keyword. Rows that share an index
    // value come back in no guaranteed order.
    final String _sql = "SELECT * FROM pathway WHERE journey_id == ? ORDER BY `index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null journeyId binds NULL. Because journey_id == NULL is never true, the result is then an
    // empty list, not the rows whose journey_id is NULL.
    if (journeyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, journeyId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_id");
      final int _cursorIndexOfIsMilestone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_milestone");
      final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCardTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "card_title");
      final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
      final int _cursorIndexOfStarsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "stars_completed");
      final int _cursorIndexOfContentLock = CursorUtil.getColumnIndexOrThrow(_cursor, "content_lock");
      // Sized from the cursor's row count; no matching rows gives an empty list, never null.
      final List<JourneyPathWay> _result = new ArrayList<JourneyPathWay>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JourneyPathWay _item;
        _item = new JourneyPathWay();
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final int _tmpIndex;
        // Numeric columns skip the null check that string columns get, matching the bind side,
        // which writes them without one.
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        final String _tmpCourseId;
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _tmpCourseId = null;
        } else {
          _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        }
        _item.setCourseId(_tmpCourseId);
        final String _tmpJourneyId;
        if (_cursor.isNull(_cursorIndexOfJourneyId)) {
          _tmpJourneyId = null;
        } else {
          _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
        }
        _item.setJourneyId(_tmpJourneyId);
        final int _tmpIs_milestone;
        _tmpIs_milestone = _cursor.getInt(_cursorIndexOfIsMilestone);
        _item.setIsMileStone(_tmpIs_milestone);
        final int _tmpIs_enabled;
        _tmpIs_enabled = _cursor.getInt(_cursorIndexOfIsEnabled);
        _item.setIsEnabled(_tmpIs_enabled);
        final String _tmpVariant_id;
        if (_cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpVariant_id = null;
        } else {
          _tmpVariant_id = _cursor.getString(_cursorIndexOfVariantId);
        }
        _item.setVariantId(_tmpVariant_id);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _item.setLogo(_tmpLogo);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpCard_title;
        if (_cursor.isNull(_cursorIndexOfCardTitle)) {
          _tmpCard_title = null;
        } else {
          _tmpCard_title = _cursor.getString(_cursorIndexOfCardTitle);
        }
        _item.setCardTitle(_tmpCard_title);
        final int _tmpIs_completed;
        _tmpIs_completed = _cursor.getInt(_cursorIndexOfIsCompleted);
        _item.setIsCompleted(_tmpIs_completed);
        final int _tmpStars_completed;
        _tmpStars_completed = _cursor.getInt(_cursorIndexOfStarsCompleted);
        _item.setStars(_tmpStars_completed);
        final int _tmpContent_lock;
        _tmpContent_lock = _cursor.getInt(_cursorIndexOfContentLock);
        _item.setContentLock(_tmpContent_lock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByJourney(String journeyId) {
    __db.assertNotMainThread();
    // A null journeyId deletes nothing, for the same reason as in getPathwaysByJourney. Any other
    // value removes all of that journey's rows in one statement and one transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByJourney.acquire();
    int _argIndex = 1;
    if (journeyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, journeyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByJourney.release(_stmt);
    }
  }

  // Reports no type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
