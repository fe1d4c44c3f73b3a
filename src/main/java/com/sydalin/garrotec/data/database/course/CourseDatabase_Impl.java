/*
 * Opens the course database through Room's helper and keeps its schema correct. On first creation,
 * createAllTables builds the active_courses, courses and completed_courses tables and writes the
 * schema identity hash into room_master_table. On every open, the delegate stores the handle,
 * starts invalidation tracking and forwards the event to any registered callbacks. After creation
 * or migration, onValidateSchema compares each live table with the expected columns and reports
 * the first mismatch. DAO accessors build one shared instance per DAO type on first use, and
 * clearAllTables empties all three tables in a single transaction.
 */
package com.sydalin.garrotec.data.database.course;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.sydalin.garrotec.data.database.course.activecourse.ActiveCourseDao;
import com.sydalin.garrotec.data.database.course.activecourse.ActiveCourseDao_Impl;
import com.sydalin.garrotec.data.database.course.completed.CompletedCourseDao;
import com.sydalin.garrotec.data.database.course.completed.CompletedCourseDao_Impl;
import com.sydalin.garrotec.data.database.course.suggested.SuggestedCourseDao;
import com.sydalin.garrotec.data.database.course.suggested.SuggestedCourseDao_Impl;
import com.sydalin.garrotec.data.database.course.topic.CourseTopicsDao;
import com.sydalin.garrotec.data.database.course.topic.CourseTopicsDao_Impl;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of CourseDatabase at schema version 16: active_courses, courses and
 * completed_courses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseDatabase_Impl extends CourseDatabase {
  // Each DAO field is volatile so that the unlocked null check in its accessor sees a fully
  // constructed instance published by another thread; each stays null until its accessor is first
  // called.
  private volatile CoursesDao _coursesDao;

  private volatile ActiveCourseDao _activeCourseDao;

  private volatile CompletedCourseDao _completedCourseDao;

  private volatile SuggestedCourseDao _suggestedCourseDao;

  private volatile CourseTopicsDao _courseTopicsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper compares the version 16 passed here with the version stored in the file to
    // choose between create, migrate or destructive recreate. The two strings after the delegate
    // are the identity hash checked against room_master_table and a legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags here must match the TableInfo columns built in
        // onValidateSchema, or a freshly created database would fail its own validation check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `active_courses` (`_id` TEXT NOT NULL, `course_progress` REAL NOT NULL, `course_title` TEXT, `is_completed` INTEGER NOT NULL, `is_course_without_journey` INTEGER, `active_practice_item_name` TEXT, `active_practice_module_id` TEXT, `journey_id` TEXT, `last_practice_time` TEXT, `is_practicing_course` INTEGER NOT NULL, `active_item_progress` REAL, `thumbnail_url` TEXT, `overlay_url` TEXT, `active_practice_item_title` TEXT, `teachers_catalog` INTEGER NOT NULL, `is_hidden` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `courses` (`uid` TEXT NOT NULL, `title` TEXT NOT NULL, `artists` TEXT, `tags` TEXT, `u_t` TEXT, `category` TEXT, `tradition_id` TEXT, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `completed_courses` (`_id` TEXT NOT NULL, `course_progress` REAL NOT NULL, `course_title` TEXT NOT NULL, `is_completed` INTEGER NOT NULL, `active_practice_item_name` TEXT NOT NULL, `active_practice_module_id` TEXT, `last_practice_time` TEXT NOT NULL, `is_practicing_course` INTEGER NOT NULL, `active_item_progress` REAL, `thumbnail_url` TEXT, `active_practice_item_title` TEXT, `is_hidden` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash is kept in a single row with a fixed id, and INSERT OR REPLACE overwrites it on
        // recreate, so a later open can compare the stored hash with the expected one and detect a
        // schema that changed without a version bump.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8d157c395d6db87607ea0dfa261b2a1')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Runs when Room falls back to a destructive migration, before createAllTables rebuilds
        // the tables. room_master_table is not dropped because the next createAllTables rewrites
        // its row.
        db.execSQL("DROP TABLE IF EXISTS `active_courses`");
        db.execSQL("DROP TABLE IF EXISTS `courses`");
        db.execSQL("DROP TABLE IF EXISTS `completed_courses`");
        // mCallbacks is null when no callback was added to the builder, so every callback loop
        // guards against null before iterating.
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
        // The handle must be stored before internalInitInvalidationTracker sets up its tracking
        // state on this connection, and before user callbacks run, so both see an open database.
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
        // Removes any FTS sync triggers left from an earlier schema before migrations run; this
        // schema declares no FTS tables, so none are recreated afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because there are no FTS tables whose sync triggers would need restoring after
      // a migration.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each expected column records its name, SQL type, NOT NULL flag and primary-key position
        // (1 for the key column, 0 for all others). The map capacity matches the 16 columns in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsActiveCourses = new HashMap<String, TableInfo.Column>(16);
        _columnsActiveCourses.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("course_progress", new TableInfo.Column("course_progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("course_title", new TableInfo.Column("course_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("is_course_without_journey", new TableInfo.Column("is_course_without_journey", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("active_practice_item_name", new TableInfo.Column("active_practice_item_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("active_practice_module_id", new TableInfo.Column("active_practice_module_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("journey_id", new TableInfo.Column("journey_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("last_practice_time", new TableInfo.Column("last_practice_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("is_practicing_course", new TableInfo.Column("is_practicing_course", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("active_item_progress", new TableInfo.Column("active_item_progress", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("overlay_url", new TableInfo.Column("overlay_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("active_practice_item_title", new TableInfo.Column("active_practice_item_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("teachers_catalog", new TableInfo.Column("teachers_catalog", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveCourses.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so empty sets are expected, and the live table
        // must have none for validation to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysActiveCourses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActiveCourses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActiveCourses = new TableInfo("active_courses", _columnsActiveCourses, _foreignKeysActiveCourses, _indicesActiveCourses);
        final TableInfo _existingActiveCourses = TableInfo.read(db, "active_courses");
        if (!_infoActiveCourses.equals(_existingActiveCourses)) {
          // The failure message names the table and its entity class and prints both schemas,
          // which is the text Room shows when it rejects the database.
          return new RoomOpenHelper.ValidationResult(false, "active_courses(com.sydalin.garrotec.data.database.course.activecourse.ActiveCourseCacheEntity).\n"
                  + " Expected:\n" + _infoActiveCourses + "\n"
                  + " Found:\n" + _existingActiveCourses);
        }
        // Validation returns at the first mismatching table, so a broken courses table is reported
        // only after active_courses has passed.
        final HashMap<String, TableInfo.Column> _columnsCourses = new HashMap<String, TableInfo.Column>(7);
        _columnsCourses.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("artists", new TableInfo.Column("artists", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("u_t", new TableInfo.Column("u_t", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("tradition_id", new TableInfo.Column("tradition_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourses = new TableInfo("courses", _columnsCourses, _foreignKeysCourses, _indicesCourses);
        final TableInfo _existingCourses = TableInfo.read(db, "courses");
        if (!_infoCourses.equals(_existingCourses)) {
          return new RoomOpenHelper.ValidationResult(false, "courses(com.sydalin.garrotec.data.database.course.CourseCacheEntity).\n"
                  + " Expected:\n" + _infoCourses + "\n"
                  + " Found:\n" + _existingCourses);
        }
        // completed_courses has 12 columns, not 16: journey_id, overlay_url, teachers_catalog and
        // is_course_without_journey are absent. Here course_title, active_practice_item_name and
        // last_practice_time are NOT NULL, unlike in active_courses.
        final HashMap<String, TableInfo.Column> _columnsCompletedCourses = new HashMap<String, TableInfo.Column>(12);
        _columnsCompletedCourses.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedCourses.put("course_progress", new TableInfo.Column("course_progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedCourses.put("course_title", new TableInfo.Column("course_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedCourses.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedCourses.put("active_practice_item_name", new TableInfo.Column("active_practice_item_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedCourses.put("active_practice_module_id", new TableInfo.Column("active_practice_module_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedCourses.put("last_practice_time", new TableInfo.Column("last_practice_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedCourses.put("is_practicing_course", new TableInfo.Column("is_practicing_course", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedCourses.put("active_item_progress", new TableInfo.Column("active_item_progress", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedCourses.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedCourses.put("active_practice_item_title", new TableInfo.Column("active_practice_item_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedCourses.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompletedCourses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompletedCourses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompletedCourses = new TableInfo("completed_courses", _columnsCompletedCourses, _foreignKeysCompletedCourses, _indicesCompletedCourses);
        final TableInfo _existingCompletedCourses = TableInfo.read(db, "completed_courses");
        if (!_infoCompletedCourses.equals(_existingCompletedCourses)) {
          return new RoomOpenHelper.ValidationResult(false, "completed_courses(com.sydalin.garrotec.data.database.course.completed.CompletedCourseCacheEntity).\n"
                  + " Expected:\n" + _infoCompletedCourses + "\n"
                  + " Found:\n" + _existingCompletedCourses);
        }
        // Reached only when all three tables matched; the message is null because there is nothing
        // to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a8d157c395d6db87607ea0dfa261b2a1", "e26f688a2a7c22e719185832b86b0976");
    // The file name and the RoomOpenHelper callback come from the builder configuration, and the
    // factory supplied there decides which concrete SQLite helper is returned.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and only the three named
    // base tables can be observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names are the tables whose modifications mark observers invalid. Each name here must
    // exist in the schema created above.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "active_courses","courses","completed_courses");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so readers never see some tables emptied while
      // others still hold rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `active_courses`");
      _db.execSQL("DELETE FROM `courses`");
      _db.execSQL("DELETE FROM `completed_courses`");
      super.setTransactionSuccessful();
    } finally {
      // This cleanup runs even if a delete throws. The FULL checkpoint moves write-ahead log
      // content back into the main file. SQLite refuses VACUUM inside a transaction, so the
      // inTransaction check skips it while an outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the converter classes it needs, which Room checks against the
    // converters supplied to the builder. CoursesDao_Impl and CompletedCourseDao_Impl return empty
    // lists.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CoursesDao.class, CoursesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActiveCourseDao.class, ActiveCourseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CompletedCourseDao.class, CompletedCourseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SuggestedCourseDao.class, SuggestedCourseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CourseTopicsDao.class, CourseTopicsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so this set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With no auto-migrations, upgrades depend on migrations added to the builder or on a
    // destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CoursesDao coursesDao() {
    // Double-checked locking: after the first call, the volatile read returns without locking. The
    // second null check inside synchronized(this) stops two threads from each building a DAO, and
    // every accessor below repeats this pattern.
    if (_coursesDao != null) {
      return _coursesDao;
    } else {
      synchronized(this) {
        if(_coursesDao == null) {
          // Each DAO receives this database, so its statements and transactions go through the
          // same open helper.
          _coursesDao = new CoursesDao_Impl(this);
        }
        return _coursesDao;
      }
    }
  }

  @Override
  public ActiveCourseDao activeCourseDao() {
    if (_activeCourseDao != null) {
      return _activeCourseDao;
    } else {
      synchronized(this) {
        if(_activeCourseDao == null) {
          _activeCourseDao = new ActiveCourseDao_Impl(this);
        }
        return _activeCourseDao;
      }
    }
  }

  @Override
  public CompletedCourseDao completedCourseDao() {
    if (_completedCourseDao != null) {
      return _completedCourseDao;
    } else {
      synchronized(this) {
        if(_completedCourseDao == null) {
          _completedCourseDao = new CompletedCourseDao_Impl(this);
        }
        return _completedCourseDao;
      }
    }
  }

  @Override
  public SuggestedCourseDao suggestedCourseDao() {
    if (_suggestedCourseDao != null) {
      return _suggestedCourseDao;
    } else {
      synchronized(this) {
        if(_suggestedCourseDao == null) {
          _suggestedCourseDao = new SuggestedCourseDao_Impl(this);
        }
        return _suggestedCourseDao;
      }
    }
  }

  @Override
  public CourseTopicsDao courseTopicsDao() {
    if (_courseTopicsDao != null) {
      return _courseTopicsDao;
    } else {
      synchronized(this) {
        if(_courseTopicsDao == null) {
          _courseTopicsDao = new CourseTopicsDao_Impl(this);
        }
        return _courseTopicsDao;
      }
    }
  }
}
