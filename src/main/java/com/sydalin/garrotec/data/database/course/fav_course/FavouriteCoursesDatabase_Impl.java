/*
 * Builds and opens the single-table SQLite database behind FavouriteCoursesDao at schema version
 * 1. createOpenHelper hands Room a delegate that creates fav_courses, checks on open that the
 * table on disk has the expected columns, and forwards create, open and destructive-migration
 * events to any registered callbacks. The invalidation tracker watches fav_courses so that
 * observers hear about writes. getDao creates one FavouriteCoursesDao_Impl bound to this database
 * on first use and returns that same instance afterwards.
 */
package com.sydalin.garrotec.data.database.course.fav_course;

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
 * Room implementation of FavouriteCoursesDatabase at schema version 1: fav_courses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavouriteCoursesDatabase_Impl extends FavouriteCoursesDatabase {
  // The field is volatile so that a DAO set under the lock in getDao is seen by threads that read
  // it without the lock.
  private volatile FavouriteCoursesDao _favouriteCoursesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version. An existing file with a different
    // version goes through migration, or through dropAllTables when destructive migration is
    // allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags here must match onValidateSchema below, or the next open
        // fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fav_courses` (`id` TEXT NOT NULL, `journeyTitle` TEXT, `title` TEXT, `artists` TEXT, `isLocked` INTEGER NOT NULL, `imageUrl` TEXT, `previewUrl` TEXT, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table keeps one row under a fixed key, so INSERT OR REPLACE overwrites the
        // stored hash. On open, RoomOpenHelper compares that hash with the one passed to its
        // constructor to detect a schema change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '76024047d2562d1dd47bce325790d55f')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // The drop removes all cached favourites. Callbacks run after it, so they see an empty
        // database.
        db.execSQL("DROP TABLE IF EXISTS `fav_courses`");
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
        // The open database is stored and the invalidation tracker is set up before user callbacks
        // run, so a callback that queries or observes finds both ready.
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
        // Runs before any migration step and removes Room's FTS sync triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFavCourses = new HashMap<String, TableInfo.Column>(8);
        // The third argument is the NOT NULL flag and the fourth is the column's position in the
        // primary key: 1 for id, 0 for every column outside the key.
        _columnsFavCourses.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavCourses.put("journeyTitle", new TableInfo.Column("journeyTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavCourses.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavCourses.put("artists", new TableInfo.Column("artists", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavCourses.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavCourses.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavCourses.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavCourses.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavCourses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavCourses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavCourses = new TableInfo("fav_courses", _columnsFavCourses, _foreignKeysFavCourses, _indicesFavCourses);
        // Reads the live table's columns, foreign keys and indices from SQLite. equals fails on
        // any difference, for example isLocked declared nullable on disk, and the failure message
        // prints both layouts.
        final TableInfo _existingFavCourses = TableInfo.read(db, "fav_courses");
        if (!_infoFavCourses.equals(_existingFavCourses)) {
          return new RoomOpenHelper.ValidationResult(false, "fav_courses(com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesCacheEntity).\n"
                  + " Expected:\n" + _infoFavCourses + "\n"
                  + " Found:\n" + _existingFavCourses);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "76024047d2562d1dd47bce325790d55f", "ffe1bcb61091ff9837bb52ca1fae194f");
    // The helper is configured with config.name, and a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only fav_courses is tracked, and there are no views or FTS shadow tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "fav_courses");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the work below blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `fav_courses`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the commit, a full WAL checkpoint moves the log into the database file. VACUUM then
      // rebuilds the file to release the space of the deleted rows. VACUUM is skipped while an
      // outer transaction is still open, because SQLite rejects it inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to its converter list so Room can check that the required converters were
    // supplied.
    _typeConvertersMap.put(FavouriteCoursesDao.class, FavouriteCoursesDao_Impl.getRequiredConverters());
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
  public FavouriteCoursesDao getDao() {
    // This is the fast path without the lock. The second null check under synchronized stops two
    // first callers from each creating a DAO.
    if (_favouriteCoursesDao != null) {
      return _favouriteCoursesDao;
    } else {
      synchronized(this) {
        if(_favouriteCoursesDao == null) {
          _favouriteCoursesDao = new FavouriteCoursesDao_Impl(this);
        }
        return _favouriteCoursesDao;
      }
    }
  }

}
