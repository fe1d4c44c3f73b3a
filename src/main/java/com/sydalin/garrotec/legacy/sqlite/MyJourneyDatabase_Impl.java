/*
 * Implements the journey database on Room, supplying its SQLite open helper, change tracker, table
 * clearing and lazily created DAOs. createOpenHelper wires a RoomOpenHelper whose delegate works
 * at schema version 1. For a new file it creates the pathway and step_detail tables and stores an
 * identity hash in room_master_table. On open it checks the live schema against the expected
 * columns and passes lifecycle events to registered callbacks. The invalidation tracker watches
 * the same two tables, clearAllTables empties both in one transaction, and each DAO getter builds
 * its DAO once and shares it.
 */
package com.sydalin.garrotec.legacy.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sydalin.garrotec.legacy.sqlite.daos.JourneyPathDaos;
import com.sydalin.garrotec.legacy.sqlite.daos.JourneyPathDaos_Impl;
import com.sydalin.garrotec.legacy.sqlite.daos.StepDetailDao;
import com.sydalin.garrotec.legacy.sqlite.daos.StepDetailDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyJourneyDatabase_Impl extends MyJourneyDatabase {
  // Holds the lazily created DAO; volatile so the unlocked read in getJourneyPathDaos sees a fully
  // constructed object.
  public volatile JourneyPathDaos _journeyPathDaos;

  public volatile StepDetailDao _stepDetailDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The first hash passed after the delegate is the same string createAllTables writes into
    // room_master_table; RoomOpenHelper compares the stored value with the passed hashes when it
    // opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Backticks quote the column name index, which is an SQLite keyword; uid is the only
        // primary key column, and logo, title and card_title are the only nullable ones.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pathway` (`uid` TEXT NOT NULL, `index` INTEGER NOT NULL, `course_id` TEXT NOT NULL, `journey_id` TEXT NOT NULL, `is_milestone` INTEGER NOT NULL, `is_enabled` INTEGER NOT NULL, `variant_id` TEXT NOT NULL, `logo` TEXT, `title` TEXT, `card_title` TEXT, `is_completed` INTEGER NOT NULL, `stars_completed` INTEGER NOT NULL, `content_lock` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `step_detail` (`uid` TEXT NOT NULL, `index` INTEGER NOT NULL, `journey_id` TEXT NOT NULL, `excercise` TEXT NOT NULL, `target_song` TEXT NOT NULL, `is_milestone` INTEGER NOT NULL, `is_enabled` INTEGER NOT NULL, `variant_id` TEXT NOT NULL, `logo` TEXT, `content_lock` INTEGER NOT NULL, `earProgress` INTEGER NOT NULL, `practiseProgress` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single hash row even if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '37f48b67a382f23b2b0d210ddb563c98')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs when RoomOpenHelper discards the existing schema instead of migrating it; the
        // tables are dropped before the onDestructiveMigration callbacks fire, so those callbacks
        // see them already gone.
        db.execSQL("DROP TABLE IF EXISTS `pathway`");
        db.execSQL("DROP TABLE IF EXISTS `step_detail`");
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
        // mDatabase must be set and the invalidation tracker started before user onOpen callbacks
        // run, so a callback that queries or observes tables finds both ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS content sync triggers before a migration touches the tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Builds the expected layout of each table, compares it with what the open file actually
      // holds and stops at the first mismatch; a false result carries an Expected/Found dump that
      // RoomOpenHelper uses to reject the open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPathway = new HashMap<String, TableInfo.Column>(13);
        // Column arguments are name, declared type, NOT NULL flag, primary key position, default
        // value and creation source; uid has position 1 because it alone forms the key, and every
        // other column has 0.
        _columnsPathway.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsPathway.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        _columnsPathway.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 0, null, 1));
        _columnsPathway.put("journey_id", new TableInfo.Column("journey_id", "TEXT", true, 0, null, 1));
        _columnsPathway.put("is_milestone", new TableInfo.Column("is_milestone", "INTEGER", true, 0, null, 1));
        _columnsPathway.put("is_enabled", new TableInfo.Column("is_enabled", "INTEGER", true, 0, null, 1));
        _columnsPathway.put("variant_id", new TableInfo.Column("variant_id", "TEXT", true, 0, null, 1));
        // false marks logo as nullable, matching its bare TEXT declaration in createAllTables.
        _columnsPathway.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        _columnsPathway.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPathway.put("card_title", new TableInfo.Column("card_title", "TEXT", false, 0, null, 1));
        _columnsPathway.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, null, 1));
        _columnsPathway.put("stars_completed", new TableInfo.Column("stars_completed", "INTEGER", true, 0, null, 1));
        _columnsPathway.put("content_lock", new TableInfo.Column("content_lock", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPathway = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPathway = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPathway = new TableInfo("pathway", _columnsPathway, _foreignKeysPathway, _indicesPathway);
        // TableInfo.read inspects the real table, so a missing table or any column that differs in
        // name, type, nullability or key position makes equals fail.
        final TableInfo _existingPathway = TableInfo.read(db, "pathway");
        if (! _infoPathway.equals(_existingPathway)) {
          return new RoomOpenHelper.ValidationResult(false, "pathway(com.sydalin.garrotec.legacy.internal.JourneyPathWay).\n"
                  + " Expected:\n" + _infoPathway + "\n"
                  + " Found:\n" + _existingPathway);
        }
        // step_detail is checked only after pathway passes, and the result is valid only when both
        // match.
        final HashMap<String, TableInfo.Column> _columnsStepDetail = new HashMap<String, TableInfo.Column>(13);
        _columnsStepDetail.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsStepDetail.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        _columnsStepDetail.put("journey_id", new TableInfo.Column("journey_id", "TEXT", true, 0, null, 1));
        _columnsStepDetail.put("excercise", new TableInfo.Column("excercise", "TEXT", true, 0, null, 1));
        _columnsStepDetail.put("target_song", new TableInfo.Column("target_song", "TEXT", true, 0, null, 1));
        _columnsStepDetail.put("is_milestone", new TableInfo.Column("is_milestone", "INTEGER", true, 0, null, 1));
        _columnsStepDetail.put("is_enabled", new TableInfo.Column("is_enabled", "INTEGER", true, 0, null, 1));
        _columnsStepDetail.put("variant_id", new TableInfo.Column("variant_id", "TEXT", true, 0, null, 1));
        _columnsStepDetail.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        _columnsStepDetail.put("content_lock", new TableInfo.Column("content_lock", "INTEGER", true, 0, null, 1));
        _columnsStepDetail.put("earProgress", new TableInfo.Column("earProgress", "INTEGER", true, 0, null, 1));
        _columnsStepDetail.put("practiseProgress", new TableInfo.Column("practiseProgress", "INTEGER", true, 0, null, 1));
        _columnsStepDetail.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepDetail = new TableInfo("step_detail", _columnsStepDetail, _foreignKeysStepDetail, _indicesStepDetail);
        final TableInfo _existingStepDetail = TableInfo.read(db, "step_detail");
        if (! _infoStepDetail.equals(_existingStepDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "step_detail(com.sydalin.garrotec.legacy.internal.StepDetailInternal).\n"
                  + " Expected:\n" + _infoStepDetail + "\n"
                  + " Found:\n" + _existingStepDetail);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "37f48b67a382f23b2b0d210ddb563c98", "ae449500b350ea2e6f079c15792852a4");
    // The helper configuration takes the file name from the Room builder (database_journey when
    // built through getInstance) and routes open events through the RoomOpenHelper callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is whichever one the Room builder set; it creates the helper that actually opens
    // the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps stay empty and only pathway and
    // step_detail changes notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pathway","step_detail");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the builder allowed main-thread queries, because
    // deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if either fails, endTransaction rolls back and both
      // tables stay unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pathway`");
      _db.execSQL("DELETE FROM `step_detail`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, even after a failed delete. The FULL checkpoint copies the
      // write-ahead log into the main file. VACUUM, which SQLite refuses inside a transaction,
      // runs only when no outer transaction is still open, for example when clearAllTables was not
      // called within another transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation lists, so Room can match
    // them against converters supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(JourneyPathDaos.class, JourneyPathDaos_Impl.getRequiredConverters());
    _typeConvertersMap.put(StepDetailDao.class, StepDetailDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public JourneyPathDaos getJourneyPathDaos() {
    // Double-checked creation: the volatile read skips locking once the DAO exists, and the second
    // check under this database's monitor ensures only one JourneyPathDaos_Impl is built.
    if (_journeyPathDaos != null) {
      return _journeyPathDaos;
    } else {
      synchronized(this) {
        if(_journeyPathDaos == null) {
          _journeyPathDaos = new JourneyPathDaos_Impl(this);
        }
        return _journeyPathDaos;
      }
    }
  }

  @Override
  public StepDetailDao getStepDetailDao() {
    // Same pattern as getJourneyPathDaos; both getters lock on this, so creating one DAO briefly
    // blocks creating the other.
    if (_stepDetailDao != null) {
      return _stepDetailDao;
    } else {
      synchronized(this) {
        if(_stepDetailDao == null) {
          _stepDetailDao = new StepDetailDao_Impl(this);
        }
        return _stepDetailDao;
      }
    }
  }
}
