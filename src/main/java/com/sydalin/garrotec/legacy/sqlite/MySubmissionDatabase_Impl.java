/*
 * Backs the submissions database with Room's open-helper callbacks. createOpenHelper wires a
 * RoomOpenHelper delegate that creates my_submissions and the identity row on a fresh file. On
 * later opens the same delegate checks the live table against the expected column set, and onOpen
 * hands the connection to the invalidation tracker. clearAllTables empties the one table, and
 * submissionsDao lazily builds one MySubmissionsDaos_Impl that all callers share.
 */
package com.sydalin.garrotec.legacy.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sydalin.garrotec.legacy.sqlite.daos.MySubmissionsDaos;
import com.sydalin.garrotec.legacy.sqlite.daos.MySubmissionsDaos_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MySubmissionDatabase_Impl extends MySubmissionDatabase {
  // Cached DAO; volatile so that the unlocked read in submissionsDao sees an instance fully
  // published under the lock.
  public volatile MySubmissionsDaos _submissionsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2. The first hash passed below must equal the value written into
    // room_master_table by createAllTables, or the open is treated as a schema mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS leaves an existing my_submissions untouched. submission_id is the sole
        // primary key and the four INTEGER flag columns are NOT NULL, matching what
        // onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_submissions` (`submission_id` TEXT NOT NULL, `submission_name` TEXT, `created_timestamp` TEXT, `status` TEXT, `show_highlighted` INTEGER NOT NULL, `latest_batch_num` TEXT, `was_played` INTEGER NOT NULL, `show_internal_feeback_option` INTEGER NOT NULL, `show_reply_option` INTEGER NOT NULL, PRIMARY KEY(`submission_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE with a fixed id keeps a single identity row, so running table creation again
        // overwrites that row instead of adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92b07208b116439756e6a25c5b10f0a5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration. After the table is dropped, each registered callback gets
        // onDestructiveMigration; the null check covers the case where no callback list exists.
        _db.execSQL("DROP TABLE IF EXISTS `my_submissions`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the RoomDatabase before the invalidation tracker is
        // initialised on it and before any user callback sees it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of my_submissions: nine columns keyed by name, submission_id at
        // primary-key position 1, and no foreign keys or indices. TableInfo.read loads the real
        // table. A difference in type, nullability or key position fails the check, but column
        // order in the CREATE statement does not matter.
        final HashMap<String, TableInfo.Column> _columnsMySubmissions = new HashMap<String, TableInfo.Column>(9);
        _columnsMySubmissions.put("submission_id", new TableInfo.Column("submission_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMySubmissions.put("submission_name", new TableInfo.Column("submission_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMySubmissions.put("created_timestamp", new TableInfo.Column("created_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMySubmissions.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMySubmissions.put("show_highlighted", new TableInfo.Column("show_highlighted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMySubmissions.put("latest_batch_num", new TableInfo.Column("latest_batch_num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMySubmissions.put("was_played", new TableInfo.Column("was_played", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMySubmissions.put("show_internal_feeback_option", new TableInfo.Column("show_internal_feeback_option", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMySubmissions.put("show_reply_option", new TableInfo.Column("show_reply_option", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMySubmissions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMySubmissions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMySubmissions = new TableInfo("my_submissions", _columnsMySubmissions, _foreignKeysMySubmissions, _indicesMySubmissions);
        final TableInfo _existingMySubmissions = TableInfo.read(_db, "my_submissions");
        // A false result makes RoomOpenHelper refuse to open the database and report this
        // Expected/Found text.
        if (! _infoMySubmissions.equals(_existingMySubmissions)) {
          return new RoomOpenHelper.ValidationResult(false, "my_submissions(com.sydalin.garrotec.legacy.sqlite.entites.LocalSubmissions).\n"
                  + " Expected:\n" + _infoMySubmissions + "\n"
                  + " Found:\n" + _existingMySubmissions);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "92b07208b116439756e6a25c5b10f0a5", "ed16747e7ad01fd7c2e56934f8da5421");
    // The file name and open callback come from the builder configuration, so the helper opens
    // database_my_submission as set in getInstance.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables and no views, the tracker watches only my_submissions.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "my_submissions");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread. Deletes inside a transaction, and only after ending it forces
    // a full WAL checkpoint. VACUUM runs only if no outer transaction is still open on this
    // connection, because SQLite cannot vacuum inside a transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `my_submissions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation reports needing.
    _typeConvertersMap.put(MySubmissionsDaos.class, MySubmissionsDaos_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MySubmissionsDaos submissionsDao() {
    // The first call creates the DAO under this database's monitor, and later calls return the
    // cached instance without locking.
    if (_submissionsDao != null) {
      return _submissionsDao;
    } else {
      synchronized(this) {
        if(_submissionsDao == null) {
          _submissionsDao = new MySubmissionsDaos_Impl(this);
        }
        return _submissionsDao;
      }
    }
  }
}
