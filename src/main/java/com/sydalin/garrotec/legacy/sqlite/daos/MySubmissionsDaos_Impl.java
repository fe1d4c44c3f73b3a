/*
 * Backs MySubmissionsDaos with SQL on the my_submissions table through Room. The constructor
 * builds an insert adapter and several shared update and delete statements on the given
 * RoomDatabase, and stores the delete-all statement in __preparedStmtOfDeleteAll. deleteAll then
 * acquires that statement, runs it inside a transaction and hands it back.
 */
package com.sydalin.garrotec.legacy.sqlite.daos;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydalin.garrotec.legacy.sqlite.Converters;
import com.sydalin.garrotec.legacy.sqlite.entites.LocalSubmissions;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MySubmissionsDaos_Impl implements MySubmissionsDaos {
  // Database that every statement here is compiled against; its transaction calls wrap deleteAll.
  public final RoomDatabase __db;

  // Room compiles this statement on first use and reuses it across deleteAll calls, so each
  // acquire must be paired with a release before the statement can be handed out again.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MySubmissionsDaos_Impl(RoomDatabase __db) {
    this.__db = __db;
    new EntityInsertionAdapter<LocalSubmissions>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips a row that would break a unique or primary-key constraint instead
        // of failing, and leaves the stored row unchanged. bind fills the nine placeholders in
        // this column order.
        return "INSERT OR IGNORE INTO `my_submissions` (`submission_id`,`submission_name`,`created_timestamp`,`status`,`show_highlighted`,`latest_batch_num`,`was_played`,`show_internal_feeback_option`,`show_reply_option`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalSubmissions value) {
        // Positions are 1-based and follow the column list in createQuery. Each nullable String
        // becomes SQL NULL when absent, because bindString does not accept null.
        if (value.getSubmissionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubmissionId());
        }
        if (value.getSubmissionName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubmissionName());
        }
        if (value.getCreatedTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreatedTimestamp());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        // The booleans are primitives and can never be null, so they skip the null check.
        // Converters.fromBoolean turns each one into a long for bindLong.
        stmt.bindLong(5, Converters.fromBoolean(value.isShowHighlighted()));
        if (value.getLatestBatchNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLatestBatchNum());
        }
        stmt.bindLong(7, Converters.fromBoolean(value.isWasPlayed()));
        stmt.bindLong(8, Converters.fromBoolean(value.isShowInternalFeebackOption()));
        stmt.bindLong(9, Converters.fromBoolean(value.isShowReplyOption()));
      }
    };

    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE my_submissions SET was_played = ? WHERE submission_id == ?";
        return _query;
      }
    };

    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE my_submissions SET show_highlighted = ? WHERE submission_id == ?";
        return _query;
      }
    };

    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE my_submissions SET show_internal_feeback_option = ? WHERE submission_id == ?";
        return _query;
      }
    };

    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE my_submissions SET show_reply_option = ? WHERE submission_id == ?";
        return _query;
      }
    };

    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 4 take the four new values in this order, and position 5 is the
        // submission id matched in WHERE.
        final String _query = "UPDATE my_submissions SET show_internal_feeback_option = ?, show_reply_option = ?, status = ?, show_highlighted = ? WHERE submission_id == ?";
        return _query;
      }
    };

    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM my_submissions WHERE submission_id == ?";
        return _query;
      }
    };

    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM my_submissions";
        return _query;
      }
    };
  }

  // Reports no type-converter classes for this DAO. The Converters calls in bind are static and
  // need no instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room refuses this blocking call while a suspending transaction is running. The check comes
    // before anything is acquired, so a failure here leaves nothing to release.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // endTransaction commits only if setTransactionSuccessful has run, so an exception from
    // executeUpdateDelete rolls the delete back. The statement is released after the transaction
    // ends in every case.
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
