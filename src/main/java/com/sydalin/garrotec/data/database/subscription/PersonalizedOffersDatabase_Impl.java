/*
 * Room database implementation holding the single `table_personalized_offers` table at schema
 * version 1. `createOpenHelper` wires a RoomOpenHelper delegate that creates, drops, validates and
 * opens that table. It passes the resulting callback to the SQLite open-helper factory from the
 * configuration. After opening, the invalidation tracker from `createInvalidationTracker` watches
 * the table for changes. `personalizedOffersDao` lazily builds one PersonalizedOffersDao_Impl over
 * this database, and `clearAllTables` empties the table and then compacts the file.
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
public final class PersonalizedOffersDatabase_Impl extends PersonalizedOffersDatabase {
  public volatile PersonalizedOffersDao _personalizedOffersDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version. The two strings after the delegate are
    // the identity hash and legacy hash; on open, RoomOpenHelper compares the stored identity hash
    // in `room_master_table` with them to detect a schema mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Every column is NOT NULL and `original_plan` is the primary key, which the DAO's INSERT
        // OR REPLACE relies on to overwrite an existing plan's row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_personalized_offers` (`original_plan` TEXT NOT NULL, `offer_plan` TEXT NOT NULL, `offer_copy` TEXT NOT NULL, `expiry_date` INTEGER NOT NULL, PRIMARY KEY(`original_plan`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in the fixed row with id 42; the value must equal the
        // identity hash passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9cb1fab9b6bbbca6a289c6670496031e')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Dropping discards every cached offer, and each registered callback is then told through
        // `onDestructiveMigration`.
        db.execSQL("DROP TABLE IF EXISTS `table_personalized_offers`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // `mCallbacks` is null when no callback was registered; otherwise each callback receives
        // `onCreate` in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Keeps the opened database, starts invalidation tracking and notifies the callbacks.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        PersonalizedOffersDatabase_Impl.this.mDatabase = db;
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
        // Removes any full-text-search sync triggers before a migration changes tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the table found on disk with the schema the entity expects.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTablePersonalizedOffers = new HashMap<String, TableInfo.Column>(4);
        // The arguments are name, type, not-null flag and primary-key position; `original_plan`
        // has key position 1 and the other columns 0.
        _columnsTablePersonalizedOffers.put("original_plan", new TableInfo.Column("original_plan", "TEXT", true, 1, null, 1));
        _columnsTablePersonalizedOffers.put("offer_plan", new TableInfo.Column("offer_plan", "TEXT", true, 0, null, 1));
        _columnsTablePersonalizedOffers.put("offer_copy", new TableInfo.Column("offer_copy", "TEXT", true, 0, null, 1));
        _columnsTablePersonalizedOffers.put("expiry_date", new TableInfo.Column("expiry_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTablePersonalizedOffers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTablePersonalizedOffers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTablePersonalizedOffers = new TableInfo("table_personalized_offers", _columnsTablePersonalizedOffers, _foreignKeysTablePersonalizedOffers, _indicesTablePersonalizedOffers);
        // Reads the actual table from disk. If its columns, types, nullability or key differ,
        // `equals` fails and Room gets the expected and found descriptions as the error text.
        final TableInfo _existingTablePersonalizedOffers = TableInfo.read(db, "table_personalized_offers");
        if (!_infoTablePersonalizedOffers.equals(_existingTablePersonalizedOffers)) {
          return new RoomOpenHelper.ValidationResult(false, "table_personalized_offers(com.sydalin.garrotec.data.database.subscription.PersonalizedOffersCacheEntity).\n"
                  + " Expected:\n" + _infoTablePersonalizedOffers + "\n"
                  + " Found:\n" + _existingTablePersonalizedOffers);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9cb1fab9b6bbbca6a289c6670496031e", "55c36905addce0f4c2138d80a3ccde30");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The configured factory chooses the concrete SQLite helper; only the file name and the
    // callback above are set here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only
    // `table_personalized_offers` is observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_personalized_offers");
  }

  @Override
  public PersonalizedOffersDao personalizedOffersDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each creating one.
    if (_personalizedOffersDao != null) {
      return _personalizedOffersDao;
    } else {
      synchronized(this) {
        if(_personalizedOffersDao == null) {
          _personalizedOffersDao = new PersonalizedOffersDao_Impl(this);
        }
        return _personalizedOffersDao;
      }
    }
  }

  // Type converters required by each DAO.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PersonalizedOffersDao.class, PersonalizedOffersDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and VACUUM below are blocking disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_personalized_offers`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended. The checkpoint copies the write-ahead log into the
      // main file, and the cursor is closed at once because no rows are needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
