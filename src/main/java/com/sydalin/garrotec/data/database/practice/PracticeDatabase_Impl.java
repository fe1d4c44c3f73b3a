/*
 * Defines a Room database with one table, segment_score, whose rows are keyed by the pair of id
 * and segment_id. createOpenHelper passes a RoomOpenHelper delegate for schema version 1 to the
 * configured factory; the delegate creates, drops and validates that table and forwards lifecycle
 * events to the registered callbacks. Opening the database stores the handle and starts the
 * invalidation tracker, which watches only segment_score. The single DAO is created lazily and
 * shared, and clearAllTables empties the table inside a transaction before compacting the file.
 */
package com.sydalin.garrotec.data.database.practice;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PracticeDatabase_Impl extends PracticeDatabase {
  /**
   * Stays null until segmentScoreDao first runs; volatile so the unlocked read in that method sees
   * an instance fully built by another thread.
   */
  public volatile SegmentScoreDao_Impl _segmentScoreDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version; the first string passed after the
    // delegate equals the hash written into room_master_table in createAllTables, and
    // RoomOpenHelper compares the stored value against it on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The composite key allows one row per id and segment_id pair, so a second insert for the
        // same pair conflicts; score is the only column that may hold null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `segment_score` (`id` TEXT NOT NULL, `segment_id` INTEGER NOT NULL, `segment_start` REAL NOT NULL, `segment_end` REAL NOT NULL, `score` REAL, PRIMARY KEY(`id`, `segment_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '17a1ae44c91e1691d9a89c401a8e69d0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `segment_score`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle and invalidation tracker are set up before the user onOpen callbacks run, so
        // queries from those callbacks go through an initialized database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Triggers are cleared before any migration step; this schema registers no shadow tables,
        // as createInvalidationTracker shows.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsSegmentScore = new HashMap<String, TableInfo.Column>(5);
        // The fourth argument is the position in the primary key: id is 1 and segment_id is 2,
        // matching PRIMARY KEY(id, segment_id), while 0 marks columns outside the key; the third
        // mirrors NOT NULL, so only score is false.
        _columnsSegmentScore.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSegmentScore.put("segment_id", new TableInfo.Column("segment_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSegmentScore.put("segment_start", new TableInfo.Column("segment_start", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSegmentScore.put("segment_end", new TableInfo.Column("segment_end", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSegmentScore.put("score", new TableInfo.Column("score", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSegmentScore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSegmentScore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSegmentScore = new TableInfo("segment_score", _columnsSegmentScore, _foreignKeysSegmentScore, _indicesSegmentScore);
        // Reads the table as it exists on disk; any difference in columns, types, nullability, key
        // order, foreign keys or indices makes the equals check fail.
        final TableInfo _existingSegmentScore = TableInfo.read(db, "segment_score");
        if (!_infoSegmentScore.equals(_existingSegmentScore)) {
          return new RoomOpenHelper.ValidationResult(false, "segment_score(com.sydalin.garrotec.data.database.practice.SegmentScoreCacheEntity).\n"
                  + " Expected:\n" + _infoSegmentScore + "\n"
                  + " Found:\n" + _existingSegmentScore);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "17a1ae44c91e1691d9a89c401a8e69d0", "53826f02390746df560dad544cd428e1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because the schema has no shadow tables or views; segment_score is the
    // only table observers can watch.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "segment_score");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction so observers get one notification, and endTransaction is
      // in finally so the transaction is closed even if the delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `segment_score`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes pending log pages back to the main file; the cursor is closed
      // at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when this call is nested in
      // an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SegmentScoreDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SegmentScoreDao segmentScoreDao() {
    // Double-checked locking: the fast path reads without a lock, and the second null check inside
    // synchronized keeps two racing threads from building two DAO instances.
    if (_segmentScoreDao != null) {
      return _segmentScoreDao;
    } else {
      synchronized(this) {
        if(_segmentScoreDao == null) {
          _segmentScoreDao = new SegmentScoreDao_Impl(this);
        }
        return _segmentScoreDao;
      }
    }
  }
}
