/*
 * Opens, checks and serves a SQLite database holding one table, recent_byoc_songs_table, at schema
 * version 1. createOpenHelper builds a RoomOpenHelper delegate that creates the table on first use
 * and drops it on a destructive migration. On open, the delegate checks the live schema against
 * the expected one and forwards each event to the registered callbacks. onOpen stores the
 * connection and starts the tracker from createInvalidationTracker, which watches this single
 * table. clearAllTables empties it, and recentByocSongsDao hands every caller the same lazily
 * built RecentByocSongsDao_Impl.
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
 * Room implementation of RecentByocSongsDatabase at schema version 1: recent_byoc_songs_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentByocSongsDatabase_Impl extends RecentByocSongsDatabase {
  // Stays null until first requested. It is volatile so readers that skip the lock in
  // recentByocSongsDao still see a fully constructed DAO.
  private volatile RecentByocSongsDao _recentByocSongsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(1) gives the schema version that RoomOpenHelper checks against the version stored
    // in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // uid is the primary key. bestScore, isProcessing, isLiked, the three URL columns and
        // isActive may be NULL. This must agree with onValidateSchema below, or opening the file
        // fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_byoc_songs_table` (`uid` TEXT NOT NULL, `lessonId` TEXT NOT NULL, `bestScore` REAL, `lastUpdated` TEXT NOT NULL, `title` TEXT NOT NULL, `isProcessing` INTEGER, `isLiked` INTEGER, `shareUrl` TEXT, `thumbnailUrl` TEXT, `overlayUrl` TEXT, `isActive` INTEGER, `is_new` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must equal the first hash passed to RoomOpenHelper,
        // or the file is treated as holding a different schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a41f7b8cf0c5b43c0fc7d2c499a217c')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drops only recent_byoc_songs_table, then notifies each callback of the destructive
        // migration after the data is gone.
        db.execSQL("DROP TABLE IF EXISTS `recent_byoc_songs_table`");
        // A null mCallbacks means nothing was registered. The loop walks the list by index in
        // registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Fires only when the database file is first created, after createAllTables has built the
        // table.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The connection is stored and the tracker initialised before user callbacks run, so
        // anything they query sees a working database.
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
        // Strips Room's FTS sync triggers before a migration so they cannot fire while tables are
        // reshaped.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected columns: name, SQL type, not-null flag, primary-key position (1 for uid, 0 for
        // the rest), default and origin. The capacity of 12 equals the number of columns.
        final HashMap<String, TableInfo.Column> _columnsRecentByocSongsTable = new HashMap<String, TableInfo.Column>(12);
        _columnsRecentByocSongsTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentByocSongsTable.put("lessonId", new TableInfo.Column("lessonId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Eight of the twelve columns are nullable, each matching a column declared without NOT
        // NULL in CREATE TABLE.
        _columnsRecentByocSongsTable.put("bestScore", new TableInfo.Column("bestScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentByocSongsTable.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentByocSongsTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentByocSongsTable.put("isProcessing", new TableInfo.Column("isProcessing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentByocSongsTable.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentByocSongsTable.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentByocSongsTable.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentByocSongsTable.put("overlayUrl", new TableInfo.Column("overlayUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentByocSongsTable.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentByocSongsTable.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Neither foreign keys nor indices are expected. An extra index in the file would make the
        // comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentByocSongsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentByocSongsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentByocSongsTable = new TableInfo("recent_byoc_songs_table", _columnsRecentByocSongsTable, _foreignKeysRecentByocSongsTable, _indicesRecentByocSongsTable);
        // Loads the table's actual layout from the file so it can be compared with the expected
        // one.
        final TableInfo _existingRecentByocSongsTable = TableInfo.read(db, "recent_byoc_songs_table");
        // A mismatch returns false with the expected and found layouts, which stops the open.
        if (!_infoRecentByocSongsTable.equals(_existingRecentByocSongsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_byoc_songs_table(com.sydalin.garrotec.data.database.mypractices.RecentByocSongsCacheEntity).\n"
                  + " Expected:\n" + _infoRecentByocSongsTable + "\n"
                  + " Found:\n" + _existingRecentByocSongsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2a41f7b8cf0c5b43c0fc7d2c499a217c", "cfd63545a0df0abf92119ae3bafe6228");
    // The open helper takes its name from the configuration and uses the RoomOpenHelper callback
    // to drive create, migrate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views. The tracker follows
    // only recent_byoc_songs_table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recent_byoc_songs_table");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls, since the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is inside a transaction, so a failure rolls it back in the finally block.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recent_byoc_songs_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint folds the write-ahead log into the main file, and VACUUM then shrinks
      // it. VACUUM is skipped while any transaction is still open, because SQLite refuses it
      // there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the DAO's converter needs. RecentByocSongsDao_Impl reports none.
    _typeConvertersMap.put(RecentByocSongsDao.class, RecentByocSongsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs or auto-migrations at version 1, so empty collections are
    // returned.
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
  public RecentByocSongsDao recentByocSongsDao() {
    // Double-checked locking: an unlocked fast path, then a locked recheck, so simultaneous first
    // calls still build just one DAO.
    if (_recentByocSongsDao != null) {
      return _recentByocSongsDao;
    } else {
      synchronized(this) {
        if(_recentByocSongsDao == null) {
          _recentByocSongsDao = new RecentByocSongsDao_Impl(this);
        }
        return _recentByocSongsDao;
      }
    }
  }

}
