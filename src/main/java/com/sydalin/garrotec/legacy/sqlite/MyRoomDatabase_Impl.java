/*
 * Sets up a Room SQLite database with two tables, scales and quizzes. createOpenHelper builds the
 * helper whose delegate creates the tables and master row on first open, drops them on destructive
 * migration, records the open database and checks on open that each table's columns match what the
 * code expects. The invalidation tracker watches both tables, clearAllTables empties them, and
 * scalesDao and quizzesDao each build their DAO once on first use, sharing this object as the
 * lock.
 */
package com.sydalin.garrotec.legacy.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sydalin.garrotec.legacy.sqlite.daos.QuizzesDao;
import com.sydalin.garrotec.legacy.sqlite.daos.QuizzesDao_Impl;
import com.sydalin.garrotec.legacy.sqlite.daos.ScalesDao;
import com.sydalin.garrotec.legacy.sqlite.daos.ScalesDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyRoomDatabase_Impl extends MyRoomDatabase {
  /**
   * Set once by scalesDao under the lock on this; volatile so a thread reading it outside the lock
   * sees either null or a fully built instance.
   */
  public volatile ScalesDao_Impl _scalesDao;

  /**
   * Same volatile once-only pattern as _scalesDao, filled by quizzesDao.
   */
  public volatile QuizzesDao_Impl _quizzesDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Thirteen is the schema version handed to RoomOpenHelper, which compares it with the stored
    // database version to choose between onCreate and migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types, NOT NULL flags and primary key here must match the scales
        // entries built in onValidateSchema, or every open after creation fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scales` (`id` TEXT NOT NULL, `traditionId` TEXT NOT NULL, `s3Key` TEXT NOT NULL, `minSupportedAndroidVersion` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Only uid is NOT NULL; every other quizzes column accepts null, which onValidateSchema
        // mirrors with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quizzes` (`uid` TEXT NOT NULL, `question_type` TEXT, `question` TEXT, `question_medias` TEXT, `type` TEXT, `choice_type` TEXT, `choice1` TEXT, `choice2` TEXT, `choice3` TEXT, `choice4` TEXT, `correct_choice` TEXT, `correct_msg` TEXT, `incorrect_msg` TEXT, `hint` TEXT, `trivia` TEXT, `choice1_percentage` REAL, `choice2_percentage` REAL, `choice3_percentage` REAL, `choice4_percentage` REAL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must equal the first hash string passed to RoomOpenHelper below,
        // which compares the two when the database is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e07f936ffb2bbcd631749e5731e8a341')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped; the INSERT OR REPLACE in createAllTables overwrites
        // its single row with id 42 rather than adding a second one.
        _db.execSQL("DROP TABLE IF EXISTS `scales`");
        _db.execSQL("DROP TABLE IF EXISTS `quizzes`");
        // The callback list is read into a local once so the null check and the loop use the same
        // list.
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored and the invalidation tracker set up before the onOpen
        // callbacks run, so those callbacks run with mDatabase already set.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration steps, removing FTS sync triggers through DBUtil;
        // onPostMigrate then does nothing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes name, declared type, notNull, position in the primary key (1 for id, 0
        // for columns outside the key), default value and origin; the map capacity 5 equals the
        // column count.
        final HashMap<String, TableInfo.Column> _columnsScales = new HashMap<String, TableInfo.Column>(5);
        _columnsScales.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScales.put("traditionId", new TableInfo.Column("traditionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScales.put("s3Key", new TableInfo.Column("s3Key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScales.put("minSupportedAndroidVersion", new TableInfo.Column("minSupportedAndroidVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScales.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScales = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScales = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScales = new TableInfo("scales", _columnsScales, _foreignKeysScales, _indicesScales);
        // TableInfo.read reads the live schema of scales, and equals compares columns, foreign
        // keys and indices; on the first mismatch the method returns at once with expected and
        // found text, so quizzes is not checked.
        final TableInfo _existingScales = TableInfo.read(_db, "scales");
        if (!_infoScales.equals(_existingScales)) {
          return new RoomOpenHelper.ValidationResult(false, "scales(com.sydalin.garrotec.legacy.internal.Scale).\n"
                  + " Expected:\n" + _infoScales + "\n"
                  + " Found:\n" + _existingScales);
        }
        // Same check for quizzes with its 19 columns; only uid has primary key position 1 and
        // notNull true.
        final HashMap<String, TableInfo.Column> _columnsQuizzes = new HashMap<String, TableInfo.Column>(19);
        _columnsQuizzes.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("question_type", new TableInfo.Column("question_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("question_medias", new TableInfo.Column("question_medias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("choice_type", new TableInfo.Column("choice_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("choice1", new TableInfo.Column("choice1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("choice2", new TableInfo.Column("choice2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("choice3", new TableInfo.Column("choice3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("choice4", new TableInfo.Column("choice4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("correct_choice", new TableInfo.Column("correct_choice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("correct_msg", new TableInfo.Column("correct_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("incorrect_msg", new TableInfo.Column("incorrect_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("hint", new TableInfo.Column("hint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("trivia", new TableInfo.Column("trivia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("choice1_percentage", new TableInfo.Column("choice1_percentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("choice2_percentage", new TableInfo.Column("choice2_percentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("choice3_percentage", new TableInfo.Column("choice3_percentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizzes.put("choice4_percentage", new TableInfo.Column("choice4_percentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizzes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuizzes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizzes = new TableInfo("quizzes", _columnsQuizzes, _foreignKeysQuizzes, _indicesQuizzes);
        final TableInfo _existingQuizzes = TableInfo.read(_db, "quizzes");
        if (!_infoQuizzes.equals(_existingQuizzes)) {
          return new RoomOpenHelper.ValidationResult(false, "quizzes(com.sydalin.garrotec.legacy.internal.quiz.Quiz).\n"
                  + " Expected:\n" + _infoQuizzes + "\n"
                  + " Found:\n" + _existingQuizzes);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e07f936ffb2bbcd631749e5731e8a341", "c2ab880bbdefa5a43b4b43727efa51a5");
    // The database name from the Room configuration and the callback built above go into the
    // helper configuration, which the configured factory turns into the returned helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.Companion.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty; naming scales and quizzes lets
    // observers be notified when rows in either table change.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scales","quizzes");
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread unless Room is configured to allow it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so if either throws, neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `scales`");
      _db.execSQL("DELETE FROM `quizzes`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even after a failure, then forces a full WAL
      // checkpoint so the deletions reach the main file before VACUUM.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs type converters, so both map to empty lists.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ScalesDao.class, Collections.emptyList());
    _typeConvertersMap.put(QuizzesDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations exist; this and getAutoMigrations return empty
    // collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public final ScalesDao scalesDao() {
    // Double-checked locking: the fast path skips the lock once the field is set; if two threads
    // arrive while it is null, the first creates the DAO under the lock and the second,
    // rechecking, gets the same instance.
    if (_scalesDao != null) {
      return _scalesDao;
    } else {
      synchronized(this) {
        if(_scalesDao == null) {
          _scalesDao = new ScalesDao_Impl(this);
        }
        return _scalesDao;
      }
    }
  }

  @Override
  public final QuizzesDao quizzesDao() {
    // Same pattern as scalesDao on the same monitor, so creating one DAO briefly blocks a first
    // call for the other.
    if (_quizzesDao != null) {
      return _quizzesDao;
    } else {
      synchronized(this) {
        if(_quizzesDao == null) {
          _quizzesDao = new QuizzesDao_Impl(this);
        }
        return _quizzesDao;
      }
    }
  }
}
