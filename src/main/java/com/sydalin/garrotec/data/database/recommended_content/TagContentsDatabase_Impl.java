/*
 * Opens and checks the SQLite file that holds tag_contents_table at schema version 2, and hands
 * out the DAO that reads and writes it. createOpenHelper gives RoomOpenHelper a delegate that
 * creates the table, drops it on destructive migration, and compares the live columns and
 * composite primary key against the expected ones on open. The delegate also passes create, open
 * and destructive-migration events to registered callbacks. createInvalidationTracker names the
 * table observers follow, clearAllTables empties and compacts the file, and tagContentsDao lazily
 * builds one DAO shared by all callers. No auto-migrations or auto-migration specs are declared,
 * and the DAO needs no type converters.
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
 * Room implementation of TagContentsDatabase at schema version 2: tag_contents_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagContentsDatabase_Impl extends TagContentsDatabase {
  // volatile, so a DAO assigned under the lock is seen fully built by threads reading it without
  // the lock in tagContentsDao.
  private volatile TagContentsDao _tagContentsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 2 is compared with the version stored in the file to decide between creating,
    // migrating or only validating the schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The primary key is the pair (contentId, tagId). songId is the only column without NOT
        // NULL, and isFeatured and isLocked are INTEGER columns that hold 0 or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tag_contents_table` (`contentId` TEXT NOT NULL, `songId` TEXT, `title` TEXT NOT NULL, `contentType` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `primaryTag` TEXT NOT NULL, `similarity` REAL NOT NULL, `overlayUrl` TEXT NOT NULL, `order` INTEGER NOT NULL, `tagId` TEXT NOT NULL, `tagName` TEXT NOT NULL, `isFeatured` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, PRIMARY KEY(`contentId`, `tagId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that RoomOpenHelper compares on open with the hash
        // passed below. A file holding a different value was built for another schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27a11cea7dd99c7135a615b3ead43365')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Runs only on a destructive migration, and drops all cached rows. Callbacks are told
        // afterwards so they can react to the loss.
        db.execSQL("DROP TABLE IF EXISTS `tag_contents_table`");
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
        // The database reference and the invalidation tracker are set up before callbacks run, so
        // a callback that queries or observes finds them ready.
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
        // This schema has no FTS tables, so no sync triggers exist to drop; the step still runs
        // before any migration.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The expected layout has thirteen columns, which is why the map is sized to 13.
        final HashMap<String, TableInfo.Column> _columnsTagContentsTable = new HashMap<String, TableInfo.Column>(13);
        // The fourth argument is the primary key position. contentId is 1 and tagId, further down,
        // is 2, so a table keyed in the other order fails validation.
        _columnsTagContentsTable.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // songId is expected to allow NULL (third argument false). A file that declares it NOT
        // NULL fails validation.
        _columnsTagContentsTable.put("songId", new TableInfo.Column("songId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagContentsTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagContentsTable.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagContentsTable.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagContentsTable.put("primaryTag", new TableInfo.Column("primaryTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagContentsTable.put("similarity", new TableInfo.Column("similarity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagContentsTable.put("overlayUrl", new TableInfo.Column("overlayUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagContentsTable.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagContentsTable.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagContentsTable.put("tagName", new TableInfo.Column("tagName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagContentsTable.put("isFeatured", new TableInfo.Column("isFeatured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagContentsTable.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagContentsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagContentsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagContentsTable = new TableInfo("tag_contents_table", _columnsTagContentsTable, _foreignKeysTagContentsTable, _indicesTagContentsTable);
        // Reads the live table's columns, foreign keys and indices. Any difference in name, type,
        // nullability or key position makes equals return false.
        final TableInfo _existingTagContentsTable = TableInfo.read(db, "tag_contents_table");
        if (!_infoTagContentsTable.equals(_existingTagContentsTable)) {
          // The failure message shows the expected and found descriptions one after the other so
          // the difference can be traced.
          return new RoomOpenHelper.ValidationResult(false, "tag_contents_table(com.sydalin.garrotec.data.database.recommended_content.TagContentsCacheEntity).\n"
                  + " Expected:\n" + _infoTagContentsTable + "\n"
                  + " Found:\n" + _existingTagContentsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "27a11cea7dd99c7135a615b3ead43365", "8d8c926f3feabe660a8b03e7227ed780");
    // The helper is configured with the database name and the callback above. The callback is what
    // performs creation, migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration chooses the concrete SQLite helper; this class passes
    // only the configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only writes to tag_contents_table notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tag_contents_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so it either removes every row or, if it fails,
      // none.
      _db.execSQL("DELETE FROM `tag_contents_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint copies logged pages into the main file so
      // VACUUM can shrink it. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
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
    _typeConvertersMap.put(TagContentsDao.class, TagContentsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs exist, so an empty set is returned; getAutoMigrations below likewise
    // returns an empty list.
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
  public TagContentsDao tagContentsDao() {
    // Double-checked locking. Once the DAO exists the lock is skipped, and the recheck inside the
    // lock stops two racing threads from each building one.
    if (_tagContentsDao != null) {
      return _tagContentsDao;
    } else {
      synchronized(this) {
        if(_tagContentsDao == null) {
          _tagContentsDao = new TagContentsDao_Impl(this);
        }
        return _tagContentsDao;
      }
    }
  }

}
