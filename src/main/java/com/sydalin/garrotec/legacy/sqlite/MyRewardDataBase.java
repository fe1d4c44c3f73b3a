/*
 * Declares a Room database for reward events and unlocked achievements, with one abstract accessor
 * per DAO and one shared instance per process. getInstance opens the file room_database_rewards
 * once under a lock and registers the 1-to-2 migration, so an existing version 1 file can be
 * brought to version 2, the version the implementation opens with.
 */
package com.sydalin.garrotec.legacy.sqlite;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sydalin.garrotec.legacy.sqlite.daos.AchievementsDao;
import com.sydalin.garrotec.legacy.sqlite.daos.RewardEventDao;

public abstract class MyRewardDataBase extends RoomDatabase {

    public abstract RewardEventDao getRewardEventDao();

    public abstract AchievementsDao getAchievementsDao();

    /**
     * Volatile so the unlocked null check in getInstance never sees a half-built database.
     */
    public static volatile MyRewardDataBase instance;
    public static final Object lock=new Object();

    // Recreates the rewards and achievementUnlock tables when moving from schema version 1 to 2.
    public  final static Migration migration1to2=new Migration(1,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS rewards");
            // Dropping first discards any version 1 rows; activity becomes the primary key and
            // event must be non-null.
            database.execSQL("CREATE TABLE rewards " +
                    "(activity TEXT PRIMARY KEY NOT NULL" + ",event TEXT " + " NOT NULL)");
            database.execSQL("DROP TABLE IF EXISTS achievementUnlock");
            // The column types and NOT NULL flags here mirror what MyRewardDataBase_Impl
            // validates; the column order differs, which the check ignores because it compares
            // columns by name.
            database.execSQL("CREATE TABLE achievementUnlock " +
                    "(uid TEXT PRIMARY KEY NOT NULL" + ",category TEXT " +
                    " ,image_url TEXT " + " NOT NULL,title TEXT " +
                    " ,description TEXT " +
                    ",arrangement_order INTEGER " + " NOT NULL,tier INTEGER " + "  )");
        }
    } ;

    public static MyRewardDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                // The second check under the lock keeps concurrent first calls from building two
                // instances; later calls return the stored instance and ignore their context.
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), MyRewardDataBase.class,
                                    "room_database_rewards").addMigrations(migration1to2).build();
                }
            }
        }
        return instance;
    }
}
