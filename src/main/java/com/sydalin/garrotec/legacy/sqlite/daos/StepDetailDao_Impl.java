/*
 * Implements StepDetailDao on the step_detail table through Room. The constructor prepares an
 * insert adapter for StepDetailInternal and a shared DELETE statement kept in
 * __preparedStmtOfDeleteAll. deleteAll runs that statement inside one transaction.
 */
package com.sydalin.garrotec.legacy.sqlite.daos;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydalin.garrotec.legacy.internal.StepDetailInternal;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StepDetailDao_Impl implements StepDetailDao {
  public final RoomDatabase __db;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StepDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    new EntityInsertionAdapter<StepDetailInternal>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique or primary key replaces the stored
        // one. The thirteen placeholders follow this column list, so bind positions must change
        // whenever the list does.
        return "INSERT OR REPLACE INTO `step_detail` (`uid`,`index`,`journey_id`,`excercise`,`target_song`,`is_milestone`,`is_enabled`,`variant_id`,`logo`,`content_lock`,`earProgress`,`practiseProgress`,`is_completed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepDetailInternal value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        // Integer-valued getters go straight to bindLong; only the String fields need the null
        // check.
        stmt.bindLong(2, value.getIndex());
        if (value.getJourneyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJourneyId());
        }
        if (value.getExcercise() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExcercise());
        }
        if (value.getTargetSong() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTargetSong());
        }
        // is_milestone and is_enabled receive the getter values as longs, with no boolean
        // conversion.
        stmt.bindLong(6, value.getIsMileStone());
        stmt.bindLong(7, value.getIsEnabled());
        if (value.getVariantId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVariantId());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLogo());
        }
        stmt.bindLong(10, value.getContentLock());
        stmt.bindLong(11, value.getStars());
        stmt.bindLong(12, value.getTimeSpent());
        stmt.bindLong(13, value.getIsCompleted());
      }
    };

    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM step_detail";
        return _query;
      }
    };
  }

  // Reports no converter classes for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // A blocking call is refused inside a suspending transaction. The DELETE commits only once
    // setTransactionSuccessful runs; otherwise endTransaction rolls it back. The shared statement
    // is released in either case so later calls can reuse it.
    __db.assertNotSuspendingTransaction();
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
}
