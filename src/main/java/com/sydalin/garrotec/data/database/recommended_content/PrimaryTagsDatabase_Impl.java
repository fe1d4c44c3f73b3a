/*
 * Opens and checks the SQLite file that holds primary_tags_table at schema version 2, and hands
 * out the DAO that reads and writes it. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and validates the table and passes lifecycle events to registered callbacks.
 * createInvalidationTracker names the one table whose writes observers follow. clearAllTables
 * empties the table and compacts the file, and primaryTagsDao lazily builds one DAO bound to this
 * database. No type converters, auto-migration specs or auto-migrations are declared, so the
 * collections returned for them hold only the DAO's empty converter list or nothing.
 */
package com.sydalin.garrotec.data.database.recommended_content;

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
 * Room implementation of PrimaryTagsDatabase at schema version 2: primary_tags_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrimaryTagsDatabase_Impl extends PrimaryTagsDatabase {
  // volatile, so a DAO published by one thread is seen fully built by other threads in the
  // unlocked check in primaryTagsDao.
  private volatile PrimaryTagsDao _primaryTagsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 2 is compared with the version stored in the file to decide whether to create the
    // schema, migrate it, or only validate it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // uid is the only primary key and every column is NOT NULL, matching the non-null binds in
        // PrimaryTagsDao_Impl.
        db.execSQL("CREATE TABLE IF NOT EXISTS `primary_tags_table` (`uid` TEXT NOT NULL, `label` TEXT NOT NULL, `order` INTEGER NOT NULL, `contentType` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored in row 42 is compared on open with the identity hash passed to
        // RoomOpenHelper below. A different stored value means the file was built for another
        // schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f433f47432580bd3be52b41a8c369673')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Runs only on a destructive migration. Callbacks are told after the table is gone so they
        // can react to the lost data.
        db.execSQL("DROP TABLE IF EXISTS `primary_tags_table`");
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
        // The database reference and the invalidation tracker are set before callbacks run, so a
        // callback that queries or observes finds them ready.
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
        // This schema has no FTS tables, so there are no sync triggers to drop, but the call still
        // runs before any migration.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // In the expected columns, the fourth argument is the position in the primary key: 1 for
        // uid and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsPrimaryTagsTable = new HashMap<String, TableInfo.Column>(4);
        _columnsPrimaryTagsTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrimaryTagsTable.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrimaryTagsTable.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrimaryTagsTable.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrimaryTagsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrimaryTagsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrimaryTagsTable = new TableInfo("primary_tags_table", _columnsPrimaryTagsTable, _foreignKeysPrimaryTagsTable, _indicesPrimaryTagsTable);
        // Reads the live table's columns, foreign keys and indices. Any difference in name, type,
        // nullability or key position makes the equals check fail.
        final TableInfo _existingPrimaryTagsTable = TableInfo.read(db, "primary_tags_table");
        if (!_infoPrimaryTagsTable.equals(_existingPrimaryTagsTable)) {
          // The failure message shows the expected and found table descriptions one after the
          // other so the mismatch can be compared.
          return new RoomOpenHelper.ValidationResult(false, "primary_tags_table(com.sydalin.garrotec.data.database.recommended_content.PrimaryTagsCacheEntity).\n"
                  + " Expected:\n" + _infoPrimaryTagsTable + "\n"
                  + " Found:\n" + _existingPrimaryTagsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f433f47432580bd3be52b41a8c369673", "623b86c7f0079ab833084f54de7b8be4");
    // The helper is configured with the database name and the callback above. The callback is what
    // drives creation, migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory taken from the configuration chooses the concrete SQLite helper; this class
    // supplies only its configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only writes to primary_tags_table notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "primary_tags_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `primary_tags_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint moves the logged pages into the main file
      // so VACUUM can reclaim the freed space. The returned cursor is closed at once because only
      // the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to its empty converter list.
    _typeConvertersMap.put(PrimaryTagsDao.class, PrimaryTagsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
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
  public PrimaryTagsDao primaryTagsDao() {
    // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two racing threads from each building one.
    if (_primaryTagsDao != null) {
      return _primaryTagsDao;
    } else {
      synchronized(this) {
        if(_primaryTagsDao == null) {
          _primaryTagsDao = new PrimaryTagsDao_Impl(this);
        }
        return _primaryTagsDao;
      }
    }
  }

}
