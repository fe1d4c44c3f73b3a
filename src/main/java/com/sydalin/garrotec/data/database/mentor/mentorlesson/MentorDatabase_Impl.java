/*
 * Builds and checks the SQLite database behind MentorDatabase, which holds a single table,
 * mentor_lessons, at schema version 2. createOpenHelper wires a RoomOpenHelper delegate that Room
 * calls to create, drop, open and validate the schema, then gives that callback to the configured
 * open-helper factory. The invalidation tracker watches mentor_lessons so observers hear of
 * changes. mentorLessonDao lazily builds one DAO that shares this database instance.
 */
package com.sydalin.garrotec.data.database.mentor.mentorlesson;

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
 * Room implementation of MentorDatabase at schema version 2: mentor_lessons.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MentorDatabase_Impl extends MentorDatabase {
  // volatile, so the unlocked null check in mentorLessonDao sees a DAO built by another thread
  // only once it is fully published.
  private volatile MentorLessonDao _mentorLessonDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 2 is the schema version that Room compares with the stored version to decide between
    // creating the tables and running migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Column types, nullability and the primary key here must match onValidateSchema exactly,
        // or opening the database fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mentor_lessons` (`mentor_lesson_uid` TEXT NOT NULL, `title` TEXT NOT NULL, `mentor_id` TEXT NOT NULL, `audioFileKey` TEXT NOT NULL, `tags` TEXT NOT NULL, `position` INTEGER NOT NULL, `featured` INTEGER NOT NULL, `lessonSharedDate` TEXT NOT NULL, `progress` REAL NOT NULL, `thumbnail_url` TEXT, `overlay_url` TEXT, PRIMARY KEY(`mentor_lesson_uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Keeps the schema identity hash in one fixed row, and it must equal the first hash passed
        // to RoomOpenHelper below for later opens to accept the file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4aae7e630cbcc5fc25e422b1c9149225')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Used when Room drops the schema; after the table goes, each registered callback is told
        // through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `mentor_lessons`");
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
        // The connection is recorded and change tracking is set up on it before any user onOpen
        // callback runs.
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
        // Removes full-text-search sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each Column holds its name, SQL type, NOT NULL flag, primary-key position (1 only for
        // mentor_lesson_uid) and default value (none here).
        final HashMap<String, TableInfo.Column> _columnsMentorLessons = new HashMap<String, TableInfo.Column>(11);
        _columnsMentorLessons.put("mentor_lesson_uid", new TableInfo.Column("mentor_lesson_uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMentorLessons.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMentorLessons.put("mentor_id", new TableInfo.Column("mentor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMentorLessons.put("audioFileKey", new TableInfo.Column("audioFileKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMentorLessons.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMentorLessons.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMentorLessons.put("featured", new TableInfo.Column("featured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMentorLessons.put("lessonSharedDate", new TableInfo.Column("lessonSharedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMentorLessons.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMentorLessons.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMentorLessons.put("overlay_url", new TableInfo.Column("overlay_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMentorLessons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMentorLessons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMentorLessons = new TableInfo("mentor_lessons", _columnsMentorLessons, _foreignKeysMentorLessons, _indicesMentorLessons);
        // Reads the actual table layout from the file, and any difference in columns, foreign keys
        // or indexes fails validation with both layouts in the message.
        final TableInfo _existingMentorLessons = TableInfo.read(db, "mentor_lessons");
        if (!_infoMentorLessons.equals(_existingMentorLessons)) {
          return new RoomOpenHelper.ValidationResult(false, "mentor_lessons(com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorLessonCacheEntity).\n"
                  + " Expected:\n" + _infoMentorLessons + "\n"
                  + " Found:\n" + _existingMentorLessons);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4aae7e630cbcc5fc25e422b1c9149225", "c32ab03231fc90f1f7b80af58b9f2c7e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory taken from the configuration picks the concrete SQLite helper; this method
    // supplies only the context, name and callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty, and only mentor_lessons is tracked for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mentor_lessons");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the delete, checkpoint and VACUUM below all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mentor_lessons`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves logged pages into the main file
      // and VACUUM then shrinks it. VACUUM is skipped while a transaction is still open, since
      // SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO to the type converters it needs; MentorLessonDao's list is empty.
    _typeConvertersMap.put(MentorLessonDao.class, MentorLessonDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations exist, so both collections come back empty.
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
  public MentorLessonDao mentorLessonDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside synchronized stops two threads from each building one.
    if (_mentorLessonDao != null) {
      return _mentorLessonDao;
    } else {
      synchronized(this) {
        if(_mentorLessonDao == null) {
          _mentorLessonDao = new MentorLessonDao_Impl(this);
        }
        return _mentorLessonDao;
      }
    }
  }

}
