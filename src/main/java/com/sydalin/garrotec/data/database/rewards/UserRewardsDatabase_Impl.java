/*
 * Sets up the Room database for the reward-history cache. It supplies the open helper that
 * creates, validates and migrates the single user_reward_history table, an invalidation tracker
 * watching that table, and a lazily built DAO. On open, the delegate stores the SQLite handle,
 * starts invalidation tracking and forwards lifecycle events to any registered callbacks.
 * clearAllTables empties the table in a transaction, then checkpoints the write-ahead log and
 * vacuums the file.
 */
package com.sydalin.garrotec.data.database.rewards;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserRewardsDatabase_Impl extends UserRewardsDatabase {
  // volatile so the double-checked lock in userRewardsDao hands other threads a fully built DAO.
  public volatile UserRewardsDao _userRewardsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate version 2 is the schema version. The two strings after the delegate are the
    // identity hash, which Room compares with room_master_table on open, and the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // created_timestamp is the only primary key, so two rewards with the same timestamp text
        // cannot both be stored; every column is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_reward_history` (`user_id` TEXT NOT NULL, `user_activity` TEXT NOT NULL, `created_timestamp` TEXT NOT NULL, `resultant_entity_id` TEXT NOT NULL, `point_earned` TEXT NOT NULL, `resultant_entity_name` TEXT NOT NULL, `display_text` TEXT NOT NULL, PRIMARY KEY(`created_timestamp`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the identity hash passed to RoomOpenHelper below. Changing the table without
        // updating both makes Room reject the file on open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c331daa03177b0fb068ab078899bd55d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs on destructive migration; callbacks are told after the table is dropped.
        db.execSQL("DROP TABLE IF EXISTS `user_reward_history`");
        if (UserRewardsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserRewardsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) UserRewardsDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (UserRewardsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserRewardsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) UserRewardsDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the tracker is initialised and before callbacks run, because
        // both may use the database.
        UserRewardsDatabase_Impl.this.mDatabase = db;
        UserRewardsDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (UserRewardsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserRewardsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) UserRewardsDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Rebuilds the expected schema in code to compare with what TableInfo.read finds. Any
        // difference in a column's type, nullability or primary-key position fails validation.
        final HashMap<String, TableInfo.Column> _columnsUserRewardHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsUserRewardHistory.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsUserRewardHistory.put("user_activity", new TableInfo.Column("user_activity", "TEXT", true, 0, null, 1));
        // Primary-key position 1 marks this as the first and only key column; the others use 0.
        _columnsUserRewardHistory.put("created_timestamp", new TableInfo.Column("created_timestamp", "TEXT", true, 1, null, 1));
        _columnsUserRewardHistory.put("resultant_entity_id", new TableInfo.Column("resultant_entity_id", "TEXT", true, 0, null, 1));
        _columnsUserRewardHistory.put("point_earned", new TableInfo.Column("point_earned", "TEXT", true, 0, null, 1));
        _columnsUserRewardHistory.put("resultant_entity_name", new TableInfo.Column("resultant_entity_name", "TEXT", true, 0, null, 1));
        _columnsUserRewardHistory.put("display_text", new TableInfo.Column("display_text", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserRewardHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserRewardHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserRewardHistory = new TableInfo("user_reward_history", _columnsUserRewardHistory, _foreignKeysUserRewardHistory, _indicesUserRewardHistory);
        final TableInfo _existingUserRewardHistory = TableInfo.read(db, "user_reward_history");
        // A mismatch returns a failed result holding both table descriptions, and Room reports it
        // as an error instead of using the table.
        if (! _infoUserRewardHistory.equals(_existingUserRewardHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "user_reward_history(com.sydalin.garrotec.data.database.rewards.UserRewardsCacheEntity).\n"
                  + " Expected:\n" + _infoUserRewardHistory + "\n"
                  + " Found:\n" + _existingUserRewardHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c331daa03177b0fb068ab078899bd55d", "d39b470398ce4d5246e5953fd25b5032");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build();
    // The factory comes from the configuration, so whoever builds the database chooses the SQLite
    // implementation.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only user_reward_history is tracked; there are no shadow or view tables, so observers are
    // notified only of writes to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_reward_history");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserRewardsDao.class, UserRewardsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserRewardsDao userRewardsDao() {
    // The unsynchronised fast path returns the cached DAO, and the recheck inside the lock keeps
    // two racing threads from each building one.
    if (_userRewardsDao != null) {
      return _userRewardsDao;
    } else {
      synchronized(this) {
        if(_userRewardsDao == null) {
          _userRewardsDao = new UserRewardsDao_Impl(this);
        }
        return _userRewardsDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM below are blocking disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_reward_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction because VACUUM cannot run inside a transaction. The
      // inTransaction check skips VACUUM while an outer transaction is still open, as when this is
      // called from within one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
