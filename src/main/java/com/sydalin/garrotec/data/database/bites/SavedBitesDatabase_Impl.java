/*
 * Room database backing the single saved_bites table, with one open-helper delegate and a shared
 * DAO. The inner delegate creates, drops, validates and opens that table when RoomOpenHelper calls
 * it. The outer class hands out one shared DAO, an invalidation tracker watching saved_bites, and
 * a bulk clear. createOpenHelper ties the two together with schema version 2 and an identity hash.
 * That hash is also written in createAllTables, so the hash, the CREATE statement and the expected
 * TableInfo in onValidateSchema must change together.
 */
package com.sydalin.garrotec.data.database.bites;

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

public final class SavedBitesDatabase_Impl extends SavedBitesDatabase {

    /**
     * Built lazily by savedBitesDao(); volatile so a thread that reads it outside the lock sees a
     * fully constructed instance.
     */
    public volatile SavedBitesDao savedBitesDao;

    /**
     * RoomOpenHelper compares the version given here with the on-disk version to choose between
     * creating, migrating or simply opening, then calls these hooks.
     */
    class OpenHelperDelegate extends RoomOpenHelper.Delegate {
        OpenHelperDelegate(int version) {
            super(version);
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
            // The column list, NOT NULL flags and the video_id primary key here must match the
            // expected TableInfo in onValidateSchema exactly, or validation fails on the next
            // open.
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `saved_bites` (`video_id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `og_thumbnail_url` TEXT, `preview_thumbnail_url` TEXT, `video_url` TEXT, `preview_video_url` TEXT, `artist_name` TEXT, `artist_profile_pic_url` TEXT, `is_practisable` INTEGER NOT NULL, `lesson_id` TEXT, `artist_id` TEXT, `like_text` TEXT, `like_count` INTEGER NOT NULL, `is_liked_by_user` INTEGER NOT NULL, `video_preview_url` TEXT, `is_saved_by_user` INTEGER NOT NULL, `created_timestamp` INTEGER, `category` TEXT, PRIMARY KEY(`video_id`))");
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Stores the identity hash in the fixed row id 42. RoomOpenHelper reads it back on
            // open and compares it with the hash passed in createOpenHelper, so the two literals
            // must stay identical.
            supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f51e229f0440ef0b74499adfa31522be')");
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Runs on destructive migration. Every saved row is lost, and then each registered
            // callback is told through onDestructiveMigration.
            supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `saved_bites`");
            if (SavedBitesDatabase_Impl.this.mCallbacks != null) {
                int size = SavedBitesDatabase_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) SavedBitesDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                }
            }
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
            if (SavedBitesDatabase_Impl.this.mCallbacks != null) {
                int size = SavedBitesDatabase_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) SavedBitesDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                }
            }
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
            // mDatabase must be set before the invalidation tracker is initialised and the
            // callbacks run, since both use this open connection.
            SavedBitesDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
            SavedBitesDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
            if (SavedBitesDatabase_Impl.this.mCallbacks != null) {
                int size = SavedBitesDatabase_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) SavedBitesDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                }
            }
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Drops Room's FTS content-sync triggers before migrations run. None of the tables
            // declared here are FTS tables.
            DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Expected shape of saved_bites. Each Column gives the name, SQL type, NOT NULL flag
            // and primary-key position, which is 1 for video_id and 0 for the rest. The two empty
            // sets below mean no foreign keys and no indices are expected.
            HashMap hashMap = new HashMap(19);
            hashMap.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1, null, 1));
            hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
            hashMap.put("og_thumbnail_url", new TableInfo.Column("og_thumbnail_url", "TEXT", false, 0, null, 1));
            hashMap.put("preview_thumbnail_url", new TableInfo.Column("preview_thumbnail_url", "TEXT", false, 0, null, 1));
            hashMap.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, 1));
            hashMap.put("preview_video_url", new TableInfo.Column("preview_video_url", "TEXT", false, 0, null, 1));
            hashMap.put("artist_name", new TableInfo.Column("artist_name", "TEXT", false, 0, null, 1));
            hashMap.put("artist_profile_pic_url", new TableInfo.Column("artist_profile_pic_url", "TEXT", false, 0, null, 1));
            hashMap.put("is_practisable", new TableInfo.Column("is_practisable", "INTEGER", true, 0, null, 1));
            hashMap.put("lesson_id", new TableInfo.Column("lesson_id", "TEXT", false, 0, null, 1));
            hashMap.put("artist_id", new TableInfo.Column("artist_id", "TEXT", false, 0, null, 1));
            hashMap.put("like_text", new TableInfo.Column("like_text", "TEXT", false, 0, null, 1));
            hashMap.put("like_count", new TableInfo.Column("like_count", "INTEGER", true, 0, null, 1));
            hashMap.put("is_liked_by_user", new TableInfo.Column("is_liked_by_user", "INTEGER", true, 0, null, 1));
            hashMap.put("video_preview_url", new TableInfo.Column("video_preview_url", "TEXT", false, 0, null, 1));
            hashMap.put("is_saved_by_user", new TableInfo.Column("is_saved_by_user", "INTEGER", true, 0, null, 1));
            hashMap.put("created_timestamp", new TableInfo.Column("created_timestamp", "INTEGER", false, 0, null, 1));
            hashMap.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
            HashSet hashSet = new HashSet(0);
            HashSet hashSet2 = new HashSet(0);
            TableInfo tableInfo = new TableInfo("saved_bites", hashMap, hashSet, hashSet2);
            // Reads the live schema from SQLite. equals compares the column maps and the key and
            // index sets, so an extra, missing or retyped column fails validation.
            TableInfo foundInfo = TableInfo.read(supportSQLiteDatabase, "saved_bites");
            if (tableInfo.equals(foundInfo)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            // Names the entity class and prints both schemas so a mismatch can be diffed.
            // RoomOpenHelper raises an error with this text when the result is invalid.
            return new RoomOpenHelper.ValidationResult(false, "saved_bites(com.sydalin.garrotec.ui.features.bites.VideoData).\n Expected:\n" + tableInfo + "\n Found:\n" + foundInfo);
        }
    }

    @Override // com.sydalin.garrotec.data.database.bites.SavedBitesDatabase
    public SavedBitesDao savedBitesDao() {
        SavedBitesDao savedBitesDao;
        // Double-checked locking. The fast path skips the lock once the DAO exists. Inside the
        // lock the null check is repeated, so two racing threads still create only one
        // SavedBitesDao_Impl.
        if (this.savedBitesDao != null) {
            return this.savedBitesDao;
        }
        synchronized (this) {
            if (this.savedBitesDao == null) {
                this.savedBitesDao = new SavedBitesDao_Impl(this);
            }
            savedBitesDao = this.savedBitesDao;
        }
        return savedBitesDao;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views to map, so both maps are empty. Only saved_bites is
        // watched for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "saved_bites");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Wraps the delegate in RoomOpenHelper with version 2, the identity hash and a legacy
        // hash. It then asks the configured factory for a SupportSQLiteOpenHelper bound to the
        // configured file name.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new OpenHelperDelegate(2), "f51e229f0440ef0b74499adfa31522be", "b8fa0054117b97556c96f2ebee170301")).build());
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Lets Room check that each type converter the DAO needs was supplied when the database
        // was built.
        hashMap.put(SavedBitesDao.class, SavedBitesDao_Impl.getRequiredConverters());
        return hashMap;
    }

  @Override
  public void clearAllTables() {
    // Deleting every row and then running VACUUM is blocking work, so the call is rejected on the
    // main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. If execSQL throws, setTransactionSuccessful is skipped
      // and the delete rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `saved_bites`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, even after a failed delete. The checkpoint
      // cursor is closed at once because only its side effect is needed. VACUUM is skipped while
      // an outer transaction is still open, since SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
