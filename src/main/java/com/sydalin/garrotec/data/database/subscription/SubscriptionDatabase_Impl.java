/*
 * Room database implementation holding the single `subscription` table at schema version 1.
 * `createOpenHelper` gives a RoomOpenHelper delegate the table's create, drop, open and validation
 * steps. The factory from the configuration then builds the actual SQLite helper around that
 * callback. Once the database is open, the tracker from `createInvalidationTracker` observes the
 * `subscription` table. `subscriptionDao` hands out one lazily built SubscriptionDao_Impl, and
 * `clearAllTables` deletes every row, then checkpoints and vacuums the file.
 */
package com.sydalin.garrotec.data.database.subscription;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDatabase_Impl extends SubscriptionDatabase {
  public volatile SubscriptionDao _subscriptionDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 1 is the schema version. The two strings after the delegate are the identity hash
    // and legacy hash; RoomOpenHelper checks them against `room_master_table` on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows, so ids assigned through the
        // DAO's `nullif(?, 0)` keep growing. The other three columns allow NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscription` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `end_time` REAL, `current_time` REAL, `expired` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity in row 42; it must equal the identity hash given to
        // RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a96e19602e48ef57dd1c1a30d6d3c87f')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Dropping loses every cached subscription row; registered callbacks learn of it through
        // `onDestructiveMigration`.
        db.execSQL("DROP TABLE IF EXISTS `subscription`");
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

      // Keeps the opened database, starts invalidation tracking and notifies the callbacks.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stored before the tracker setup and callbacks so the open database is already held when
        // they run.
        SubscriptionDatabase_Impl.this.mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes any full-text-search sync triggers before a migration alters tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the table found on disk with the schema the entity expects.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsSubscription = new HashMap<String, TableInfo.Column>(4);
        // Only `_id` is not-null, with primary-key position 1; the nullable times and flag carry
        // false and position 0, matching the CREATE statement.
        _columnsSubscription.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsSubscription.put("end_time", new TableInfo.Column("end_time", "REAL", false, 0, null, 1));
        _columnsSubscription.put("current_time", new TableInfo.Column("current_time", "REAL", false, 0, null, 1));
        _columnsSubscription.put("expired", new TableInfo.Column("expired", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscription = new TableInfo("subscription", _columnsSubscription, _foreignKeysSubscription, _indicesSubscription);
        // Reads the table as it exists on disk. Any difference in columns, types, nullability or
        // key makes `equals` fail, and the expected and found descriptions become the error text.
        final TableInfo _existingSubscription = TableInfo.read(db, "subscription");
        if (!_infoSubscription.equals(_existingSubscription)) {
          return new RoomOpenHelper.ValidationResult(false, "subscription(com.sydalin.garrotec.data.database.subscription.SubscriptionCacheEntity).\n"
                  + " Expected:\n" + _infoSubscription + "\n"
                  + " Found:\n" + _existingSubscription);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a96e19602e48ef57dd1c1a30d6d3c87f", "b58a0e9fa3da3342ed83295d8dd3dee8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so only `subscription` itself is watched for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscription");
  }

  @Override
  public SubscriptionDao subscriptionDao() {
    // The volatile field lets later calls skip the lock; the repeated null check inside the lock
    // keeps a single DAO instance under concurrent first calls.
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }

  // Type converters required by each DAO.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SubscriptionDao.class, SubscriptionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and the maintenance steps below block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `subscription`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, so the full checkpoint can fold the write-ahead log back
      // into the database file; the returned cursor is closed immediately.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so it only runs when no outer transaction
      // remains open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
