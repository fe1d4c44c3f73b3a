/*
 * Creates, opens and checks the SQLite database that holds the single suggested_course_list table,
 * using Room's open-helper machinery. createOpenHelper wraps a RoomOpenHelper delegate at schema
 * version 1. The delegate creates, drops and validates the table and passes create, open and
 * destructive-migration events on to any registered callbacks. The wrapped callback then goes to
 * the configuration's open-helper factory. On open, the live connection is stored in mDatabase and
 * the invalidation tracker starts watching that one table. The DAO is built lazily once per
 * instance, and clearAllTables empties the table and then compacts the file.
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

public final class SuggestedCourseListDatabase_Impl extends SuggestedCourseListDatabase {
  /**
   * Holds the cached DAO. It is volatile so that the unlocked null check in suggestedCourseListDao
   * sees an instance published by another thread inside the synchronized block.
   */
  public volatile SuggestedCourseListDao _suggestedCourseListDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 goes to the delegate, and RoomOpenHelper compares it with the version stored in
    // the file to choose between creating, migrating or destructively recreating. The two hash
    // strings after the delegate are what it compares with the value kept in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every column is NOT NULL and course_id alone is the primary key, so two rows with the
        // same course_id cannot coexist. The column name order is backquoted because ORDER is an
        // SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `suggested_course_list` (`course_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content_type` TEXT NOT NULL, `order` INTEGER NOT NULL, `thumbnail_url` TEXT NOT NULL, `primary_tag` TEXT NOT NULL, `similarity` REAL NOT NULL, `overlay_url` TEXT NOT NULL, PRIMARY KEY(`course_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored hash must equal the first hash string passed to RoomOpenHelper below, or
        // later opens report a schema identity mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61d1e05a7498a9640eac782893c781bc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `suggested_course_list`");
        // mCallbacks is null when no callbacks were registered, hence the check before telling
        // each one that the data was destroyed.
        if (SuggestedCourseListDatabase_Impl.this.mCallbacks != null) {
          int _size = SuggestedCourseListDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SuggestedCourseListDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Only notifies callbacks here; the table itself is created in createAllTables.
        if (SuggestedCourseListDatabase_Impl.this.mCallbacks != null) {
          int _size = SuggestedCourseListDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SuggestedCourseListDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker starts so the tracker works on this connection.
        // Callbacks run last, so they see a database whose tracker is already initialised.
        SuggestedCourseListDatabase_Impl.this.mDatabase = db;
        SuggestedCourseListDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (SuggestedCourseListDatabase_Impl.this.mCallbacks != null) {
          int _size = SuggestedCourseListDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SuggestedCourseListDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before any migration runs. This schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Describes the expected table: eight columns, all NOT NULL, with no defaults. course_id
        // has primary-key position 1 and every other column has 0.
        final HashMap<String, TableInfo.Column> _columnsSuggestedCourseList = new HashMap<String, TableInfo.Column>(8);
        _columnsSuggestedCourseList.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedCourseList.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedCourseList.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedCourseList.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedCourseList.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedCourseList.put("primary_tag", new TableInfo.Column("primary_tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedCourseList.put("similarity", new TableInfo.Column("similarity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestedCourseList.put("overlay_url", new TableInfo.Column("overlay_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestedCourseList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestedCourseList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuggestedCourseList = new TableInfo("suggested_course_list", _columnsSuggestedCourseList, _foreignKeysSuggestedCourseList, _indicesSuggestedCourseList);
        // Reads the live schema and compares it structurally. Any difference in a column's type,
        // nullability or key position gives an invalid result whose message holds both
        // descriptions.
        final TableInfo _existingSuggestedCourseList = TableInfo.read(db, "suggested_course_list");
        if (!_infoSuggestedCourseList.equals(_existingSuggestedCourseList)) {
          return new RoomOpenHelper.ValidationResult(false, "suggested_course_list(com.sydalin.garrotec.data.database.recommended_content.SuggestedCourseListCacheEntity).\n"
                  + " Expected:\n" + _infoSuggestedCourseList + "\n"
                  + " Found:\n" + _existingSuggestedCourseList);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "61d1e05a7498a9640eac782893c781bc", "048b9ceb928059f75bfb9692e85e779a");
    // The database file name comes from the Room configuration, and the helper itself is built by
    // whatever factory that configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and only
    // suggested_course_list is observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "suggested_course_list");
  }

  @Override
  public SuggestedCourseListDao suggestedCourseListDao() {
    // Uses double-checked locking: the fast path skips the lock once the DAO exists, and the
    // second check inside the lock stops two threads from each building one.
    if (_suggestedCourseListDao != null) {
      return _suggestedCourseListDao;
    } else {
      synchronized(this) {
        if(_suggestedCourseListDao == null) {
          _suggestedCourseListDao = new SuggestedCourseListDao_Impl(this);
        }
        return _suggestedCourseListDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO declares no type converters, so it maps to an empty list.
    _typeConvertersMap.put(SuggestedCourseListDao.class, SuggestedCourseListDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the method takes a write transaction and may run
    // VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `suggested_course_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not the delete succeeded. A full WAL
      // checkpoint flushes the log into the main file, and then VACUUM shrinks it. VACUUM cannot
      // run inside a transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
