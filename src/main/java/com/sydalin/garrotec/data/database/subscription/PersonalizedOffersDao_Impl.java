/*
 * Room data-access implementation for the `table_personalized_offers` table, built on the one
 * RoomDatabase passed to the constructor. The constructor prepares two reusable pieces, an insert
 * adapter and a shared delete statement. `insert` and `deleteAll` each run one of these inside
 * their own transaction. `insert` is the only suspending method: it hands its work to Room's
 * coroutine support and delivers the new row id through the continuation. `deleteAll` and `getAll`
 * block the calling thread. `getAll` maps every row back into entities, highest `expiry_date`
 * first.
 */
package com.sydalin.garrotec.data.database.subscription;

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

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonalizedOffersDao_Impl implements PersonalizedOffersDao {
  public final RoomDatabase database;

  // Prepared once and reused for each insert. Because of INSERT OR REPLACE, a row whose
  // `original_plan` (the primary key) already exists is overwritten rather than rejected.
  public final EntityInsertionAdapter<PersonalizedOffersCacheEntity> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public PersonalizedOffersDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PersonalizedOffersCacheEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_personalized_offers` (`original_plan`,`offer_plan`,`offer_copy`,`expiry_date`) VALUES (?,?,?,?)";
      }

      // Binds the entity's values to the insert statement's placeholders.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PersonalizedOffersCacheEntity entity) {
        // Each text column is NOT NULL in the table, so if a getter returns null the NULL bound
        // here makes the insert fail on that constraint.
        if (entity.getOriginalPlan() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getOriginalPlan());
        }
        if (entity.getOfferPlan() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOfferPlan());
        }
        if (entity.getOfferCopy() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getOfferCopy());
        }
        statement.bindLong(4, entity.getDiscountPercent());
      }
    };
    // Compiled once and handed out through acquire and release, so repeated `deleteAll` calls
    // reuse the same statement.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_personalized_offers";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PersonalizedOffersCacheEntity entity,
      final Continuation<? super Long> $completion) {
    // The true flag makes Room run the callable as a transaction on its transaction dispatcher;
    // the caller suspends until it finishes and then receives the row id.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // `insertAndReturnId` yields the rowid of the new or replacing row.
          // `setTransactionSuccessful` must follow it, or `endTransaction` rolls the insert back.
          final Long _result = insertionAdapter.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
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
      // Released after the transaction ends, even on failure, so the shared statement can be
      // handed out again.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<PersonalizedOffersCacheEntity> getAll() {
    final String _sql = "SELECT * FROM table_personalized_offers ORDER BY expiry_date DESC";
    // Pooled query with zero bind arguments; the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indices are looked up by name once, before the loop; a missing column throws instead of
      // silently reading the wrong field.
      final int _cursorIndexOfOriginalPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "original_plan");
      final int _cursorIndexOfOfferPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_plan");
      final int _cursorIndexOfOfferCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_copy");
      final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<PersonalizedOffersCacheEntity> _result = new ArrayList<PersonalizedOffersCacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PersonalizedOffersCacheEntity _item;
        final String _tmpOriginalPlan;
        // A NULL text value maps to a null string rather than an empty one.
        if (_cursor.isNull(_cursorIndexOfOriginalPlan)) {
          _tmpOriginalPlan = null;
        } else {
          _tmpOriginalPlan = _cursor.getString(_cursorIndexOfOriginalPlan);
        }
        final String _tmpOfferPlan;
        if (_cursor.isNull(_cursorIndexOfOfferPlan)) {
          _tmpOfferPlan = null;
        } else {
          _tmpOfferPlan = _cursor.getString(_cursorIndexOfOfferPlan);
        }
        final String _tmpOfferCopy;
        if (_cursor.isNull(_cursorIndexOfOfferCopy)) {
          _tmpOfferCopy = null;
        } else {
          _tmpOfferCopy = _cursor.getString(_cursorIndexOfOfferCopy);
        }
        final int _tmpDiscountPercent;
        _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
        _item = new PersonalizedOffersCacheEntity(_tmpOriginalPlan,_tmpOfferPlan,_tmpOfferCopy,_tmpDiscountPercent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no column here needs a type converter; the database class reports this list for
  // this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
