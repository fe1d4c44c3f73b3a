/*
 * Sets up the Room database for the suggested_songs table at schema version 5 and serves its DAO.
 * createOpenHelper supplies a delegate that creates, drops and validates that table, and it relays
 * create, open and destructive-migration events to registered callbacks. The resulting callback is
 * handed to the configuration's open-helper factory. On open, the live connection is stored and
 * the invalidation tracker starts, watching only suggested_songs. suggestedSongsDao builds a
 * SuggestedSongsDao_Impl bound to this database once, and clearAllTables wipes the table and then
 * compacts the file.
 */
package com.sydalin.garrotec.data.database.recommended_content;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SuggestedSongsDatabase_Impl extends SuggestedSongsDatabase {
  /**
   * It is volatile so that a DAO published inside the synchronized block is seen by the unlocked
   * fast-path check in suggestedSongsDao.
   */
  public volatile SuggestedSongsDao _suggestedSongsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // When the stored version is lower than 5, RoomOpenHelper looks for migrations. Without a
    // matching path it either throws or drops and recreates the table, depending on the
    // configuration. The trailing hash strings are compared with room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // song_id is the only column without NOT NULL. content_id alone is the primary key, so
        // several rows may share the same song_id or course_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `suggested_songs` (`content_id` TEXT NOT NULL, `song_id` TEXT, `course_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content_type` TEXT NOT NULL, `order` INTEGER NOT NULL, `thumbnail_url` TEXT NOT NULL, `primary_tag` TEXT NOT NULL, `similarity` REAL NOT NULL, `overlay_url` TEXT NOT NULL, `share_url` TEXT NOT NULL, `tag_string` TEXT NOT NULL, `has_course_type_variant` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored hash must equal the first hash string passed to RoomOpenHelper below, or
        // later opens report a schema identity mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '76ed8bf5f6962039b0fc49dd2e6036f7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the table and then tells each registered callback about the destructive migration.
        // RoomOpenHelper recreates the table afterwards through createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `suggested_songs`");
        if (SuggestedSongsDatabase_Impl.this.mCallbacks != null) {
          int _size = SuggestedSongsDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SuggestedSongsDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Only relays the event, because createAllTables has already built the schema. The null
        // check covers the case where no callbacks were registered.
        if (SuggestedSongsDatabase_Impl.this.mCallbacks != null) {
          int _size = SuggestedSongsDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SuggestedSongsDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the invalidation tracker is initialised on it. Callbacks
        // run last, once the tracker is ready.
        SuggestedSongsDatabase_Impl.this.mDatabase = db;
        SuggestedSongsDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (SuggestedSongsDatabase_Impl.this.mCallbacks != null) {
          int _size = SuggestedSongsDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SuggestedSongsDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops FTS sync triggers before migrating. This schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Describes the thirteen expected columns. song_id is the one with notNull false, and
        // content_id is the one with primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsSuggestedSongs = new HashMap<String, TableInfo.Column>(13);
        _columnsSuggestedSongs.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("song_id", new TableInfo.Column("song_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("primary_tag", new TableInfo.Column("primary_tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("similarity", new TableInfo.Column("similarity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("overlay_url", new TableInfo.Column("overlay_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("share_url", new TableInfo.Column("share_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("tag_string", new TableInfo.Column("tag_string", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedSongs.put("has_course_type_variant", new TableInfo.Column("has_course_type_variant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestedSongs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestedSongs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuggestedSongs = new TableInfo("suggested_songs", _columnsSuggestedSongs, _foreignKeysSuggestedSongs, _indicesSuggestedSongs);
        // Compares the live table with the expected description. Any mismatch in column set, type,
        // nullability or key position fails validation with both descriptions in the message.
        final TableInfo _existingSuggestedSongs = TableInfo.read(db, "suggested_songs");
        if (!_infoSuggestedSongs.equals(_existingSuggestedSongs)) {
          return new RoomOpenHelper.ValidationResult(false, "suggested_songs(com.sydalin.garrotec.data.database.recommended_content.SuggestedSongsCacheEntity).\n"
                  + " Expected:\n" + _infoSuggestedSongs + "\n"
                  + " Found:\n" + _existingSuggestedSongs);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "76ed8bf5f6962039b0fc49dd2e6036f7", "0161e047952bbbd5bced72382929c77f");
    // Takes the file name from the Room configuration. The helper itself comes from that
    // configuration's factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables or views, both maps stay empty and only suggested_songs triggers
    // invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "suggested_songs");
  }

  @Override
  public SuggestedSongsDao suggestedSongsDao() {
    // Uses double-checked locking. Once the DAO exists, callers skip the lock, and the re-check
    // inside the lock ensures only one instance is ever built per database.
    if (_suggestedSongsDao != null) {
      return _suggestedSongsDao;
    } else {
      synchronized(this) {
        if(_suggestedSongsDao == null) {
          _suggestedSongsDao = new SuggestedSongsDao_Impl(this);
        }
        return _suggestedSongsDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Reports the DAO's empty converter list, so no type converters need to be supplied.
    _typeConvertersMap.put(SuggestedSongsDao.class, SuggestedSongsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread, since it takes a write transaction and may run VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `suggested_songs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even if the delete failed. The checkpoint moves WAL pages
      // into the main file so VACUUM can shrink it. VACUUM is skipped while an outer transaction
      // is still open, because it cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
