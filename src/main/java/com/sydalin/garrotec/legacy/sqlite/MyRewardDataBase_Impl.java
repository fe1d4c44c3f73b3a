/*
 * Implements the rewards database on Room at schema version 2, providing its open helper, change
 * tracking, table clearing and lazily created DAOs. For a new file the RoomOpenHelper delegate
 * creates the rewards and achievementUnlock tables and records the identity hash in
 * room_master_table. After opening or migrating it checks both tables against the expected column
 * layout and passes lifecycle events to registered callbacks. The invalidation tracker observes
 * the same two tables, clearAllTables empties them together, and each DAO is built once and
 * shared.
 */
package com.sydalin.garrotec.legacy.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sydalin.garrotec.legacy.sqlite.daos.AchievementsDao;
import com.sydalin.garrotec.legacy.sqlite.daos.AchievementsDao_Impl;
import com.sydalin.garrotec.legacy.sqlite.daos.RewardEventDao;
import com.sydalin.garrotec.legacy.sqlite.daos.RewardEventDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyRewardDataBase_Impl extends MyRewardDataBase {
  public volatile RewardEventDao _rewardEventDao;

  public volatile AchievementsDao _achievementsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 2 matches the migration target in MyRewardDataBase; the first hash after the
    // delegate is the value createAllTables stores in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // rewards is keyed by activity, so it holds one row per activity; achievementUnlock is
        // keyed by uid, with category, tier, title and description nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rewards` (`activity` TEXT NOT NULL, `event` TEXT NOT NULL, PRIMARY KEY(`activity`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `achievementUnlock` (`uid` TEXT NOT NULL, `category` TEXT, `tier` INTEGER, `image_url` TEXT NOT NULL, `title` TEXT, `description` TEXT, `arrangement_order` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b51b6b48c76b4b11e975ba5ef57ce9aa')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Both tables are dropped before the onDestructiveMigration callbacks are notified, so
        // those callbacks run against a database without them.
        db.execSQL("DROP TABLE IF EXISTS `rewards`");
        db.execSQL("DROP TABLE IF EXISTS `achievementUnlock`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open handle and starts invalidation tracking before user callbacks run, so
        // they can rely on both.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsRewards = new HashMap<String, TableInfo.Column>(2);
        _columnsRewards.put("activity", new TableInfo.Column("activity", "TEXT", true, 1, null, 1));
        _columnsRewards.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRewards = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRewards = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRewards = new TableInfo("rewards", _columnsRewards, _foreignKeysRewards, _indicesRewards);
        final TableInfo _existingRewards = TableInfo.read(db, "rewards");
        if (! _infoRewards.equals(_existingRewards)) {
          return new RoomOpenHelper.ValidationResult(false, "rewards(com.sydalin.garrotec.legacy.internal.Rewards).\n"
                  + " Expected:\n" + _infoRewards + "\n"
                  + " Found:\n" + _existingRewards);
        }
        final HashMap<String, TableInfo.Column> _columnsAchievementUnlock = new HashMap<String, TableInfo.Column>(7);
        _columnsAchievementUnlock.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsAchievementUnlock.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        // tier is validated as a nullable INTEGER, so a row may hold no tier, whereas
        // arrangement_order is required.
        _columnsAchievementUnlock.put("tier", new TableInfo.Column("tier", "INTEGER", false, 0, null, 1));
        _columnsAchievementUnlock.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        _columnsAchievementUnlock.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsAchievementUnlock.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsAchievementUnlock.put("arrangement_order", new TableInfo.Column("arrangement_order", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAchievementUnlock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAchievementUnlock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAchievementUnlock = new TableInfo("achievementUnlock", _columnsAchievementUnlock, _foreignKeysAchievementUnlock, _indicesAchievementUnlock);
        final TableInfo _existingAchievementUnlock = TableInfo.read(db, "achievementUnlock");
        if (! _infoAchievementUnlock.equals(_existingAchievementUnlock)) {
          return new RoomOpenHelper.ValidationResult(false, "achievementUnlock(com.sydalin.garrotec.legacy.internal.AchievementUnlock).\n"
                  + " Expected:\n" + _infoAchievementUnlock + "\n"
                  + " Found:\n" + _existingAchievementUnlock);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b51b6b48c76b4b11e975ba5ef57ce9aa", "8cd9af617f5b57b73c7d7aa3f162b913");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration creates the real helper, which opens the builder's
    // file name with the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables or views, both maps stay empty, and only rewards and
    // achievementUnlock changes trigger observer notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "rewards","achievementUnlock");
  }

  @Override
  public void clearAllTables() {
    // Disallows main-thread calls unless the builder permitted them, because clearing and
    // vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers both deletes, so they commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `rewards`");
      _db.execSQL("DELETE FROM `achievementUnlock`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even if a delete failed. The FULL checkpoint copies the write-ahead log into the
      // file, and VACUUM then reclaims space, but only when no enclosing transaction is still
      // open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO class maps to the converters its implementation lists, so Room can match them
    // against converters supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RewardEventDao.class, RewardEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AchievementsDao.class, AchievementsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public RewardEventDao getRewardEventDao() {
    // Lazy double-checked creation on this database's monitor; the volatile field lets later calls
    // skip the lock once the DAO exists.
    if (_rewardEventDao != null) {
      return _rewardEventDao;
    } else {
      synchronized(this) {
        if(_rewardEventDao == null) {
          _rewardEventDao = new RewardEventDao_Impl(this);
        }
        return _rewardEventDao;
      }
    }
  }

  @Override
  public AchievementsDao getAchievementsDao() {
    // Same pattern for the achievements DAO, sharing the monitor with getRewardEventDao.
    if (_achievementsDao != null) {
      return _achievementsDao;
    } else {
      synchronized(this) {
        if(_achievementsDao == null) {
          _achievementsDao = new AchievementsDao_Impl(this);
        }
        return _achievementsDao;
      }
    }
  }
}
