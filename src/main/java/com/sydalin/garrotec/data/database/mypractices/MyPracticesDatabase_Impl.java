/*
 * Opens, checks and serves a SQLite database holding one table, library_table, at schema version
 * 1. createOpenHelper plugs a RoomOpenHelper delegate into the configured open-helper factory. The
 * delegate creates the table on a fresh file, drops it on a destructive migration, compares the
 * on-disk schema with the expected one, and passes each lifecycle event to the registered
 * callbacks. onOpen keeps the connection and starts the invalidation tracker from
 * createInvalidationTracker, which watches library_table so observers hear about writes.
 * clearAllTables empties the table, and myPracticesDao lazily builds one RecentSongsDao_Impl that
 * every caller shares.
 */
package com.sydalin.garrotec.data.database.mypractices;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of MyPracticesDatabase at schema version 1: library_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyPracticesDatabase_Impl extends MyPracticesDatabase {
  // Stays null until the first myPracticesDao call. It is volatile so the unlocked read in that
  // method sees a fully built DAO once another thread has published it.
  private volatile RecentSongsDao _myPracticesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version. RoomOpenHelper compares it with the version
    // stored in the file to choose between creating, migrating or only validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The column names, types and NOT NULL flags here must match the TableInfo built in
        // onValidateSchema column for column, or the next open fails validation. mentorLessonUid
        // is the sole primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `library_table` (`mentorLessonUid` TEXT NOT NULL, `title` TEXT NOT NULL, `mentorId` TEXT NOT NULL, `audioFileKey` TEXT NOT NULL, `tags` TEXT NOT NULL, `score` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, `lessonSharedDate` TEXT NOT NULL, `rating` REAL NOT NULL, `shareUrl` TEXT NOT NULL, `mentorName` TEXT, `mentorImageUrl` TEXT, `description` TEXT, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`mentorLessonUid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written into row 42 must equal the first hash argument passed to RoomOpenHelper
        // below. If they differ, the opener treats the schema as changed.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1cf9e3408345836496ba961a55c6e81c')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Runs on destructive migration. The table is dropped first and the callbacks are told
        // afterwards, so they see the data already gone.
        db.execSQL("DROP TABLE IF EXISTS `library_table`");
        // mCallbacks is null when no callbacks were registered. The loop walks the list by index,
        // in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle is stored and the tracker is set up on this connection before any user onOpen
        // callback runs, so queries made from those callbacks find a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before migrations run, so migration steps can
        // alter tables without leftover triggers firing.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each Column takes the name, SQL type, not-null flag, primary-key position, default and
        // origin. Position 1 marks mentorLessonUid as the first key column, and 0 means not part
        // of the key. The capacity of 14 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsLibraryTable = new HashMap<String, TableInfo.Column>(14);
        _columnsLibraryTable.put("mentorLessonUid", new TableInfo.Column("mentorLessonUid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("mentorId", new TableInfo.Column("mentorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("audioFileKey", new TableInfo.Column("audioFileKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("lessonSharedDate", new TableInfo.Column("lessonSharedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mentorName, mentorImageUrl and description are the only nullable columns, which matches
        // the CREATE TABLE above where only they lack NOT NULL.
        _columnsLibraryTable.put("mentorName", new TableInfo.Column("mentorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("mentorImageUrl", new TableInfo.Column("mentorImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTable.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected. An index present in the file but absent
        // here makes the equality check below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibraryTable = new TableInfo("library_table", _columnsLibraryTable, _foreignKeysLibraryTable, _indicesLibraryTable);
        // Reads the live table's columns, foreign keys and indices from the database file so they
        // can be compared with the expected set.
        final TableInfo _existingLibraryTable = TableInfo.read(db, "library_table");
        // On a mismatch the result carries both descriptions, and the open fails instead of
        // running against a wrong schema.
        if (!_infoLibraryTable.equals(_existingLibraryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "library_table(com.sydalin.garrotec.data.database.mypractices.MyPracticesCacheEntity).\n"
                  + " Expected:\n" + _infoLibraryTable + "\n"
                  + " Found:\n" + _existingLibraryTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1cf9e3408345836496ba961a55c6e81c", "7a9ea216f27ab836d2498dc47848868a");
    // Passes the configured name and the callback to the factory. The callback is what drives
    // create, migrate, validate and open on the connection.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty because there are no FTS shadow tables and no views, so the tracker
    // watches only library_table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "library_table");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, since the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. If execSQL throws, endTransaction in finally rolls it
      // back without marking it successful.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `library_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL WAL checkpoint moves logged pages into the main file
      // and VACUUM then reclaims the freed space. VACUUM cannot run inside a transaction, so it is
      // skipped if an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation needs.
    // RecentSongsDao_Impl reports an empty list.
    _typeConvertersMap.put(RecentSongsDao.class, RecentSongsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Version 1 has no auto-migrations, so both this set and the list below stay empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RecentSongsDao myPracticesDao() {
    // Double-checked locking: the fast path reads without a lock, then the field is checked again
    // under the lock. Two threads racing on the first call therefore still create only one DAO.
    if (_myPracticesDao != null) {
      return _myPracticesDao;
    } else {
      synchronized(this) {
        if(_myPracticesDao == null) {
          _myPracticesDao = new RecentSongsDao_Impl(this);
        }
        return _myPracticesDao;
      }
    }
  }

}
